/*
 * Most requests come as a Visible and a Gone pair, so the screen can both show and dismiss them.
 * The pre-chat form has only a request here, with no Gone state.
 */
package com.synevik.library.ui.screens.chat.states

import com.synevik.library.ui.models.messages.MessageModel

/**
 * Requests for the customer: rate the chat, fill in a form, answer a bot.
 */
sealed class ChatActionsViewState {
    data object None : ChatActionsViewState()
    class RatingRequestVisible(val ratingType: Int, val isInverted: Boolean) : ChatActionsViewState()
    data object RatingRequestGone : ChatActionsViewState()
    data object PreChatFormRequest : ChatActionsViewState()
    data object WaitingFormRequestVisible : ChatActionsViewState()
    data object WaitingFormRequestGone : ChatActionsViewState()
    /**
     * Carries the bot's question parameters and an id that may be null.
     */
    class ChatBotAnswerRequestVisible(val parameters: MessageModel.BotParameters, val id: Int?) : ChatActionsViewState()
    data object ChatBotAnswerRequestGone : ChatActionsViewState()
    class Error(val exception: Exception) : ChatActionsViewState()
}
