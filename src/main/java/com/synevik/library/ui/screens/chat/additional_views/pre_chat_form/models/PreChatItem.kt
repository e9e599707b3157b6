package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models

import android.text.InputType
import androidx.annotation.StringRes
import com.synevik.library.R
import com.synevik.library.utils.uri.Link

/**
 * A row of the pre-chat form: a customer attribute to fill in (key), the department picker, the
 * privacy-policy checkbox, or the form's title and button.
 */
data class PreChatItem(
    val type: Type,
    val required: Boolean,
    val key: String = "",
    val text: String? = null,
    @StringRes val textRes: Int? = null,
    val inputType: Int? = null,
    val fieldType: FieldType = FieldType.TEXT,
    val link: Link = Link.Web(""),
    /** The whole value must match it; null accepts any value. */
    val regex: String? = null,
) {
    enum class Type(val viewType: Int) {
        TITLE(0), INPUT(1), BUTTON(2), DEPARTMENT_PICKER(3), GDPR_CHECKBOX(4)
    }

    /** What an input asks for, by the customer attribute it fills, and its title (a custom one has none). */
    enum class FieldType(val attribute: String, val inputType: Int, @StringRes val titleRes: Int? = null) {
        NAME("name", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, R.string.hc_pre_chat_name),
        EMAIL("email", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, R.string.hc_pre_chat_email),
        PHONE("phone", InputType.TYPE_CLASS_PHONE, R.string.hc_pre_chat_phone),
        COMPANY("company", InputType.TYPE_CLASS_TEXT, R.string.hc_pre_chat_company),
        DEPARTMENT("department", InputType.TYPE_NULL),
        TEXT("", InputType.TYPE_CLASS_TEXT);

        companion object {
            fun of(attribute: String): FieldType = entries.firstOrNull { it.attribute == attribute } ?: TEXT
        }
    }
}
