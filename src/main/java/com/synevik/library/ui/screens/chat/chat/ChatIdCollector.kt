/*
 * Pushes each emitted chat id that passes isValidChatId into the view model's current-chat state
 * and silently drops rejected ids.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.constants.isValidChatId

import kotlinx.coroutines.flow.FlowCollector

class ChatIdCollector(private val viewModel: HcChatViewModel) : FlowCollector<Int> {

    override suspend fun emit(event: Int) {
        if (!isValidChatId(event)) return
        viewModel.setCurrentChatStateUseCase.setCurrentChatId(event)
    }
}
