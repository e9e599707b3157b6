package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import kotlinx.coroutines.launch

/** The pre-chat form's fields and the application's departments. */
class HCPreChatViewModel(
    val preChatDelegate: PreChatDelegateImpl,
    val loadDepartmentsUseCase: HcLoadDepartmentsUseCase,
    val preChatDataUseCase: HcPreChatDataUseCase,
) : BaseViewModel() {

    val departmentsLiveData = MutableLiveData<List<DepartmentItem>>()

    /** The fields of the whole form. */
    val preChat: PreChatDelegateImpl
        get() = preChatDelegate

    /** Loads the form's fields, then the departments; the form is built once they arrive. */
    fun initializeData() {
        preChatDelegate.reloadItems()
        launch { HCPreChatViewModelInitializeData(this@HCPreChatViewModel)() }
    }

    /** The department form has the department picker only. */
    fun departmentFields(): List<PreChatItem> =
        preChatDataUseCase.getItems(allItemsMode = true).filter { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
}
