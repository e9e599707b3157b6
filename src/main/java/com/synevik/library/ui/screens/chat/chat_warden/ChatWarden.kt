/*
 * Chooses the input strategy for the chat screen and guards what the extra container, input view
 * and toolbar may show. Bot parameters, locks and rating requests all go into one state flow. A
 * collector started at construction picks a strategy from that flow, cancels the old strategy's
 * typing and activates the new one. The same flow yields currentUser, and the lock stored in it
 * lets the setters refuse changes that a locked chat must not show.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.AiStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.BlockedStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.ClosedChatStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.CollectionStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.DateStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.DefaultInputStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.InputStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.PrimitiveStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.RatingStrategy
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.extensions.tickerFlow
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lifecycle owner must be a Fragment, because the init block casts it to one; any other owner
 * throws ClassCastException.
 */
class ChatWarden(
    internal val lifecycleOwner: LifecycleOwner,
    internal val binding: FragmentHcChatBinding,
    internal val viewModel: HcChatViewModel,
    internal val listener: Listener,
    internal val logger: HcLogger,
) {
    internal var typingJob: Job? = null

    /**
     * Used only to skip repeated setChatLock calls; the gates read the lock from stateFlow
     * instead.
     */
    private var chatLock: HcChatLock? = null
    internal var inputStrategy: InputStrategy? = null

    internal val typingTicks = tickerFlow(500.milliseconds)

    /**
     * Each update here is seen by both the init collector and currentUser.
     */
    internal val stateFlow = MutableStateFlow(ChatWardenState())
    /**
     * Recomputed through viewModel.getAgent on every state emission and shared eagerly in the
     * owner's lifecycle scope; it reads null until the first mapping runs.
     */
    internal val currentUser: StateFlow<HcUserModel?> = stateFlow
        .map { state ->
            viewModel.getAgent(state.botAgent)
        }
        .stateIn(
            scope = lifecycleOwner.lifecycleScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * Built on first access, after construction; each listener keeps a reference back to this
     * warden.
     */
    internal val inputListener by lazy { ChatWardenMessageAreaListener(this) }
    internal val underKeyboardListener by lazy { ChatWardenUnderKeyboardListener(this) }
    internal val additionalChatContainerListener by lazy { ChatWardenAdditionalChatContainerListener(this) }

    init {
        // Collects only while the Fragment's view lifecycle is at least CREATED.
        // viewLifecycleOwner is read when this coroutine starts, so the view must exist by then.
        lifecycleOwner.lifecycleScope.launch {
            (lifecycleOwner as Fragment).viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect { state ->
                    val botParameters = state.botParameters
                    val chatLock = state.chatLock
                    // While an AiStrategy runs and the bot holds the lock without new parameters,
                    // the change is ignored so the AI conversation keeps going.
                    if (inputStrategy is AiStrategy && botParameters == null && chatLock is HcChatLock.Bot) {
                        logger.logDebug(TAG, "Ai communication is active")
                        return@collect
                    }

                    logger.logDebug(TAG, "invalidateBotStrategy, bot parameters: $botParameters")

                    inputStrategy?.cancelTyping()

                    // Parameters win over locks. Without parameters, a Bot lock blocks input, a
                    // Closed lock shows rating if one is requested, and no lock gives the default.
                    // For example, no parameters with a Closed lock and a non-null rating gives
                    // RatingStrategy.
                    val newStrategy = when {
                        botParameters != null -> {
                            // strategy chosen by the ordinal of the requested field type
                            when (botParameters.fieldType.ordinal) {
                                8, 9 -> CollectionStrategy(this@ChatWarden, state)
                                7 -> DateStrategy(this@ChatWarden, state)
                                3, 4, 5, 6 -> PrimitiveStrategy(this@ChatWarden, state)
                                2 -> BlockedStrategy(this@ChatWarden, state)
                                1 -> AiStrategy(this@ChatWarden, state)
                                else -> DefaultInputStrategy(this@ChatWarden, state)
                            }
                        }
                        chatLock is HcChatLock.Bot -> {
                            BlockedStrategy(this@ChatWarden, state)
                        }
                        chatLock is HcChatLock.Closed -> {
                            if (state.rating != null) {
                                RatingStrategy(this@ChatWarden, state)
                            } else {
                                ClosedChatStrategy(this@ChatWarden, state)
                            }
                        }
                        else -> DefaultInputStrategy(this@ChatWarden, state)
                    }

                    // A second AiStrategy is dropped, so the running one keeps its state instead
                    // of being rebuilt.
                    if (newStrategy is AiStrategy && inputStrategy is AiStrategy) {
                        return@collect
                    }

                    logger.logDebug(TAG, "New strategy: ${newStrategy::class.java.simpleName}")

                    inputStrategy?.cancelTyping()
                    inputStrategy = newStrategy
                    newStrategy.activate()
                }
            }
        }
    }

    /**
     * Callbacks to the hosting screen. The helper classes use onViewStateChanged for debug output
     * and onEmulateTyping for typing ticks.
     */
    interface Listener {
        fun onMessageText(text: String)

        fun onViewStateChanged(viewState: MessageViewState)

        fun onEmulateTyping(user: HcUserModel?)

        fun showValidationError(message: String?)
    }

    companion object {
        private const val TAG = "ChatWarden"

        internal const val initialFlag = 0
    }

    /**
     * Goes to the current strategy with no file name and the byteArray argument as its uri; if no
     * strategy exists yet, the answer is dropped.
     */
    fun sendMessage(
        text: String? = null,
        byteArray: SUri? = null,
        answerVariant: MessageModel.AnswerVariant? = null,
    ) {
        inputStrategy?.onAnswer(
            text = text,
            fileName = null,
            uri = byteArray,
            variant = answerVariant
        )
    }

    /**
     * Ignored under a bot lock. When isRequested is false, the rating is cleared and the other
     * arguments are ignored. The stored rating only picks the strategy when the chat is Closed.
     */
    fun showRating(ratingType: Int, isRequested: Boolean, isInverted: Boolean) {
        if (currentLock() is HcChatLock.Bot) {
            logger.logDebug(TAG, "Rating requested: ${isRequested}. Rating type: $ratingType. Can't show 'cause bot locked chat")
            return
        }

        stateFlow.update {
            if (isRequested) {
                it.copy(rating = ChatWardenState.Rating(ratingType = ratingType, isInverted = isInverted))
            } else {
                it.copy(rating = null)
            }
        }
    }

    /**
     * Parameters and agent change in one update, so the collector never sees one without the
     * other; a new agent also updates currentUser.
     */
    @Synchronized
    fun updateBotParameters(parameters: MessageModel.BotParameters, botAgent: Int?) {
        stateFlow.update { state ->
            state.copy(
                botParameters = parameters,
                botAgent = botAgent,
            )
        }
        logger.logDebug(TAG, "bot parameters was updated: $parameters")
    }

    /**
     * A Bot lock keeps any stored parameters. Any other value, null and Closed included, clears
     * them, so the strategy then comes from the lock alone.
     */
    fun setChatLock(hcChatLock: HcChatLock?) {
        if (chatLock != hcChatLock) {
            chatLock = hcChatLock
            logger.logDebug("ChatWarden", "Bot is ${if (chatLock != null) "locked" else "unlocked"} chat. Type: $hcChatLock")

            val parameters = if (hcChatLock is HcChatLock.Bot) {
                stateFlow.value.botParameters
            } else {
                null
            }

            stateFlow.update { state ->
                state.copy(
                    chatLock = hcChatLock,
                    botParameters = parameters,
                )
            }
        }
    }

    /**
     * While the container shows a rating state, OFFLINE is refused so the rating stays; other
     * states, HIDDEN included, replace it. For example, RATING_5 to OFFLINE is dropped, while
     * RATING_5 to HIDDEN is applied.
     */
    fun setAdditionalState(state: AdditionalChatContainer.State) {
        logger.logDebug(TAG, "Additional state: ${state.name}")
        val additionalState = binding.additionalContainer.currentState
        if (additionalState == state) {
            logger.logDebug(TAG, "Additional state is the same. Skip")
            return
        }
        when (additionalState) {
            AdditionalChatContainer.State.RATING_3,
            AdditionalChatContainer.State.RATING_3_INVERTED,
            AdditionalChatContainer.State.RATING_5,
            AdditionalChatContainer.State.RATING_5_INVERTED,
            -> {
                when (state) {
                    AdditionalChatContainer.State.OFFLINE -> {
                        logger.logDebug(TAG, "Rating is visible. Can't show offline state")
                        return
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        binding.additionalContainer.currentState = state
    }

    /**
     * In a Closed chat only CLOSED reaches the input view; without that lock every state is
     * applied.
     */
    fun setInputState(newState: HcInputView.InputState) {
        if (currentLock() is HcChatLock.Closed) {
            when (newState) {
                HcInputView.InputState.CLOSED -> {
                    // allow
                }
                else -> {
                    logger.logDebug(TAG, "Chat is closed. We cant change the input state: $newState")
                    return
                }
            }
        }
        logger.logDebug(TAG, "Input state: ${newState.name}")
        binding.input.setState(newState)
    }

    /**
     * Under a bot lock nothing changes, toolbar included. With a rating shown, the container stays
     * but the toolbar is still updated. Otherwise online hides the container, and offline shows
     * OFFLINE unless the chat is Closed.
     */
    fun setOnline(online: Boolean) {
        if (currentLock() is HcChatLock.Bot) {
            logger.logDebug(TAG, "Online changed: $online. Can't show 'cause bot locked chat")
            return
        }

        val additionalState = binding.additionalContainer.currentState
        when (additionalState) {
            AdditionalChatContainer.State.RATING_3,
            AdditionalChatContainer.State.RATING_3_INVERTED,
            AdditionalChatContainer.State.RATING_5,
            AdditionalChatContainer.State.RATING_5_INVERTED,
            -> {
                // rating case. skip
            }
            else -> {
                if (online) {
                    setAdditionalState(AdditionalChatContainer.State.HIDDEN)
                } else {
                    if (currentLock() !is HcChatLock.Closed) {
                        setAdditionalState(AdditionalChatContainer.State.OFFLINE)
                    }
                }
            }
        }

        binding.toolbar.setTeamOnline(online)
    }

    /** The bot's typing emulation ran out; the next answer request starts it again. */
    fun onEmulatedTypingEnded() {
        typingJob = null
    }

    /**
     * The lock checked by showRating, setInputState and setOnline.
     */
    fun currentLock(): HcChatLock? {
        return stateFlow.value.chatLock
    }
}
