package com.synevik.library.ui.screens.chat.chat.adapters

import app.dispatch.ActionDispatcher
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.LinkListener
import com.synevik.library.utils.uri.SUri

/**
 * Callbacks from message holders to the chat screen; link events arrive through LinkListener.
 */
interface MessagesListener : LinkListener {

    fun showMenu(x: Int, y: Int, actions: ActionDispatcher)

    fun onPartClicked(forwardedMessageId: String, model: MessageModel, part: MessagePart)

    fun openFile(file: MessagePart.File)

    fun openArticle(article: MessageModel.Article)

    fun openVideoPreview(preview: VideoPreviewModel, type: MessageModel.Broadcast.Type, index: Int?)

    fun updateMessage(model: MessageModel, isReloadRequest: Boolean)

    /**
     * The fetched value is passed back untyped, so the receiver must cast it.
     */
    fun fetchData(key: String, callback: (Any) -> Unit)

    fun onBottomReached()

    fun getCurrentUser(): HcUserModel?

    fun getUserById(id: Int?): HcUserModel?

    fun openUri(uri: String, point: String, type: SUri, m: MessageModel)
}
