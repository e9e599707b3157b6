/*
 * Drives bot data-collection steps. Activation turns the step's BotParameters into tappable answer
 * variants on the input view, and onAnswer sends the chosen reply to the view model. Steps that
 * have a defaultAnswer are handled here without text validation. For those steps, isComplete
 * decides between two outcomes: the chat returns to free input, or the input stays hidden behind
 * emulated typing until the next bot step. Steps without a defaultAnswer go through the base
 * validation path.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.input.HcInputView.InputState

class CollectionStrategy(
    warden: ChatWarden,
    state: ChatWardenState
) : InputStrategy(warden, state) {

    override fun onAnswer(text: String?, fileName: String?, uri: SUri?, variant: AnswerVariant?) {
        val input = binding.input
        val underKeyboard = binding.underKeyboardContainer
        val parameters = state.botParameters

        if (parameters == null) {
            logger.logError("ChatWarden", "CollectionStrategy.onAnswer: Parameters are null")
            return
        }

        // A defaultAnswer skips isValidText entirely. BOOLEAN steps send the variant's label and
        // option, so tapping Yes sends the value "true"; other types send the typed text along
        // with the variant.
        if (parameters.defaultAnswer != null) {
            if (parameters.fieldType == FieldType.BOOLEAN) {
                chatViewModel.answerBot(
                    botParameters = parameters,
                    answerLabel = variant?.label,
                    answerValue = variant?.option
                )
            } else {
                chatViewModel.answerBot(
                    botParameters = parameters,
                    answerVariant = variant,
                    answerValue = text
                )
            }

            // A finished collection restores the free-text input, re-attaches the panel to
            // keyboard events and empties both containers.
            if (parameters.isComplete) {
                underKeyboard.setAttachedToKeyboardEvents(true)
                underKeyboard.removeAllViews()
                setInputState(InputState.INPUT_ONLY)
                input.clearText()
                binding.additionalContainer.removeAllViews()
                binding.additionalContainer.currentState = AdditionalChatContainer.State.NONE
            } else {
                hideInput()
                startEmulateTyping()

                input.clearText()
                underKeyboard.removeAllViews()
            }

        } else {
            super.onAnswer(text, fileName, uri, variant)
        }
    }

    override fun activate() {
        val underKeyboard = binding.underKeyboardContainer
        super.activate()
        val parameters = state.botParameters

        when {
            parameters != null -> {
                // BOOLEAN steps ignore any server variants and get a fixed pair: option "true"
                // labelled with the Yes string and option "false" with the No string.
                val answers: List<AnswerVariant>? = if (parameters.fieldType == FieldType.BOOLEAN) {
                    listOf(
                        AnswerVariant("true", context.getString(R.string.button_yes)),
                        AnswerVariant("false", context.getString(R.string.button_no))
                    )
                } else {
                    parameters.answerVariants
                }

                // The panel is detached from keyboard events and the input hidden even when no
                // variants exist, so a step without answers leaves nothing to type into.
                underKeyboard.setAttachedToKeyboardEvents(false)
                hideInput()

                if (!answers.isNullOrEmpty()) {
                    // This mutates the BotParameters held by state, so the BOOLEAN pair replaces
                    // the server list for the input view that reads it.
                    parameters.answerVariants = answers
                    underKeyboard.visibility = View.GONE
                    val input = binding.input
                    // The input view takes the whole parameters object, and the change is animated
                    // rather than applied at once.
                    HcExpandableLayout.animateChange(input) {
                        input.setState(parameters)
                    }
                }
            }
            else -> Unit
        }
    }
}
