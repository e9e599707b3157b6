/*
 * Feeds the under-keyboard panel's input into the chat's text field: typed text, deletes and
 * picked dates.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import android.view.KeyEvent
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer

class ChatWardenUnderKeyboardListener(
    private val warden: ChatWarden,
) : UnderKeyboardAdditionalChatContainer.Listener {
    override fun onTextEntered(text: String) {
        warden.binding.input.inputField.append(text)
    }

    override fun onBackspace() {
        // Sends one key-down event for the delete key, so the field removes text as it would for a
        // hardware key.
        warden.binding.input.inputField.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Replaces the field's text with month, day and year. For example, month 3 and day 7 become 03
     * and 07, while the year stays unpadded.
     */
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        warden.binding.input.setText(
            "%02d".format(month) + " / " +
            "%02d".format(day) + " / " +
            year
        )
    }
}
