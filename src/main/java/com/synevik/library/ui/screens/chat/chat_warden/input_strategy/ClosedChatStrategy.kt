/*
 * Shows the closed-chat input and hides the keyboard and the under-keyboard panel. The new-chat
 * button appears only when chat creation is explicitly Allowed.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.views.input.HcInputView.InputState

class ClosedChatStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {
    override fun activate() {
        super.activate()
        // Unknown and every other creation state fall back to the plain CLOSED state. Both closed
        // states pass setInputState's lock check.
        if (state.chatCreationAllowedState == ChatCreationAllowedState.Allowed) {
            setInputState(InputState.CLOSED_WITH_NEW_CHAT_BUTTON)
        } else {
            setInputState(InputState.CLOSED)
        }
        context.hideKeyboard(null)
        binding.underKeyboardContainer.visibility = View.GONE
    }
}
