/*
 * Turns each ChatActionsViewState from the flow into calls on the chat fragment. Rating and
 * bot-parameter updates go through its chatWarden, the pre-chat form is placed into the child
 * container, and the waiting-message form is shown or hidden. Collection runs while the owner is
 * at least CREATED and starts over each time it reaches that state again.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.utils.extensions.replaceFragment
import kotlinx.coroutines.flow.Flow

class ChatActionsObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<ChatActionsViewState>,
    private val fragment: HcChatFragment
) {

    /**
     * Suspends until the owner is destroyed, so the caller must launch it in a coroutine.
     * repeatOnLifecycle cancels the collect when the owner falls below CREATED and starts a fresh
     * collect on the flow when it comes back.
     */
    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { state ->
                when (state) {
                    is ChatActionsViewState.RatingRequestVisible -> {
                        // The rating type and inversion come from the state, and isRequested true
                        // marks it as requested.
                        fragment.chatWarden.showRating(
                            ratingType = state.ratingType,
                            isRequested = true,
                            isInverted = state.isInverted
                        )
                    }
                    is ChatActionsViewState.RatingRequestGone -> {
                        // Hiding passes fixed values instead of reading anything from the state;
                        // only isRequested false tells the warden the request is gone.
                        fragment.chatWarden.showRating(
                            ratingType = 3,
                            isRequested = false,
                            isInverted = false
                        )
                    }
                    is ChatActionsViewState.PreChatFormRequest -> {
                        // The form container is made visible before the pre-chat fragment is put
                        // into it, so the new fragment appears in a shown container.
                        fragment.showFormContainer()
                        // Shows the pre-chat form with enter/exit animations
                        fragment.childFragmentManager.replaceFragment(
                            R.id.hc_additional_screen_container,
                            HcPreChatFragment(),
                            "HCPreChatFragment",
                            R.anim.hc_slide_in_right,
                            R.anim.hc_slide_out_left
                        )
                    }
                    is ChatActionsViewState.WaitingFormRequestVisible -> {
                        fragment.setWaitingMessageFormVisible(true)
                    }
                    is ChatActionsViewState.WaitingFormRequestGone -> {
                        fragment.setWaitingMessageFormVisible(false)
                    }
                    is ChatActionsViewState.ChatBotAnswerRequestVisible -> {
                        // The state's id is passed as botAgent together with the answer
                        // parameters.
                        fragment.chatWarden.updateBotParameters(
                            parameters = state.parameters,
                            botAgent = state.id
                        )
                    }
                    is ChatActionsViewState.ChatBotAnswerRequestGone -> {
                        // Do nothing
                    }
                    is ChatActionsViewState.Error, ChatActionsViewState.None -> {
                        // Do nothing
                    }
                }
            }
        }
    }

}
