package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData

internal suspend fun HcChatViewModel.onAgentOnline(changed: SUserChanged) {
    // Each event maps to ONLINE or OFFLINE and carries the agent id from the event.
    val data = if (changed.isOnline()) {
        UserStateData(UserState.ONLINE, changed.agentId())
    } else {
        UserStateData(UserState.OFFLINE, changed.agentId())
    }
    userStateFlow.emit(data)
}
