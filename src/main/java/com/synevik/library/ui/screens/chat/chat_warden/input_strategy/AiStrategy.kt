/*
 * Input mode for AI chats: activation shows a text-only field, re-attaches the under-keyboard
 * panel to keyboard events and empties both helper containers. Each answer is sent as an ordinary
 * message, bypassing bot validation, and then typing is emulated.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView.InputState

class AiStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {

    override fun onAnswer(text: String?, fileName: String?, uri: SUri?, variant: AnswerVariant?) {
        chatViewModel.sendMessage(uri, text, fileName)
        // Unlike the default mode, sending starts emulated typing, which replaces any job the
        // warden already holds.
        startEmulateTyping()

        binding.input.clearText()
    }

    override fun activate() {
        super.activate()
        val underKeyboard = binding.underKeyboardContainer
        // The panel follows the keyboard again here because picker-based modes detach it.
        underKeyboard.setAttachedToKeyboardEvents(true)
        setInputState(InputState.INPUT_ONLY)
        binding.input.clearText()
        binding.additionalContainer.removeAllViews()
        binding.additionalContainer.currentState = AdditionalChatContainer.State.NONE
        underKeyboard.removeAllViews()
    }
}
