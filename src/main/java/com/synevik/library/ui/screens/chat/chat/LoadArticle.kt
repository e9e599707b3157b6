package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.utils.logger.HcLogMessageType

internal suspend fun HcChatViewModel.loadArticle(articleId: Int, articleSentHandler: ArticleSentHandler) {
    try {
        articleSentHandler.invoke(getArticlePreviewUseCase.execute(articleId))
    } catch (e: Exception) {
        // The handler is still called on failure, with an empty model, so callers always get one
        // callback.
        articleSentHandler.invoke(KbOutModel())
        logger.logException("loadArticle", e)
        logger.log(
                HcLogMessageType.Debug,
                "loadArticle",
                e = e
        )
    }
}
