package com.synevik.library.ui.models.chat

/** Presence of the chat's agents as the chat screen shows it. */
enum class UserState {
    OFFLINE, ONLINE, SOMEONE_TYPING
}

/**
 * One presence change: [id] is the agent whose state changed, [typingData] the one who types.
 */
data class UserStateData(
    val state: UserState = UserState.OFFLINE,
    val id: Int? = null,
    val typingData: HcUserModel? = null,
)
