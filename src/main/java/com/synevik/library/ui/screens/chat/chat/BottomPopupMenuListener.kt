/*
 * Maps an action picked from a message's bottom popup menu to work on the HcChatFragment for one
 * message part. Depending on the action, it copies text or a link, downloads or previews the part,
 * logs the message, or shares it. The constructor fixes the message, part and text, so each
 * instance serves a menu shown for one part. Actions not listed fall through to no effect.
 */
package com.synevik.library.ui.screens.chat.chat

import android.util.Log
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.shareContent

/**
 * fragment receives every side effect. part decides which URL is copied or shared. The text
 * property is read only by OPEN_IMAGE, as the preview source.
 */
internal class BottomPopupMenuListener(
    val fragment: HcChatFragment,
    val message: MessageModel,
    val part: MessagePart,
    val text: String
) : BottomMenuController.Listener() {

    override fun onActionSelected(
        position: Int,
        action: BottomMenuDataItem.Action
    ) {
        when (action) {
            BottomMenuDataItem.Action.COPY_TEXT -> {
                val model = fragment.viewModel
                // Copying text goes through the view model with the whole message, not just the
                // selected part.
                model.generateTextToCopy(message)
            }

            BottomMenuDataItem.Action.COPY_LINK_PDF,
            BottomMenuDataItem.Action.COPY_LINK_IMAGE,
            BottomMenuDataItem.Action.COPY_LINK_ARTICLE,
            BottomMenuDataItem.Action.COPY_LINK_FILE -> {
                // The URL depends on the part's type, not on which of these four actions was
                // picked. A file, article or image part yields its own URL, and any other part
                // passes null.
                fragment.copyToClipboard(
                    when (part) {
                        is MessagePart.File -> part.file.url
                        is MessagePart.Article -> part.article.url
                        is MessagePart.Image -> part.url
                        else -> null
                    }
                )
            }

            BottomMenuDataItem.Action.COPY_LINK_VIDEO -> {
                // Story parts get their URL through their type's getUrl. Any part that is neither
                // video nor story passes null.
                fragment.copyToClipboard(
                    when (part) {
                        is MessagePart.Video -> part.url
                        is MessagePart.Story -> part.type.getUrl()
                        else -> null
                    }
                )
            }

            BottomMenuDataItem.Action.DOWNLOAD_IMAGE,
            BottomMenuDataItem.Action.DOWNLOAD_FILE -> {
                fragment.downloadFile(part, needDownload = false, needOpen = true)
            }

            BottomMenuDataItem.Action.OPEN_IMAGE -> {
                fragment.showImagePreview(text, null, null, message)
            }

            BottomMenuDataItem.Action.FeatureFlag -> {
                // Writes the message's string form to the debug log under the ChatWarden tag.
                Log.d("ChatWarden", message.toString())
            }

            BottomMenuDataItem.Action.SHARE -> {
                val isArticle = part is MessagePart.Article

                val link = when (part) {
                    is MessagePart.File -> part.file.url
                    is MessagePart.Article -> part.article.url
                    is MessagePart.Image -> part.url
                    else -> null
                }

                // Only article parts send a caption, the article title, alongside the link. Every
                // other part shares a bare link.
                val text = if (isArticle) {
                    (part as MessagePart.Article).article.title
                } else null

                if (link != null) {
                    // If the fragment has no context, such as when it is detached, the share is
                    // skipped silently.
                    fragment.context?.let {
                        it.shareContent(link = link, text = text)
                    }
                } else {
                    // Nothing to share as a link: download the part first
                    fragment.downloadFile(part, needDownload = true, needOpen = true)
                }
            }

            else -> Unit
        }
    }
}
