/*
 * Sets the keyboard area up for plain typed input, picks the input field's state from the bot's
 * field type, and checks typed text by that same type. Both activate and isValidText read
 * fieldType, so the keyboard shown and the check applied always agree.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.util.Patterns
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.views.input.HcInputView.InputState

/**
 * A bot question answered with one typed value (text, whole number, decimal or link); the base
 * sends it once it is valid for the field.
 */
class PrimitiveStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {

    /**
     * This is read once, at construction; a question with no bot parameters is treated as free
     * text (STRING).
     */
    private val fieldType = state.botParameters?.fieldType ?: FieldType.STRING

    override fun activate() {
        super.activate()
        // The area under the keyboard follows the keyboard and is emptied of any views an earlier
        // strategy left there.
        binding.underKeyboardContainer.setAttachedToKeyboardEvents(true)
        binding.underKeyboardContainer.removeAllViews()
        setInputState(InputState.fromFieldType(fieldType))
    }

    override fun isValidText(text: String): Boolean = when (fieldType) {
        // Accepts whole numbers within Long's range: " 42 " passes after trimming, while "4.2"
        // fails.
        FieldType.INT -> text.trim().toLongOrNull() != null
        // A comma counts as the decimal point, so "3,5" passes as 3.5.
        FieldType.FLOAT -> text.trim().replace(',', '.').toDoubleOrNull() != null
        // matches() needs the whole trimmed text to be a web address, so text with words around a
        // link fails.
        FieldType.URL -> Patterns.WEB_URL.matcher(text.trim()).matches()
        else -> text.isNotBlank()
    }

    /**
     * The same invalid-value text is used for every field type.
     */
    override fun getErrorMessage(): String? = context.getString(R.string.hc_pre_chat_field_invalid)
}
