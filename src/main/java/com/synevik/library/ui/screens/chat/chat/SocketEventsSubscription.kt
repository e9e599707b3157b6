/*
 * Feeds the socket repository's event flow into the view model's socket event handler, suspending
 * while collection runs.
 */
package com.synevik.library.ui.screens.chat.chat

class SocketEventsSubscription(private val viewModel: HcChatViewModel) {

    suspend operator fun invoke() {
        viewModel.observeSocketEventsUseCase.socketRepository.events.collect(SocketEventCollector(viewModel))
    }
}
