/*
 * Sends a tapped answer variant through the warden's current strategy as an answer with no text or
 * file.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.views.input.HcInputView

class ChatWardenMessageAreaListener(
    private val warden: ChatWarden,
) : HcInputView.Listener {

    override fun onAnswerVariantSelected(item: MessageModel.AnswerVariant) {
        warden.sendMessage(answerVariant = item)
    }
}
