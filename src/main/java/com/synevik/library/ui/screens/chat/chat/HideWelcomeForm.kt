package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatActionsViewState

internal suspend fun HcChatViewModel.hideWelcomeForm() {
    // The flag keeps WaitingFormRequestGone from being emitted twice for one shown form.
    if (welcomeFormShown) {
        chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestGone)
        welcomeFormShown = false
    }
}
