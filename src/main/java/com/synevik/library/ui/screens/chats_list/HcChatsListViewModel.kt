/*
 * Keeps the chat list for the chats screen in step with the server. Pages come from a use case,
 * and live changes come from socket events. Both paths write into the updates delegate's chatsById
 * map and then publish through doChecksAndReplace, addChat or handle. viewState tracks only page
 * loading. While it is still Idle, the first non-Idle socket event triggers a refresh, so
 * subscribeOnEvents should run before any load is expected.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.socket.SocketRepository.SocketEvent
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.extensions.tickerFlow
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class HcChatsListViewModel(
    observeAgentsUseCase: HcObserveAgentsUseCase,
    observeAllDraftMessages: HcObserveAllDraftMessagesUseCase,
    private val chatDataMapper: NChatDataToChatInfoMapper,
    private val messageMapper: NMessageToChatInfoMapper,
    private val chatChangedMapper: SChatChangedToChatInfoMapper,
    private val chatsPageUseCase: HcChatsPageUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    getUserModelUseCase: HcGetUserModelUseCase,
    private val observeSocketStatusUseCase: HcObserveSocketStatusUseCase,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    chatsUpdatesDelegate: ChatsUpdatesDelegate,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val observeCurrentChatUseCase: HcObserveCurrentChatStateUseCase,
    chatsThresholdWarden: ChatsThresholdWarden,
    private val logger: HcLogger,
) : BaseViewModel() {

    /**
     * Exposed so the screen reads the chat list and loaded flag from the same delegate this view
     * model writes into.
     */
    val updatesDelegate = chatsUpdatesDelegate

    /**
     * Drops a second loadChats call while a page is in flight instead of queueing it. It is reset
     * in finally, whether the request succeeds or throws.
     */
    private var isLoading: Boolean = false
    private val viewState = MutableStateFlow<ChatsListViewState>(ChatsListViewState.Idle)
    val viewStateFlow = viewState.asStateFlow()
    /**
     * Count of chats with unread messages. It is recounted from the first page on each refresh and
     * overwritten by ChatsUnreadChanged socket events.
     */
    var unreadChatsCount: Int = 0

    val agents = observeAgentsUseCase.observeAgents()

    private val pendingChats = arrayListOf<ChatData>()

    /**
     * Merges by id, so a chat already held is replaced by the newer copy and new ids are added.
     * Then every held chat, not just the new ones, goes to doChecksAndReplace.
     */
    suspend fun storeChats(chats: List<ChatData>) {
        updatesDelegate.isChatsLoaded.update { true }
        val chatsById = updatesDelegate.chatsById
        chatsById.putAll(chats.associateBy { it.id })
        updatesDelegate.doChecksAndReplace(chatsById.values.toMutableList())
    }

    /**
     * Empties the map, the published list and the loaded flag, so the next stored page replaces
     * the list instead of merging into it.
     */
    suspend fun clearChats() {
        updatesDelegate.logger.log("ChatsUpdatesDelegate", "Clearing loaded chats")
        updatesDelegate.chatsById.clear()
        updatesDelegate.chatsFlow.value = emptyList()
        updatesDelegate.isChatsLoaded.update { false }
    }

    /**
     * When the current chat state is null, -1 is passed to clearUnreadCounter in place of an
     * opened chat id.
     */
    suspend fun upsertChat(chat: ChatData) {
        updatesDelegate.isChatsLoaded.update { true }
        val openedChatId = updatesDelegate.currentChatState.value
        updatesDelegate.addChat(updatesDelegate.clearUnreadCounter(chat, openedChatId ?: -1))
    }

    /**
     * Started eagerly in this view model's scope, so value is readable before anyone collects. It
     * reads Unknown until the warden emits.
     */
    val chatCreationAllowed: StateFlow<ChatCreationAllowedState> = chatsThresholdWarden
        .creationAllowedStateFlow
        .stateIn(this, SharingStarted.Eagerly, ChatCreationAllowedState.Unknown)

    /**
     * An offset of 0 means a refresh. For example, a first page of 20 chats with 5 unread clears
     * the list, sets unreadChatsCount to 5 and stores the 20. A call with offset 20 only merges
     * into what is held. If the customer is not initialized, no request is made and the state
     * becomes NotInitialized.
     */
    fun loadChats(query: ChatsQuery) {
        if (isLoading) return
        if (!customerInitializedUseCase.isInitialized()) {
            viewState.value = ChatsListViewState.NotInitialized
            return
        }
        isLoading = true
        val firstLoad = query.offset == 0
        launch {
            try {
                viewState.value = ChatsListViewState.Loading

                // Page size, sort and filter are fixed here; only the offset comes from the query.
                val loadedChats = chatsPageUseCase(
                    query.offset,
                    20,
                    optionSort = -1,
                    filter = "unread"
                )

                // The list is cleared only after the request returns, so the old chats stay listed
                // during loading and remain if the request throws.
                if (firstLoad) {
                    clearChats()
                    unreadChatsCount = loadedChats.count { it.unreadCount > 0 }
                }

                storeChats(loadedChats)

                // Saved only after a successful load, so loadNextPage and refreshChats reuse the
                // last query that actually loaded.
                updatesDelegate.currentQuery = query

                viewState.value = ChatsListViewState.Loaded
            } catch (e: Exception) {
                logger.printer.error(e)
                viewState.value = ChatsListViewState.Error(e)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Starts as an empty map until the draft observer first emits.
     */
    val draftMessages = observeAllDraftMessages.observeAllDrafts()
        .stateIn(this, SharingStarted.Eagerly, initialValue = emptyMap())

    val refreshTicker: Flow<Long> = tickerFlow(60.seconds)

    /** The next page after the chats already loaded. */
    fun loadNextPage() {
        // The offset is the number of distinct chats held. With 20 loaded it requests from 20, and
        // chats added by socket events also push the offset forward.
        loadChats(updatesDelegate.currentQuery.copy(offset = updatesDelegate.chatsById.size))
    }

    fun refreshChats() {
        // Keeps every other field of the last query and restarts from the first page.
        loadChats(updatesDelegate.currentQuery.copy(offset = 0))
    }

    /**
     * Changes only the local copy: the held chat is re-handled with unreadCount 0, and an id that
     * is not held does nothing.
     */
    fun emulateReadChat(chatId: Int) {
        launch {
            updatesDelegate.chatsById[chatId]?.let { chatInfo ->
                chatInfo.copy(unreadCount = 0).also {
                    updatesDelegate.handle(it, null)
                }
            }
        }
    }

    /**
     * Both collectors run in this view model's scope until it is cancelled. The current chat state
     * is collected with no action on each value.
     */
    fun subscribeOnEvents() {
        launch {
            observeCurrentChatUseCase.observeCurrentChatState().collect { }
        }
        launch {
            observeSocketEventsUseCase.socketRepository.events
                .collect { event -> handleSocketEvent(event) }
        }
    }

    private suspend fun handleSocketEvent(event: SocketEvent) {
        logger.log("ChatsList", "Received socket event: $event")

        // The first real socket event triggers the initial load
        if (event !is SocketEvent.Idle &&
            viewState.value is ChatsListViewState.Idle
        ) {
            refreshChats()
        }

        when (event) {
            is SocketEvent.GotNewChat -> {
                // A new chat is mapped, the list is marked loaded, and the chat is added without
                // clearing its unread counter.
                chatDataMapper.map(event.new)
                    .also {
                        updatesDelegate.isChatsLoaded.update { true }
                        updatesDelegate.addChat(it)
                    }
            }

            is SocketEvent.NewMessage -> {
                // The message is mapped to its chat, and the unread counter is cleared if that
                // chat is the one currently open.
                messageMapper.map(event.message)
                    .let { chat ->
                        updatesDelegate.isChatsLoaded.update { true }
                        val openedChatId = updatesDelegate.currentChatState.value
                        updatesDelegate.clearUnreadCounter(chat, openedChatId ?: -1)
                    }
                    .let {
                        updatesDelegate.logger.log(
                            "ChatsUpdatesDelegate",
                            "New chat from message: ${it.id}, unreadCounter: ${it.unreadCount}"
                        )
                        // Passed as handle's second argument, whereas emulateReadChat passes its
                        // chat as the first.
                        updatesDelegate.handle(null, it)
                    }
            }

            is SocketEvent.ChatChanged ->
                chatChangedMapper.map(event.changed)
                    .also { upsertChat(it) }

            is SocketEvent.ChatDeleted ->
                chatDataMapper.map(event.deleted)
                    .also {
                        updatesDelegate.logger.log("ChatsUpdatesDelegate", "Delete chat: ${it.id}")
                        // Removes by id, then republishes the remaining chats; an id not held
                        // still triggers the republish.
                        updatesDelegate.chatsById.remove(it.id)
                        updatesDelegate.doChecksAndReplace(updatesDelegate.chatsById.values.toMutableList())
                    }

            is SocketEvent.ChatMessagesUnreadChanged -> {
                event.unreadMessagesCount.also { unreadMessagesCount ->
                    // Only the count of a chat already listed changes.
                    updatesDelegate.chatsById[unreadMessagesCount.chatId]?.let {
                        upsertChat(it.copy(unreadCount = unreadMessagesCount.count))
                    }
                }
            }

            is SocketEvent.ChatsUnreadChanged -> {
                // The server's total replaces whatever was counted from the first page.
                unreadChatsCount = event.unreadChatsCount.unreadChatsCount
            }

            is SocketEvent.Idle -> {
                logger.log("ChatsList", "Subscribed on socket events")
            }

            else -> {
            }
        }
    }
}
