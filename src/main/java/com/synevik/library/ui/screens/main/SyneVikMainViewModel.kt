/*
 * Gives the host screen thin wrappers over its use cases: flows for the chats counter and the SDK
 * state, the chats config, socket connect and disconnect, the stored screen tag and the stored
 * last chat. getLastChatModel turns the stored last screen into a ChatScreenModel, which the
 * screen uses to decide what opens first. updateUnreadChatsCount refreshes the count in a
 * coroutine and logs failures instead of throwing them.
 */
package com.synevik.library.ui.screens.main

import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.use_cases.HcDisconnectSocketUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The SDK's host screen: the unread count of the chats tab, the SDK's readiness, the socket while
 * the screen lives, and which screen opens first.
 */
class SyneVikMainViewModel(
    observeChatStateUseCase: HcObserveChatsStateCounterUseCase,
    private val SDKCoroutineScope: CoroutineScope,
    private val messageSender: MessagesSender,
    private val loadApplicationUseCase: HcLoadApplicationUseCase,
    private val observeSdkStateUseCase: HcObserveSdkStateUseCase,
    private val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
    private val disconnectSocketUseCase: HcDisconnectSocketUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val saveScreenTagUseCase: HcSaveScreenTagUseCase,
    private val setCustomerHaveChatsUseCase: HcSetCustomerHaveChatsUseCase,
    private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
    private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
    private val logger: HcLogger,
) : BaseViewModel() {

    /** Which chat opens first, and whether the customer has chats to list. */
    data class ChatScreenModel(val chatId: Int?, val isBroadcastChat: Boolean, val shouldShowChats: Boolean)

    /**
     * Read once, when the view model is built; the screen observes this counter for the chats
     * tab's unread count.
     */
    val state = observeChatStateUseCase.getChatsCounter()

    /**
     * Calls the use case for its flow on every call; collectors get the SDK's state from it.
     */
    fun observeSdkStateUseCase() = observeSdkStateUseCase.sdkStateFlow()

    fun getSdkConfigUseCase() = getSdkConfigUseCase.buildChatsConfig()

    fun getLastChatModel(chatId: Int, isBroadcastChat: Boolean?): ChatScreenModel {
        /**
         * Example: a stored last chat of -1 fails isValidChatId and becomes a null chatId, so no
         * chat opens first.
         */
        val lastScreen = getLastChatModelUseCase.resolveLastScreen(chatId, isBroadcastChat)
        /**
         * shouldShowChats is taken from the use case's isChatsLoading flag.
         */
        return ChatScreenModel(
            chatId = lastScreen.lastChat?.takeIf { isValidChatId(it) },
            isBroadcastChat = lastScreen.isLastChatBroadcast,
            shouldShowChats = lastScreen.isChatsLoading,
        )
    }

    fun initSocket() = initSocketRepositoryUseCase.initSocket()

    fun disconnectSocket() = disconnectSocketUseCase()

    /** Refreshes the count of chats with unread messages; a failure keeps the count known. */
    fun updateUnreadChatsCount() {
        // Runs in a coroutine, so this method returns before the count has been fetched.
        launch {
            try {
                unreadChatsCountUseCase.getCount()
            } catch (e: Exception) {
                // Any Exception is logged under this class's tag and swallowed, so a failed fetch
                // does not reach the screen as an exception.
                logger.logException("SyneVikMainViewModel", e)
            }
        }
    }

    fun saveScreenTag(tag: String) = saveScreenTagUseCase(tag)

    fun clearLastChatId() {
        // Looks the use case up in the SDK's Koin container at call time rather than taking it in
        // the constructor; it saves a null chat id.
        hcKoin().get<HcSaveLastChatIdUseCase>().saveLastChatId(null, false)
    }
}
