package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState

internal suspend fun HcChatViewModel.setDepartmentIdTask(departmentId: String) {
    this.departmentId = departmentId
    // The department id also becomes the pre-chat search query.
    preChatDelegate.searchQuery = departmentId
    updateTeamState()
    _viewStateFlow.emit(ChatViewState.NewChat)
}
