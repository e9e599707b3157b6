package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit

internal suspend fun HcChatViewModel.onMessageChanged(edit: MessageSocketEdit) {
    val mapper = messageMappers.socketEditMapper
    // Edits for other chats are dropped before any parsing work is done.
    if(edit.chat != chatId) return
    val messageModel = mapper.parse(mapper.contentMapper, edit)
    sendMessageModel(messageModel)
}
