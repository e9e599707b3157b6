/*
 * Collects the view model's chat id flow, suspending until collection ends.
 */
package com.synevik.library.ui.screens.chat.chat

class ChatIdSubscription(private val viewModel: HcChatViewModel) {

    suspend operator fun invoke() {
        viewModel.chatIdFlow.collect(ChatIdCollector(viewModel))
    }
}
