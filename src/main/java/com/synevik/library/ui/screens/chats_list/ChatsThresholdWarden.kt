/*
 * Turns each value from ChatsUpdatesDelegate.thresholdCheckFlow into a ChatCreationAllowedState
 * that a UI can observe. Each check first works out a ChatCreationThreshold from the settings and
 * the chat creation timestamps. A per-check flow then emits Unknown, or Allowed, or a
 * once-per-second countdown of NotAllowed states that ends in Allowed. flatMapLatest cancels a
 * running countdown when a new check arrives, and stateIn shares the result eagerly in the given
 * scope, starting from Unknown. The window start is stored in the settings repository, so it lasts
 * across checks until the window runs out.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.ui.models.chat.ChatCreationThreshold
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class ChatsThresholdWarden(
    val scope: CoroutineScope,
    delegate: ChatsUpdatesDelegate,
    val customerInitializedUseCase: HcCustomerInitializedUseCase,
    val getChatsCreationThresholdUseCase: HcGetChatsCreationThresholdUseCase,
    val logger: HcLogger
) : CoroutineScope by scope {

    val creationAllowedState: Flow<ChatCreationAllowedState> = delegate.thresholdCheckFlow
        .map { data ->
            logger.logDebug(TAG, "Threshold check started")
            getCurrentChatCreationThreshold(data)
        }
        .flatMapLatest { threshold ->
            flow {
                if (threshold == null) {
                    emit(ChatCreationAllowedState.Unknown)
                    return@flow
                }
                val remainingMillis = threshold.remainingMillis
                val chatsCount = threshold.exceededChatsCount

                // isAllowed is only logged; the state that is emitted depends on remainingMillis
                // alone.
                val isAllowed = !(chatsCount >= 0 || remainingMillis > 0)
                logger.logDebug(
                    TAG,
                    "Called with data: $threshold, allowed: $isAllowed"
                )
                // A non-positive remainingMillis, which includes the -1 default returned when no
                // limit applies, allows creation at once.
                if (remainingMillis <= 0) {
                    emit(ChatCreationAllowedState.Allowed)
                    return@flow
                }

                logger.logDebug(
                    TAG,
                    "Chat creation is disallowed for $chatsCount chats. Timer started for ${remainingMillis / 1000}s"
                )
                val interval = 1000L // one second timer
                var millisUntilFinished = remainingMillis

                // For remainingMillis 2500 this emits NotAllowed(2500), NotAllowed(1500) and
                // NotAllowed(500), then Allowed about three seconds later.
                while (millisUntilFinished > 0) {
                    emit(ChatCreationAllowedState.NotAllowed(millisUntilFinished))
                    delay(interval)
                    millisUntilFinished -= interval
                }
                emit(ChatCreationAllowedState.Allowed)
            }
        }
        .stateIn(this, SharingStarted.Eagerly, ChatCreationAllowedState.Unknown)

    val creationAllowedStateFlow: Flow<ChatCreationAllowedState> =  creationAllowedState

    /**
     * Returns null only when the customer is initialized and data is null, which becomes Unknown.
     * Otherwise it returns remainingMillis -1 unless the limit is currently reached. As a side
     * effect it may save or clear the window start.
     */
    private fun getCurrentChatCreationThreshold(data: ChatsUpdatesDelegate.ThresholdCheckData?): ChatCreationThreshold? {
        if (!customerInitializedUseCase.isInitialized())
            return ChatCreationThreshold(remainingMillis = -1, exceededChatsCount = -1)
        if (data == null) {
            logger.logDebug(TAG, "Threshold check data is null")
            return null
        }
        val lastChatCreationTime = data.lastChatCreationTime
        val allChatsCreationTime = data.customerChatsCreationTime
        val useCaseLogger = getChatsCreationThresholdUseCase.logger
        val settings = getChatsCreationThresholdUseCase.settingsRepository
        var threshold = ChatCreationThreshold(remainingMillis = -1, exceededChatsCount = -1)
        // The check runs only when the feature is enabled, a last creation time exists and at
        // least one timestamp is present; otherwise the -1 default stands.
        if (settings.isChatsCreationThresholdEnabled && lastChatCreationTime >= 0 && allChatsCreationTime.isNotEmpty()) {
            val maxChatsCount = settings.chatsCreationThresholdCount
            val thresholdTime = settings.chatsCreationThresholdTime
            if (thresholdTime > 0 && maxChatsCount > 0) {
                val thresholdTimeSeconds = thresholdTime / 1000
                useCaseLogger.logDebug(
                    TAG,
                    "maxChatsCount = $maxChatsCount, chatsCreationThresholdTime = ${thresholdTimeSeconds}s"
                )
                // The first chat creation time starts the threshold window and is kept until it expires
                val savedStartTime = settings.chatsCreationThresholdTimeStart
                // A non-positive saved start means no window is open, so the latest chat creation
                // time opens one and is saved.
                val startTime = if (savedStartTime <= 0) {
                    settings.updateChatsCreationThresholdTimeStart(lastChatCreationTime)
                    lastChatCreationTime
                } else {
                    savedStartTime
                }
                // Counts only the chats created at or after the window start.
                val recentChatsCount = allChatsCreationTime.filter { it >= startTime }.size
                val creationDiffMillis = System.currentTimeMillis() - startTime
                val creationDiffSeconds = creationDiffMillis / 1000
                useCaseLogger.logDebug(
                    TAG,
                    "diff: ${creationDiffSeconds}s, chats count: $recentChatsCount, time: [" +
                        allChatsCreationTime.joinToString { (it / 1000).toString() } + "]"
                )
                // Example: with thresholdTime 60000, a maximum of 3, a start 20000 ms ago and 3
                // chats since then, this gives remainingMillis 40000 and exceededChatsCount 0.
                if (creationDiffMillis < thresholdTime && recentChatsCount >= maxChatsCount) {
                    val timerMillis = thresholdTime - creationDiffMillis
                    useCaseLogger.logDebug(TAG, "timer stared for ${timerMillis / 1000}s")
                    threshold = ChatCreationThreshold(
                        remainingMillis = timerMillis,
                        exceededChatsCount = recentChatsCount - maxChatsCount
                    )
                } else if (creationDiffMillis > thresholdTime) {
                    useCaseLogger.logDebug(
                        TAG,
                        "threshold cleared 'cause creationDiffMillis = ${creationDiffSeconds}s and chatsCreationThresholdTime = ${thresholdTimeSeconds}s"
                    )
                    // Clearing the start lets the next check open a fresh window. When the
                    // difference equals thresholdTime exactly, neither branch runs and the start
                    // is kept.
                    settings.updateChatsCreationThresholdTimeStart(null)
                }
            }
        }
        return threshold
    }

    companion object {
        private const val TAG = "ChatsThresholdWarden"
    }

}
