package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers

import android.content.Context
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * What the customer entered in the pre-chat form: typed values by attribute, the department, the
 * consent; the form checks them against [validationItems] before it is submitted.
 */
class PreChatValidatorHelper {

    var listener: Listener? = null

    var validationItems: List<PreChatItem>? = null

    val preChatData = HashMap<String, String?>()

    var departmentId: String? = null

    var isGdprChecked = false

    /** The form has a consent row the customer must tick. */
    val isGdprRequired: Boolean
        get() = validationItems?.any { it.type == PreChatItem.Type.GDPR_CHECKBOX && it.required } == true

    enum class FailedReason { NONE, REQUIRED, VALIDATION }

    interface Listener {
        val themeController: ThemeController
        fun requireContext(): Context
        fun submitForm()
        fun scrollToField(type: PreChatItem.Type)
    }
}
