/*
 * Opens the rating input for the chat when the warden's state carries a rating, and hides it again
 * when typing is cancelled. Activation closes the text input and keyboard, then picks one of four
 * additional-container layouts from the rating's type and inverted flag.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView

class RatingStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {

    override fun cancelTyping() {
        // The job is cancelled and then cleared, so a later activation starts without a stale
        // reference.
        warden.typingJob?.cancel()
        warden.typingJob = null
        warden.setAdditionalState(AdditionalChatContainer.State.HIDDEN)
    }

    override fun activate() {
        super.activate()

        // When there is no rating, nothing is closed or hidden and only an error is logged.
        state.rating?.let { rating ->
            val isInverted = rating.isInverted

            setInputState(HcInputView.InputState.CLOSED)
            context.hideKeyboard(null)
            binding.underKeyboardContainer.visibility = View.GONE

            // Only a type of exactly 3 selects the three-point layouts; any other value, including
            // 5, falls back to the five-point ones.
            val ratingValue = if (rating.ratingType == 3) {
                if (isInverted) AdditionalChatContainer.State.RATING_3_INVERTED
                else AdditionalChatContainer.State.RATING_3
            } else {
                if (isInverted) AdditionalChatContainer.State.RATING_5_INVERTED
                else AdditionalChatContainer.State.RATING_5
            }

            warden.setAdditionalState(ratingValue)

        } ?: logger.logError("ChatWarden", "Rating is null")
    }

}
