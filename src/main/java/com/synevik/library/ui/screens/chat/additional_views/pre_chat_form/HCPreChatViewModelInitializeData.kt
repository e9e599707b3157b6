package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

class HCPreChatViewModelInitializeData(private val viewModel: HCPreChatViewModel) {

    suspend operator fun invoke() {

        // Load failures are ignored; the departments list simply stays unset
        try {
            viewModel.departmentsLiveData.apply {
                // postValue lets the result arrive from whatever thread runs this suspend call.
                postValue(viewModel.loadDepartmentsUseCase())
            }
        } catch (ignored: Exception) {
        }
    }
}
