/*
 * Handles the menu for a link in a chat message. It either copies the link's URL or passes the
 * link to the fragment's link handling, together with the broadcast type and optional value it was
 * built with.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.uri.Link

internal class LinkMenuListener(
    val fragment: HcChatFragment,
    val link: Link,
    val type: MessageModel.Broadcast.Type,
    val value: Int?
) : BottomMenuController.Listener() {

    override fun onActionSelected(
        position: Int,
        action: BottomMenuDataItem.Action
    ) {
        when (action) {
            BottomMenuDataItem.Action.COPY_LINK -> {
                fragment.copyToClipboard(link.url)
            }
            BottomMenuDataItem.Action.GO_BY_LINK -> {
                // Hands over type and value unchanged; value may be null.
                fragment.onLinkLongClicked(link, type, value)
            }
            else -> Unit
        }
    }

}
