/*
 * Collects the sender's send events into the view model until collection ends.
 */
package com.synevik.library.ui.screens.chat.chat

class SendEventsSubscription(private val viewModel: HcChatViewModel) {

    suspend operator fun invoke() {
        viewModel.messagesSender.sendEvents.collect(SendEventCollector(viewModel))
    }
}
