/*
 * The pre-chat form's state: whether it has a department picker and whether that picker is
 * required, a search query, a pending-refresh flag, and whether the form was skipped. It also
 * gives the items to show, which reloadItems rebuilds.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/** The pre-chat form's items for a new chat. */
interface PreChatDelegate {
    var hasDepartmentPicker: Boolean
    var departmentPickerRequired: Boolean
    var searchQuery: String?
    var pendingRefresh: Boolean
    var isPreChatFormSkipped: Boolean
    val visibleItems: List<PreChatItem>
    /**
     * HCPreChatViewModel calls this before it loads the departments.
     */
    fun reloadItems()
}
