package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData

/**
 * Every typing event emits SOMEONE_TYPING, carrying the typer mapped through toHcUserModel.
 */
internal suspend fun HcChatViewModel.onTypingMessage(nCustomer: NCustomer) {
    userStateFlow.emit(
        UserStateData(
            state = UserState.SOMEONE_TYPING,
            typingData = customerToUserMapper.toHcUserModel(nCustomer)
        )
    )
}
