/*
 * Base class for the chat input modes. Each subclass is built from the warden and one
 * ChatWardenState snapshot, takes the binding, logger and view model from the warden, and
 * reconfigures the shared input views in activate. The default onAnswer validates text, answers
 * the bot, hides the input and emulates typing until the warden's tick flow completes. Typing runs
 * in the warden's single typingJob, so activate and startEmulateTyping each cancel any running job
 * first.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.R
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.input.HcInputView.InputState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class InputStrategy(
    val warden: ChatWarden,
    val state: ChatWardenState
) {
    val binding: FragmentHcChatBinding = warden.binding
    val context: Context = binding.root.context
    val logger: HcLogger = warden.logger
    val chatViewModel: HcChatViewModel = warden.viewModel

    init {
        logger.logDebug("ChatWarden", "BotStrategy: ${this::class.java.name}")
    }

    /**
     * Stops typing emulation and clears the shared job reference, so a later null check sees no
     * job.
     */
    open fun cancelTyping() {
        warden.typingJob?.cancel()
        warden.typingJob = null
    }

    fun setInputState(state: InputState) {
        // While the warden's lock is Closed, every state except the two closed ones is refused, so
        // no mode can reopen input on a closed chat. The parameter shadows the state property.
        if (warden.currentLock() is HcChatLock.Closed &&
            state != InputState.CLOSED &&
            state != InputState.CLOSED_WITH_NEW_CHAT_BUTTON
        ) {
            logger.logDebug("ChatWarden", "Chat is closed. We cant change the input state: $state")
            return
        }
        logger.logDebug("ChatWarden", "Input state: ${state.name}")
        binding.input.setState(state)
    }

    open fun onAnswer(text: String?, fileName: String?, uri: SUri?, variant: AnswerVariant?) {
        val parameters = state.botParameters
        if (parameters == null) {
            logger.logError("ChatWarden", "BotStrategy.onAnswer: Parameters are null")
            return
        }
        // A null text skips validation. Here isValidText always returns true, so only subclasses
        // can reject text.
        if (text == null || isValidText(text)) {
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
            // After answering, the input is hidden and typing is emulated until the tick flow
            // completes.
            hideInput()
            startEmulateTyping()
            binding.input.clearText()
            binding.underKeyboardContainer.removeAllViews()
        } else {
            // On rejection nothing is sent and the text stays. The message from getErrorMessage
            // may be null.
            warden.listener.showValidationError(getErrorMessage())
        }
    }

    open fun activate() {
        val input = binding.input
        // Cancels typing started under the previous mode, so its ticks stop once the mode changes.
        warden.typingJob?.cancel()
        warden.typingJob = null
        val parameters = state.botParameters
        val hint = parameters?.hint
        // A missing or blank bot hint falls back to the generic question hint.
        if (hint.isNullOrBlank()) {
            input.setHint(context.getString(R.string.hint_question))
        } else {
            input.setHint(hint)
        }
    }

    fun startEmulateTyping() {
        warden.typingJob?.cancel()
        val ticks = warden.typingTicks
        val owner = warden.lifecycleOwner
        // The typing emulation runs only while the owner is at least started
        warden.typingJob = owner.lifecycleScope.launch {
            // repeatOnLifecycle restarts the block after each start, so collection begins again.
            // When the flow completes, the warden is notified and the outer job cancels itself, so
            // the block does not run again on the next start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ticks.collect { warden.listener.onEmulateTyping(warden.currentUser.value) }
                warden.onEmulatedTypingEnded()
                this@launch.cancel()
            }
        }
    }

    /**
     * Hook for subclasses; returning false makes onAnswer show the validation error instead of
     * sending.
     */
    open fun isValidText(text: String): Boolean {
        return true
    }

    open fun getErrorMessage(): String? {
        return null
    }

    fun hideInput() {
        logger.logDebug("ChatWarden", "hide input")
        binding.input.hide()
    }
}
