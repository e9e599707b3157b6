/*
 * Declares the callbacks that chat message holders use to hand user actions back to the screen.
 * These cover opening files, articles, URIs and video previews, showing menus and info dialogs,
 * updating messages and looking up users. Link taps arrive through the inherited LinkListener
 * methods, which is how the adapter's system rows forward them.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.LinkListener
import com.synevik.library.utils.uri.SUri

interface MessagesListener : LinkListener {

    fun showMenu(messageId: String?, kind: Int, onLoading: (Boolean) -> Unit)

    fun onPartClicked(senderName: String?, model: MessageModel, part: MessagePart)

    fun openFile(file: MessagePart.File)

    fun openArticle(article: MessageModel.Article)

    fun openVideoPreview(previewModel: VideoPreviewModel, messageType: MessageModel.Broadcast.Type?, userId: Int?)

    fun updateMessage(model: MessageModel, isReloadRequest: Boolean)

    /**
     * Fetches the preview of a video link; the callback gets null when there is none.
     */
    fun fetchData(key: String, callback: (VideoPreviewModel?) -> Unit)

    fun onBottomReached()

    /**
     * Returns null when there is no current user.
     */
    fun getCurrentUser(): HcUserModel?

    fun getUserById(id: Int?): HcUserModel?

    fun openUri(senderName: String?, titleText: String?, uri: SUri?, message: MessageModel)

    fun showInfoDialog(model: MessageModel)
}
