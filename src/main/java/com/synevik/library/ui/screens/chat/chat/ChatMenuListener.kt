/*
 * Reacts to the chat-wide menu by calling the fragment's view model. Ending the chat happens at
 * once. Clearing history first asks for confirmation in a ChoiceDialog built from the fragment's
 * context and theme controller.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.ChoiceDialog

/**
 * Handles the chat-wide menu: ending the chat and clearing its history.
 */
class ChatMenuListener(
    val fragment: HcChatFragment
) : BottomMenuController.Listener() {

    override fun onAction(
        id: Int,
        action: BottomMenuDataItem.Action
    ) {
        when (action) {
            // No confirmation is asked before ending the chat.
            BottomMenuDataItem.Action.END_CHAT -> fragment.viewModel.endChat()
            BottomMenuDataItem.Action.CLEAR -> {
                val context = fragment.context
                val themeController = fragment.themeController
                // Without a context no dialog can be built, so the clear request is dropped and
                // history stays intact.
                if (context != null) {
                    ChoiceDialog(
                        context,
                        context.getString(R.string.hc_clear_history_confirmation_title),
                        context.getString(R.string.hc_clear_history_confirmation_message),
                        themeController,
                        context.getString(R.string.hc_clear_history_confirmation_clear),
                        context.getString(R.string.hc_clear_history_confirmation_cancel)
                    ) {
                        // History is cleared only when the dialog calls this callback, never
                        // directly from the menu action.
                        fragment.viewModel.clearHistory()
                    }.show()
                }
            }
            else -> Unit
        }
    }

}
