/*
 * Builds the list of pre-chat form items to show and hides those the current user has already
 * filled in. reloadItems replaces allItems and visibleItems in place, recomputes the department
 * picker flags and clears searchQuery. The other flags are only stored here.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

class PreChatDelegateImpl(
    val getUserModelUseCase: HcGetUserModelUseCase,
    val preChatDataUseCase: HcPreChatDataUseCase,
) : PreChatDelegate {

    override var hasDepartmentPicker: Boolean = false
    override var departmentPickerRequired: Boolean = false
    override var searchQuery: String? = null
    override var pendingRefresh: Boolean = false
    override var isPreChatFormSkipped: Boolean = false

    val allItems = arrayListOf<PreChatItem>()
    /**
     * This list is cleared and refilled in place, so holders of the reference see the new
     * contents.
     */
    override val visibleItems = arrayListOf<PreChatItem>()

    override fun reloadItems() {
        val user: HCUser? = getUserModelUseCase.getUser()
        val all = preChatDataUseCase.getItems(allItemsMode = false)

        allItems.clear()
        allItems.addAll(all)

        visibleItems.clear()

        // Only inputs, GDPR checkboxes and department pickers can be shown.
        var visible = all.filter {
            it.type == PreChatItem.Type.INPUT ||
                    it.type == PreChatItem.Type.GDPR_CHECKBOX ||
                    it.type == PreChatItem.Type.DEPARTMENT_PICKER
        }
        if (user != null) {
            // Custom data takes precedence over attributes with the same key
            val userValues = user.getAttributesMap()
                ?.let { map -> user.customData?.let { map + it } ?: map }
            // Hide items the user already has a non-blank value for
            visible = visible.filter {
                // For example, attributes {email=a@b} and customData {email=" "} merge to " ",
                // which is blank, so the email item stays visible. A null attributes map also
                // keeps every item, and customData is then ignored.
                userValues?.get(it.key)?.toString().isNullOrBlank()
            }
        }
        visibleItems.addAll(visible)

        // The picker is looked up in all items, so the flags stay set even when the picker is
        // hidden.
        val departmentPicker = all.firstOrNull { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
        hasDepartmentPicker = departmentPicker != null
        departmentPickerRequired = departmentPicker?.required ?: false
        searchQuery = null
    }
}
