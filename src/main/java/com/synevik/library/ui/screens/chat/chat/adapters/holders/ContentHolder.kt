/*
 * Binds one content message into a chat list row. The base binding fills in the time, delivery
 * status, avatar and author name. This holder then connects HcMessageView's callbacks to the
 * shared MessagesListener, hands the message parts to the view, and colours the bubble and time
 * labels from the theme. Each callback forwards one user action (image, video, file, article,
 * link, long press, menu action) together with data from the bound message, so the listener
 * handles all navigation and fetching. Several callbacks read currentModel and currentUser, which
 * only the base bindMessage sets.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.graphics.Color
import android.view.View
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.messages.HcMessageView

class ContentHolder(
    view: View,
    themeController: ThemeController,
    author: Boolean,
    listener: MessagesListener
) : BaseHolder(view, themeController, author, listener), ImageContainerHolder {

    val messageView: HcMessageView = view.findViewById(R.id.hcMessageView)

    /**
     * super runs first so that currentModel and currentUser are already set for this model. A new
     * callback object is built on every bind: some callbacks capture `model` directly for
     * broadcast type and id, while others read currentModel.
     */
    override fun bindMessage(model: MessageModel, showTime: Boolean, position: HCPosition) {
        super.bindMessage(model, showTime, position)

        messageView.author = author
        messageView.isPrivate = model.isPrivate

        messageView.textListener = object : HcMessageView.Listener {

            override fun onImageClicked(imageName: String?, uri: SUri?) {
                // currentUser is resolved by the base class from model.userId and may be null, in
                // which case the sender name passed on is null too.
                val user = currentUser
                listener.openUri(
                    senderName = user?.name,
                    titleText = imageName,
                    uri = uri,
                    message = model
                )
            }

            override fun onVideoClicked(preview: VideoPreviewModel) {
                if (preview == null) {
                    return
                }

                listener.openVideoPreview(
                    previewModel = preview,
                    messageType = model.broadcast?.type,
                    userId = model.broadcast?.id
                )
            }

            override fun onLoadingChanged(loading: Boolean) {
                // currentModel is a mutable field that stays null until the first bind, so this
                // guard skips the update for a row that was never bound.
                if (currentModel != null)
                    listener.updateMessage(currentModel!!, loading)
            }

            override fun onPartAction(action: Int, dispatcher: (Boolean) -> Unit) {
                // The dispatcher is passed on unchanged, so the listener, not this holder, decides
                // what to report back to the view.
                listener.showMenu(currentModel?.id, action, dispatcher)
            }

            override fun onLinkClicked(link: Link) {
                listener.onLinkClicked(link, model.broadcast?.type, model.broadcast?.id)
            }

            override fun onLinkLongClicked(link: Link) {
                listener.onLinkLongClicked(link, model.broadcast?.type, model.broadcast?.id)
            }

            override fun onFileClicked(file: MessagePart.File) {
                listener.openFile(file)
            }

            override fun onArticleClicked(article: MessageModel.Article) {
                listener.openArticle(article)
            }

            override fun onVideoLoaded(videoId: String, dispatcher: (VideoPreviewModel?) -> Unit) {
                // Fetching the preview is delegated to the listener, and the result, possibly
                // null, flows back to the view through the dispatcher.
                listener.fetchData(videoId, dispatcher)
            }

            override fun onPartLongClicked(part: MessagePart) {
                // Long presses are ignored while no message is bound.
                currentModel?.let {
                    listener.onPartClicked(
                        senderName = currentUser?.name,
                        model = it,
                        part = part
                    )
                }
            }
        }

        // The colour delegate resolves colours by dotted theme keys.
        val colorDelegate = themeController.colorDelegate
        messageView.run {
            themeController = this@ContentHolder.themeController

            val parts = model.parts
            // Parts are bound under the message's local id rather than its server id.
            bindParts(model.localId, parts)

            themeController = this@ContentHolder.themeController
        }

        // A message made of a single emoji is shown without a bubble background
        val color = when {
            // This checks the view's parts after binding, not model.parts. For example, one Emoji
            // part gives TRANSPARENT, while an Emoji plus a text part falls through to a bubble
            // colour.
            messageView.parts.let { it.size == 1 && it.last() is MessagePart.Emoji } -> Color.TRANSPARENT
            // The bubble colour follows model.isOutgoing, which is separate from the holder's
            // author flag.
            model.isOutgoing -> colorDelegate.colorFor("chatArea.outcomingBubbleColor")
            else -> colorDelegate.colorFor("chatArea.incomingBubbleColor")
        }
        bubbleLayout.setBackgroundColor(color)

        val timeViewColor = colorDelegate.colorFor("chatArea.systemMessageColor")
        timeView.setTextColor(timeViewColor)

        val timeTextColor = colorDelegate.colorFor("chatArea.timeTextColor")
        timeText.setTextColor(timeTextColor)

        // The edited icon is tinted with the same colour as the time text so the two match.
        editedIcon.setColorFilter(timeTextColor)
    }

    companion object {
        const val defaultCode = 0
    }
}
