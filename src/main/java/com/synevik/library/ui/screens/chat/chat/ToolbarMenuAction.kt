/*
 * Handles a toolbar action by the id given at construction, hiding the keyboard first on both
 * paths. The menu path builds a bottom menu titled from resources and adds the end-chat item only
 * when the chat data status is not 5. It then shows the menu with the fragment's theme controller.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.dialog.showBottomMenu

import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView

/** Toolbar action: id 0 closes the chat, any other id opens the chat menu. */
class ToolbarMenuAction(
    private val receiver: HCToolbarView,
    private val fragment: HcChatFragment,
    private val id: Int
) : () -> Unit {

    override fun invoke() {
        when (id) {
            0 -> {
                receiver.context.hideKeyboard(null)
                fragment.close()
            }
            else -> {
                receiver.context.hideKeyboard(null)
                val menu = BottomMenuController.Menu.Builder().apply {
                    // The title is null when the fragment has no context, as happens when it is
                    // not attached.
                    title = fragment.context?.getString(R.string.hc_chat_more)

                    // The state flow's value is read once, when the menu is built, so a later
                    // status change does not alter an open menu.
                    val canEndChat = fragment.viewModel.chatDataStateFlow.value.status != 5
                    val menuItems = mutableListOf<BottomMenuDataItem>()
                    if (canEndChat) {
                        BottomMenuDataItem.Action.END_CHAT.let {
                            menuItems.add(
                                BottomMenuDataItem.createItem(it)
                            )
                        }
                    }
                    // With status 5 the list passed here is empty.
                    setItems(menuItems)
                }.build()

                // ChatMenuListener, which holds the fragment, handles the item picked in the menu.
                showBottomMenu(
                    fragment.context,
                    menu,
                    fragment.themeController,
                    ChatMenuListener(fragment)
                )
            }
        }
    }
}
