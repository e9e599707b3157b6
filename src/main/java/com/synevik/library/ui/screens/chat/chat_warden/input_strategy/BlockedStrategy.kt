/*
 * Hides the input entirely once the base activation has stopped typing emulation and set the hint;
 * answers still go through the base onAnswer.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState

class BlockedStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {
    override fun activate() {
        super.activate()
        hideInput()
    }
}
