/*
 * Free-chat mode. Activation re-attaches the under-keyboard panel to keyboard events, chooses the
 * input state according to whether attachments are enabled, and clears the text and side
 * containers. Each answer is sent as a plain message with no bot validation and no typing
 * emulation.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView.InputState

class DefaultInputStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {

    override fun onAnswer(text: String?, fileName: String?, uri: SUri?, variant: AnswerVariant?) {
        // This bypasses the base bot path entirely, so botParameters, isValidText and the variant
        // are ignored here.
        chatViewModel.sendMessage(uri, text, fileName)

        binding.input.clearText()
        binding.underKeyboardContainer.removeAllViews()
    }

    override fun activate() {
        super.activate()
        val underKeyboard = binding.underKeyboardContainer
        underKeyboard.setAttachedToKeyboardEvents(true)
        if (state.isAttachmentsEnabled) {
            setInputState(InputState.INPUT_WITH_ATTACHMENTS)
        } else {
            setInputState(InputState.INPUT_ONLY)
        }
        binding.input.clearText()
        binding.additionalContainer.removeAllViews()
        binding.additionalContainer.currentState = AdditionalChatContainer.State.NONE
        underKeyboard.removeAllViews()
    }
}
