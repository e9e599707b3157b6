/*
 * Passes a chosen rating to the view model, then clears the pending rating. When clearing, the 3
 * and both false flags are ignored.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer

class ChatWardenAdditionalChatContainerListener(
    private val warden: ChatWarden,
) : AdditionalChatContainer.Listener {
    override fun onRatingSelected(rating: Int) {
        warden.viewModel.rateChat(rating)
        warden.showRating(3, false, false)
    }
}
