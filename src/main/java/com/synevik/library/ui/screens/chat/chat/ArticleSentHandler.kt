/*
 * Forwards a sent article to the action dispatcher first, then adds it to the chat list as a
 * single message with one article part. The message id is fixed when the handler is built, and
 * where the message goes depends on the chat warden's current lock.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock

/** Passes a sent knowledge base article on and shows it in the chat as an article message. */
internal class ArticleSentHandler(
    private val callback: ChatActions.ActionDispatcher,
    private val fragment: HcChatFragment,
    private val nextMessageId: Int
) : (KbOutModel) -> Unit {

    override fun invoke(article: KbOutModel) {
        callback.invoke(article)

        var toTail = false
        // Only a Bot lock puts the message at the tail; any other lock, or none, leaves toTail
        // false.
        if (fragment.chatWarden.currentLock() is HcChatLock.Bot) {
            toTail = true
        }

        // Every call passes the same nextMessageId, so invoking one handler twice merges two
        // messages carrying the same id.
        fragment.messagesAdapter.mergeMessages(
                toTail = toTail,
                list = listOf(MessageModel(
                        id = nextMessageId,
                        messages = arrayListOf(MessagePart.Article(
                            article = MessageModel.Article(
                                title = article.title,
                                id = article.id,
                                langTag = article.langTag,
                                url = article.url
                            )
                        ))
                ))
        )
    }
}
