/*
 * Handles pre-chat adapter events for HcPreChatFragment by reading and writing the fragment's
 * `validator`. Field edits and checkbox toggles store values there, and onContinueClicked later
 * checks them. The checks run in order: input fields first, then the GDPR checkbox, then the
 * department. The first failure stops the submit, and submitForm is reached through
 * validator.listener only when every check passes. GDPR link clicks open a bottom menu to open or
 * copy the link.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import com.synevik.library.R

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers.PreChatValidatorHelper
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.utils.uri.Link

class PreChatListener(private val fragment: HcPreChatFragment) : PreChatFormAdapter.Listener {
    override fun onContinueClicked() {
        with(fragment.validator) {
            val items = validationItems
            // No fields to check means the form is submitted at once.
            if (items.isNullOrEmpty()) {
                listener?.submitForm()
                return
            }
            val departmentField = items.find { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
            // The picker and GDPR rows are left out here and checked separately below, and only
            // INPUT items are validated in the loop.
            val filteredItems = items.filterNot {
                it.type == PreChatItem.Type.DEPARTMENT_PICKER || it.type == PreChatItem.Type.GDPR_CHECKBOX
            }
            filteredItems.forEach {
                if (it.type == PreChatItem.Type.INPUT) {
                    val value = preChatData[it.key]
                    val regex = it.regex
                    // Blank optional fields pass. The regex must match the whole value: "12a"
                    // fails "\d+" with VALIDATION, and "  " on a required field gives REQUIRED.
                    val reason = if (value.isNullOrBlank()) {
                        if (it.required) {
                            PreChatValidatorHelper.FailedReason.REQUIRED
                        } else {
                            PreChatValidatorHelper.FailedReason.NONE
                        }
                    } else if (regex != null) {
                        if (Regex(regex).matches(value)) {
                            PreChatValidatorHelper.FailedReason.NONE
                        } else {
                            PreChatValidatorHelper.FailedReason.VALIDATION
                        }
                    } else {
                        PreChatValidatorHelper.FailedReason.NONE
                    }
                    if (reason == PreChatValidatorHelper.FailedReason.NONE) {
                        // Skips to the next field; only a failing field reaches the toast below.
                        return@forEach
                    }
                    listener?.let { target ->
                        val context = target.requireContext()
                        val messageRes = when (reason) {
                            PreChatValidatorHelper.FailedReason.REQUIRED -> R.string.hc_pre_chat_field_required
                            PreChatValidatorHelper.FailedReason.VALIDATION -> R.string.hc_pre_chat_field_invalid
                            else -> return
                        }
                        // A string resource label is preferred, with the item's raw text as
                        // fallback.
                        val label = it.textRes?.let { res -> context.getString(res) } ?: it.text
                        Toast.makeText(context, context.getString(messageRes, label), Toast.LENGTH_SHORT).show()
                    }
                    // Stops at the first failing field, so each click shows at most one toast.
                    // This return happens even when validator.listener is null and no toast is
                    // shown.
                    return
                }
            }
            if (!isGdprChecked && isGdprRequired) {
                listener?.scrollToField(PreChatItem.Type.GDPR_CHECKBOX)
                return
            }
            // Only a null id blocks submission, so the "none" entry (id -1) counts as a choice.
            if (departmentField != null && departmentId == null && departmentField.required) {
                listener?.scrollToField(PreChatItem.Type.DEPARTMENT_PICKER)
                return
            }
            listener?.submitForm()
        }
    }

    override fun onGdprLinkClicked(link: Link) {
        // The link text is shown as the menu subtitle above the open and copy actions.
        val menu = BottomMenuController.Menu.Builder().apply {
            subtitle = link.text
            setItems(listOf(
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_LINK),
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY),
            ))
        }.build()
        showBottomMenu(fragment.context, menu, fragment.themeController, object : BottomMenuController.Listener() {
            override fun onAction(id: Int, action: BottomMenuDataItem.Action) {
                when (action) {
                    BottomMenuDataItem.Action.OPEN_LINK -> fragment.openLink(link)
                    BottomMenuDataItem.Action.COPY -> {
                        val text = link.text
                        // Without a context the copy is skipped silently.
                        val context = fragment.context ?: return
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        val clip = ClipData.newPlainText("HCMessageText", text)
                        // If no clipboard service is returned, nothing is copied and no toast
                        // appears.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.hc_copied_to_clipboard),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * The field type is ignored, so any picker row opens the department picker.
     */
    override fun onPickerClicked(type: PreChatItem.FieldType) {
        fragment.showDepartmentPicker()
    }

    override fun onCheckboxChanged(item: PreChatItem, isChecked: Boolean) {
        // GDPR acceptance is a single flag, whichever checkbox item fired.
        fragment.validator.isGdprChecked = isChecked
    }

    override fun onLinkClicked(link: Link) {
        fragment.openLink(link)
    }

    override fun onFieldChanged(key: String, text: String) {
        // Stores the raw text on every change under the item's key, which onContinueClicked reads
        // back through `it.key`.
        fragment.validator.preChatData[key] = text
    }
}
