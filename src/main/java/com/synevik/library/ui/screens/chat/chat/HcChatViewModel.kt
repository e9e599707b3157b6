/*
 * Backs the chat screen. It keeps the open chat's id, data, user state and view state in flows,
 * and turns screen calls and incoming events into use-case calls. The chat id in chatIdFlow drives
 * the work: setChatIdTask takes either the new-chat path (pre-chat, department and welcome forms)
 * or the existing-chat path (team state, chat info, first messages page). Sending from a new chat
 * first passes checkUserIsInitialized. Content that cannot go out yet is parked in the sender's
 * pendingData under lastChatToken, and createUserAndSendMessage resends it. The event handlers
 * compare the event's chat id with the current one before touching the flows or the messages
 * delegate. While a chat is still new, messages for other chats are buffered and then applied in
 * onChatCreated.
 */
package com.synevik.library.ui.screens.chat.chat

import com.gapps.library.api.VideoService
import com.synevik.library.base.BaseViewModel
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.mappers.MessageMappers
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcEmitInnerSocketEventUseCase
import com.synevik.library.repository.use_cases.HcEmitTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcEndChatUseCase
import com.synevik.library.repository.use_cases.HcGetAdvancedSettingsUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcMessagesPageUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegate
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.MetricDelegate
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegate
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.utils.constants.isChatExists
import com.synevik.library.utils.logger.HcLogMessageType
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.constants.hasValue
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.constants.isWelcomeProvider
import com.synevik.library.utils.hcKoin
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The class is itself the CoroutineScope for every launch and stateIn below, so all of its work
 * runs in the view model's own scope. The opt-in covers transformLatest in chatStateFlow. The
 * three constructor parameters without val are read only while the properties are built.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HcChatViewModel(
    hcObserveAgentsUseCase: HcObserveAgentsUseCase,
    hcObserveChatsStateCounterUseCase: HcObserveChatsStateCounterUseCase,
    chatsThresholdWarden: ChatsThresholdWarden,
    private val videoService: VideoService,
    internal val messagesSender: MessagesSender,
    private val messageMappers: MessageMappers,
    private val customerToUserMapper: NCustomerToHcUserModelMapper,
    private val chatInfoMapper: NChatDataToChatInfoMapper,
    private val messagesPageUseCase: HcMessagesPageUseCase,
    private val saveUserDataUseCase: HcSaveUserDataModelUseCase,
    internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    internal val getAgentUseCase: HcGetAgentUseCase,
    internal val getUserModelUseCase: HcGetUserModelUseCase,
    private val loadChatUseCase: HcLoadChatUseCase,
    private val saveDraftMessageUseCase: HcSaveDraftMessageUseCase,
    internal val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
    private val getArticlePreviewUseCase: HcGetArticlePreviewUseCase,
    private val rateChatUseCase: HcRateChatUseCase,
    private val endChatUseCase: HcEndChatUseCase,
    private val setChatReadStateUseCase: HcSetChatReadStateUseCase,
    private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val observeDraftMessageUseCase: HcObserveDraftMessageUseCase,
    internal val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    internal val observeSocketStatusUseCase: HcObserveSocketStatusUseCase,
    internal val subscribeOnTypingEventsUseCase: HcSubscribeOnTypingEventsUseCase,
    internal val unsubscribeFromTypingEventsUseCase: HcUnsubscribeFromTypingEventsUseCase,
    internal val emitTypingEventsUseCase: HcEmitTypingEventsUseCase,
    private val emitInnerSocketEventUseCase: HcEmitInnerSocketEventUseCase,
    private val getAdvancedSettingsUseCase: HcGetAdvancedSettingsUseCase,
    internal val setCurrentChatStateUseCase: HcSetCurrentChatStateUseCase,
    private val metricsDelegate: MetricsDelegateImpl,
    private val preChatDelegate: PreChatDelegateImpl,
    private val messagesDelegate: MessagesDelegateImpl,
    internal val logger: HcLogger,
) : BaseViewModel(), MetricDelegate by metricsDelegate, PreChatDelegate by preChatDelegate, MessagesDelegate by messagesDelegate {

    // Guards against overlapping page loads. The public loadMessagesPage sets it before it
    // launches. Only the finally block of the private loadMessagesPage clears it, so a failed or
    // cancelled load still releases it.
    private var messagesLoading = false

    /** The messages as the chat screen reads them: whether a page is loading. */
    internal val messagesStore = MessagesStore()

    // Inner class with no state of its own: isLoading reads the outer flag on every access, so it
    // always matches the current load.
    internal inner class MessagesStore {
        val isLoading: Boolean
            get() = messagesLoading
    }

    // These MutableStateFlows keep only their latest value, so an emit or value assignment
    // replaces the previous state, and a collector that starts later still receives it.
    private val userStateFlow = MutableStateFlow(UserStateData())
    private val chatDataFlow = MutableStateFlow(ChatData())
    private val viewStateFlow = MutableStateFlow<ChatViewState>(ChatViewState.Loading)
    // These MutableSharedFlows have no replay or buffer. An emit with no collector returns at once
    // and the value is lost; with collectors, emit suspends until each one has taken the value.
    private val chatActionsFlow = MutableSharedFlow<ChatActionsViewState>()
    private val chatEventsFlow = MutableSharedFlow<Any>()
    private val draftEventsFlow = MutableSharedFlow<MessageViewState>()

    // Ids of the agents the screen shows; agentsFlow filters the observed agents by it.
    // loadChatInfo fills it from the chat members and onChatChanged extends it. An equal set is
    // not re-emitted by the StateFlow.
    internal val agentIdsFlow = MutableStateFlow(emptySet<Int?>())

    // Started lazily, so its value stays null until something collects it. getUserModel reads
    // value directly and falls back to the stored user while it is null or its id is not valid.
    private val userModelFlow: StateFlow<HcUserModel?> =
        chatDataFlow.map<ChatData, HcUserModel?> { it.customer }.stateIn(this, SharingStarted.Lazily, null)

    // -1 until a chat is known
    internal val chatIdFlow = MutableStateFlow(-1)
    private val pendingItems = arrayListOf<Any>()
    // Set by setChatIdTask on the existing-chat path and cleared in onChatCreated once a broadcast
    // is answered. Page loads, read marks and bot answers pass it on.
    var broadcastChat = false
    var pendingChatToken: String? = null
    // Key under which sendMessageTask parks content in the sender's pendingData.
    // createUserAndSendMessage parses it back with UUID.fromString to resend that content.
    private var lastChatToken: String? = null
    // Set only when requestWelcomeForm actually emits the request, and cleared by hideWelcomeForm,
    // so the waiting form is requested at most once until it is hidden.
    private var welcomeFormShown = false
    // Taken from the loaded chat's isClosed in loadChatInfo.
    var chatEnded = false
    var isClosed = false
    // Set by setDepartmentId, or by createUserAndSendMessage when it is given a department. It is
    // passed with every text send and resend.
    private var departmentId: String? = null
    // Filled by subscribeOnEvents. Each call adds three more jobs next to any already listed, and
    // earlier jobs keep running unless the screen cancels them.
    internal val subscriptionJobs = arrayListOf<Job>()

    // Reads and writes go through chatIdFlow, so every assignment, including those in
    // onChatCreated, reaches chatStateFlow and any other collector of the id. An equal value is
    // not re-emitted.
    internal var chatId: Int
        get() = chatIdFlow.value
        set(value) {
            chatIdFlow.value = value
        }

    // Carries the MessageViewState events emitted by page loads and by sends from a new chat:
    // loading, loaded and error.
    val draftFlow = draftEventsFlow.asSharedFlow()

    val socketStatusFlow = MutableSharedFlow<Any>().asSharedFlow()

    // Example: observed agents A, B and C with ids 1, 2 and 3, and agentIdsFlow holding {2, 3},
    // gives [B, C]. The list is recomputed when either side changes, and it is empty until first
    // collected.
    val agentsFlow = hcObserveAgentsUseCase
        .observeAgents()
        .map { agents -> agents.values.toList() }
        .combine(agentIdsFlow) { agents, agentIds -> agents.filter { it.id in agentIds } }
        .stateIn(this, SharingStarted.Lazily, emptyList())

    // transformLatest cancels the draft observation of the previous chat whenever the id changes,
    // so only the current chat's draft state is emitted. The value is null until first collected.
    val chatStateFlow = chatIdFlow
        .transformLatest {
            emitAll(observeDraftMessageUseCase(it))
        }
        .stateIn(this, SharingStarted.Lazily, null)

    val chatsCounterFlow = hcObserveChatsStateCounterUseCase.getChatsCounter()

    val viewStateSharedFlow = viewStateFlow.asStateFlow()
    // Merges this class's chat actions with the messages delegate's actions. shareIn without
    // replay means that actions emitted before the first collector, or while no collector is
    // active, are not delivered.
    val typingFlow = merge(chatActionsFlow, messagesDelegate.actionsSharedFlow).shareIn(this, SharingStarted.Lazily)
    val eventsSharedFlow = chatEventsFlow.asSharedFlow()

    // combine emits only after the warden's creation state has emitted once, which is why the
    // current chat data is given as the initial value. Every later warden emission re-publishes the
    // chat data with the new creation state, so observers refresh.
    val chatDataStateFlow = chatDataFlow
        .combine(chatsThresholdWarden.creationAllowedStateFlow) { chat, state -> chat.withCreationState(state) }
        .stateIn(this, SharingStarted.Lazily, chatDataFlow.value)

    val userStateSharedFlow = userStateFlow.asStateFlow()

    // Decides most branches here. A new chat skips page requests and chat-info loads, and instead
    // goes through the pre-chat, department and welcome forms.
    fun isNewChat() =
        !chatIdFlow.value.isChatExists

    /** A chat started on this screen that the server has not created yet. */
    fun isChatStarted() = isNewChat()

    /**
     * Starts routing socket events, sender events and the current chat id; the jobs end with the
     * view model or when the screen cancels [subscriptionJobs].
     */
    fun subscribeOnEvents() {
        // Each subscription object gets this view model and runs in its own job, so cancelling one
        // job in subscriptionJobs leaves the other two running.
        subscriptionJobs += launch { SocketEventsSubscription(this@HcChatViewModel)() }
        subscriptionJobs += launch { SendEventsSubscription(this@HcChatViewModel)() }
        subscriptionJobs += launch { ChatIdSubscription(this@HcChatViewModel)() }
    }

    // Edited messages and failed sends go through the same add path as new messages, and the
    // messages delegate decides how each one is shown.
    private suspend fun sendMessageModel(messageModel: MessageModel) {
        messagesDelegate.handleMessagesAdded(listOf(messageModel))
    }

    // The config's chat-list visibility serves as the team-online signal. Because viewStateFlow
    // keeps one value, this replaces any earlier view state.
    suspend fun updateTeamState() {
        val online = getSdkConfigUseCase.buildChatsConfig().isChatListVisible
        if (online) {
            viewStateFlow.emit(ChatViewState.TeamOnline)
        } else {
            viewStateFlow.emit(ChatViewState.TeamOffline)
        }
    }

    // The chat id is read when the coroutine runs, not when this is called.
    fun sendMessage(uri: SUri?, text: String?, extraText: String?) {
        launch {
            // The launched coroutine is passed as the scope, so the InitialLoaded emit that
            // sendMessageTask starts runs as its child.
            sendMessageTask(this, text, uri, extraText)
        }
    }

    suspend fun sendMessageTask(
        coroutineScope: CoroutineScope,
        textContent: String?,
        file: SUri?,
        onboarding: String?
    ) {
        // False means the content cannot go to a chat yet: either the pre-chat form was just
        // requested or customer creation was started.
        val isChatCreated = checkUserIsInitialized()

        // A new chat gets no page load, so the screen is told here that the initial list is
        // loaded. The emit runs in its own coroutine so the send does not wait for collectors.
        if (isChatStarted()) {
            coroutineScope.launch {
                draftEventsFlow.emit(MessageViewState.InitialLoaded)
            }
        }

        if (!isChatCreated) {
            // A fresh UUID string keys this attempt's content. Text goes in as a Pair with a null
            // second value and a file as the SUri itself, both under the same key.
            lastChatToken = UUID.randomUUID().toString()
            messagesSender.pendingData
                .also {
                    textContent?.let { content ->
                        it[lastChatToken!!] = Pair(content, null)
                    }
                    file?.let { suri ->
                        it[lastChatToken!!] = suri
                    }
                }

            // Nothing is sent here; createUserAndSendMessage resends the parked content under the
            // token.
            return
        }

        // The chat can still be new after the check passes, for example when the customer is
        // already initialized and no form is needed. In that case the waiting form is requested
        // before the first message goes out.
        if (isChatStarted()) {
            requestWelcomeForm()
        }

        textContent?.let {
            // kind is the current chat id, read at send time. isOnline is the same chat-list
            // visibility flag that updateTeamState treats as team online.
            messagesSender.sendTextMessages(
                kind = getChatId(),
                message = it,
                department = departmentId,
                isOnline = getSdkConfigUseCase.buildChatsConfig().isChatListVisible,
            )
            // The draft is cleared only after text is handed to the sender.
            saveDraftMessage(null)
        }

        // A file is sent after any text through its own sender call, so a call with both produces
        // two sends.
        file?.let {
            messagesSender.sendFile(
                kind = getChatId(),
                uri = it,
            )
        }
    }

    fun saveLastChatData(chatId: Int?, broadcast: Boolean) {
        // NonCancellable makes the coroutine independent of the view model's job, so the write
        // still runs if the scope is cancelled, for example when the screen closes right after.
        launch(NonCancellable) {
            saveLastChatIdUseCase.saveLastChatId(chatId, broadcast)
        }
    }

    // Example: on an existing chat with no load running, loadMessagesPage(0) sets the flag and
    // starts an initial load. A second call before that load ends returns at once, as does any
    // call for a new chat. The flag is set before launch, so an immediate second call is already
    // refused.
    fun loadMessagesPage(page: Int) {
        // Never request server with page index in a new chat
        if (isNewChat() || messagesLoading) return
        messagesLoading = true

        launch {
            // Page 0 is the initial load: the list is cleared first, and InitialLoading and
            // InitialLoaded are emitted instead of the continuous pair.
            loadMessagesPage(this, page, page == 0)
        }
    }

    // Shares the same guard, so a refresh while a load is running is ignored.
    fun refreshMessages(page: Int) = loadMessagesPage(page)

    private suspend fun loadMessagesPage(scope: CoroutineScope, page: Int, init: Boolean) {
        try {
            if (init) {
                messagesDelegate.clearMessages()
            }

            val state = if (init) MessageViewState.InitialLoading else MessageViewState.ContinuousLoading
            draftEventsFlow.emit(state)

            try {
                // Requests a page of 20 for the chat id as it is read now. Only the first
                // component of the result is used.
                val (messages) = messagesPageUseCase.execute(chatId, 20, page, broadcastChat)
                // Only the first page marks the chat as read. In a broadcast chat it also hands
                // the first message's broadcast to the metrics delegate and reports the broadcast
                // chat as opened.
                if (page == 0) {
                    if (broadcastChat) {
                        messages.firstOrNull()?.broadcast?.let { broadcast ->
                            metricsDelegate.broadcastMessage = broadcast
                            metricsDelegate.setBroadcastChatOpened()
                        }
                    }

                    setChatReadState()
                }

                messagesDelegate.appendMessages(messages)

                val modelState = if (init) MessageViewState.InitialLoaded else MessageViewState.ContinuousLoaded
                draftEventsFlow.emit(modelState)
            } catch (e: Exception) {
                e.printStackTrace()
                logger.logDebug("makeMessagesRequest", "error loading: chat $chatId, error: ${e.localizedMessage}")
                when (e) {
                    // special case for display static text instead of chat information
                    is ChatAccessException -> viewStateFlow.value = ChatViewState.ChatUnavailable
                    is ChatDeletedException -> viewStateFlow.value = ChatViewState.ChatDeleted
                    // show error text and stop screen job
                    else -> {
                        viewStateFlow.value = ChatViewState.Error(e)
                        draftEventsFlow.emit(MessageViewState.Error(e))
                        // Cancels the coroutine running this load, which is the scope passed from
                        // loadMessagesPage, so no later step in it runs. The outer finally still
                        // clears the loading flag.
                        scope.coroutineContext.cancel()
                    }
                }
            }
        } finally {
            messagesLoading = false
        }
    }

    fun rateChat(score: Int) {
        launch {
            try {
                // The chat id is read when the coroutine runs. Success emits RatingRequestGone; on
                // failure only a log entry is written and no action is emitted.
                rateChatUseCase.rateChatAsync(
                    chatId = getChatId(),
                    score = score,
                )

                chatActionsFlow.emit(ChatActionsViewState.RatingRequestGone)
            } catch (exception: Exception) {
                logger.logErrorWithException(
                    tag = "rateChat",
                    message = "rate chat error",
                    throwable = exception,
                )
            }
        }
    }

    /** Drops the chat's messages from the screen. */
    fun clearHistory() {
        launch { messagesDelegate.clearMessages() }
    }

    fun endChat() {
        launch {
            try {
                // Calls the repository's API directly with a status map; 5 is the value that
                // onChatChanged maps to isClosed. No local state changes here, and a failure is
                // only logged.
                endChatUseCase.repository.api.updateChatAsync(
                    getChatId(),
                    mapOf("status" to 5)
                )
            } catch (e: Exception) {
                logger.logErrorWithException("endChat", "end chat error", e)
            }
        }
    }

    fun getUserModel(): HcUserModel? {
        // The chat data's customer wins when its id is valid. Otherwise the stored user is
        // converted: for example, null serverId, name and blocked become id -1, name "" and
        // isBlocked false. Returns null when neither source has a user.
        return userModelFlow.value?.takeIf { isValidId(it.id) } ?: getUserModelUseCase.getUserModel()?.let { user: HCUser ->
            val userName = user.name ?: ""
            HcUserModel().apply {
                id = user.serverId ?: -1
                name = userName
                initials = getInitials(userName)
                email = user.email
                isBlocked = user.blocked ?: false
            }
        }
    }

    fun currentUser(): HcUserModel? = getUserModel()

    // Only an agent the SDK knows: a bot, or an agent it was not told of, is null (no "-1" typer).
    fun getAgent(id: Int?): HcUserModel? = hcKoin().get<InMemoryRepository>().getAgent(id)

    // Reads the id at the moment of the call. Launched work calls it inside the coroutine, so a
    // chat switch before the coroutine runs changes the target.
    fun getChatId(): Int {
        return chatIdFlow.value
    }

    fun currentChatId(): Int = chatIdFlow.value

    /**
     * Sends the answer to a bot question: a chosen variant, or a typed value. The draft is cleared
     * afterwards.
     */
    fun answerBot(
        botParameters: MessageModel.BotParameters,
        answerVariant: MessageModel.AnswerVariant? = null,
        answerLabel: String? = null,
        answerValue: String? = null,
    ) {
        // Example: a variant labelled "Yes" with option "opt1" and no answerLabel gives text "Yes"
        // and channelId "opt1". A typed value "42" alone gives "42" for both. With nothing given,
        // both are empty.
        launch {
            messagesSender.createMessageModel(
                kind = getChatId(),
                text = answerLabel ?: answerVariant?.label ?: answerValue ?: "",
                // A broadcast bot is answered by replying to the broadcast; a chat's bot through the gateway.
                isBot = broadcastChat,
                botParameters = botParameters,
                answer = answerVariant,
                textValue = answerValue,
            ).also {
                // The answer is the bot part that the gateway's reply is shown from.
                it.parts = listOf(MessagePart.Bot(it.text.orEmpty()))
                // Uses the variant's option, else the typed value, so a typed-only answer still gets a
                // channel id.
                it.channelId = answerVariant?.option ?: answerValue ?: ""
                // Enqueued only after parts and channelId have been set on the created model.
                messagesSender.enqueueMessage(it)
            }

            saveDraftMessage(null)
        }
    }

    private suspend fun checkUserIsInitialized(): Boolean {
        // An existing chat needs no customer or form checks.
        if (!isNewChat()) return true

        preChatDelegate.reloadItems()
        val items = preChatDelegate.visibleItems

        // Only a department picker or a GDPR checkbox does not require the pre-chat form
        if (!items.any { it.type != PreChatItem.Type.DEPARTMENT_PICKER && it.type != PreChatItem.Type.GDPR_CHECKBOX }) {
            // Example: if the visible items are only a department picker and a GDPR checkbox, or
            // there are none, an uninitialized customer is created now and the send is parked
            // (false). An initialized customer sends at once (true).
            if (!customerInitializedUseCase.isInitialized()) {
                createUserAndSendMessage(null, null)
                return false
            }
            return true
        }

        // The form is requested only once. The flag is set right after the request below, so the
        // next send passes this check and goes out.
        if (preChatDelegate.isPreChatFormSkipped) return true

        chatActionsFlow.emit(ChatActionsViewState.PreChatFormRequest)
        preChatDelegate.isPreChatFormSkipped = true

        return false
    }

    /**
     * Saves the user (the pre-chat form's data, when given), then sends what waited under the last
     * token, and asks for the welcome form.
     */
    fun createUserAndSendMessage(user: HCUser?, department: String?) {
        launch {
            try {
                user?.let { saveUserDataUseCase.saveUser(it) }
                logger.log("HCSocketRepository", "User created")
                // A null department keeps any department set earlier.
                department?.let { departmentId = it }
                // If no token was ever stored, UUID.fromString gets null and throws. The catch
                // below then only logs, so nothing is resent and no welcome form is requested.
                val uuid = UUID.fromString(lastChatToken)
                messagesSender.resendPendingData(
                    getChatId(),
                    uuid,
                    departmentId,
                    getSdkConfigUseCase.buildChatsConfig().isChatListVisible
                )
                requestWelcomeForm()
            } catch (e: Exception) {
                logger.log("HCLog", "Can't update or create user: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    fun saveDraftMessage(text: String?) {
        // Non-cancellable like saveLastChatData. The chat id is read inside the coroutine, so the
        // draft is saved under the chat current at that moment.
        launch(NonCancellable) {
            saveDraftMessageUseCase.saveDraftMessage(getChatId(), text)
        }
    }

    // Example: with isWaitingMessageEnabled true and isChatListVisible false, nothing is emitted
    // and the flag stays false, so a later call checks the config again.
    suspend fun requestWelcomeForm() {
        if (!welcomeFormShown) {
            val config = getSdkConfigUseCase.buildChatsConfig()
            if (config.isWaitingMessageEnabled && config.isChatListVisible) {
                chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestVisible)
                welcomeFormShown = true
            }
        }
    }

    // Emits only while a form is shown, then allows a new request.
    suspend fun hideWelcomeForm() {
        if (welcomeFormShown) {
            chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestGone)
            welcomeFormShown = false
        }
    }

    suspend fun setChatReadState() {
        // Needs both an existing chat and the mark-as-read setting turned on. Only the read-state
        // call is wrapped, and its failures are logged.
        val markAsRead = getAdvancedSettingsUseCase.markChatAsReadAsync()
        if (!getChatId().isChatExists || !markAsRead) return
        try {
            setChatReadStateUseCase(getChatId(), broadcastChat)
        } catch (exception: Exception) {
            logger.logErrorWithException(
                tag = "setChatReadState",
                message = "read chat error",
                throwable = exception,
            )
        }
    }

    // The switch runs in a coroutine, and callers are not told when it finishes.
    fun setChatId(chatId: Int, isBroadcastChat: Boolean) {
        launch { setChatIdTask(chatId, isBroadcastChat) }
    }

    /** Starts a new chat in place when [newChat] is set; otherwise the open chat is let go. */
    fun selectChat(chatId: Int?, newChat: Boolean) {
        // With newChat false nothing happens. With true, a null chatId becomes -1, and the list is
        // cleared before the id is set, so the new-chat path starts empty.
        if (newChat) {
            launch {
                messagesDelegate.clearMessages()
                setChatIdTask(chatId ?: -1, false)
            }
        }
    }

    private suspend fun setChatIdTask(chatId: Int, isBroadcastChat: Boolean) {
        // The id is set first so that isChatStarted below reflects the new chat.
        chatIdFlow.value = chatId

        saveLastChatData(chatId, isBroadcastChat)

        // New-chat path: the pre-chat items decide between the department form and the plain
        // new-chat state. No chat info or pages are loaded here.
        if (isChatStarted()) {
            preChatDelegate.reloadItems()
            if (
                preChatDelegate.hasDepartmentPicker &&
                isChatStarted() &&
                getUserModel() != null &&
                getSdkConfigUseCase.buildChatsConfig().departmentsEnabled
            ) {
                // pendingRefresh stops the department form from being requested twice. Once it is
                // set, later calls for a new chat that meets these conditions return without
                // emitting any state.
                if (preChatDelegate.pendingRefresh) return

                viewStateFlow.emit(ChatViewState.DepartmentsFormRequest)
                preChatDelegate.pendingRefresh = true

                return
            }

            viewStateFlow.emit(ChatViewState.NewChat)
            return
        }

        // Existing-chat path: the team state is emitted first, then the broadcast state, the chat
        // info and the first page.
        updateTeamState()

        saveLastChatData(chatId, isBroadcastChat)

        chatIdFlow.value = chatId
        broadcastChat = isBroadcastChat

        // A broadcast chat replaces the team state just emitted with NewBroadcastChat.
        if (isBroadcastChat) {
            viewStateFlow.value = ChatViewState.NewBroadcastChat
        }

        // Chat info is loaded in its own coroutine only when hasValue finds no chatStarted in the
        // current chat data, the chat is not new and it is not a broadcast chat. Otherwise the
        // skip is logged.
        if (!hasValue((chatDataFlow.value as ChatData).chatStarted)
            && !isChatStarted()
            && !broadcastChat
        ) {
            launch { loadChatInfo(this, chatId) }
        } else {
            logger.log(
                "Chat",
                buildString {
                    append("Skip loading chat info. ")
                    append("chatId: ")
                    append(chatId)
                    append(", isNewChat: ")
                    append(isChatStarted())
                    append(", isBroadcastChat: ")
                    append(broadcastChat)
                }
            )
        }

        // Runs without waiting for loadChatInfo, so the info and the first page load side by side.
        // The call is ignored if a load is already running.
        loadMessagesPage(0)
    }

    fun setDepartmentId(departmentId: String?) {
        // The department id also becomes the pre-chat search query. NewChat is emitted after
        // updateTeamState, so it replaces the team state on viewStateFlow.
        launch {
            this@HcChatViewModel.departmentId = departmentId
            preChatDelegate.searchQuery = departmentId
            updateTeamState()
            viewStateFlow.emit(ChatViewState.NewChat)
        }
    }

    private suspend fun loadChatInfo(scope: CoroutineScope, chatId: Int) {
        try {
            // On success, state is published in this order: temp-messages flag, chatEnded, chat
            // data, members as agent ids (the old ids are kept when members is null), online
            // state, then the typing subscription. Every failure is logged after its view state is
            // set.
            val chatData = loadChatUseCase.execute(chatId, false)
            messagesDelegate.tempMessagesEnabled = chatData.isBroadcast || chatData.blocked
            chatEnded = chatData.isClosed
            chatDataFlow.value = chatData
            if (chatData.members != null) agentIdsFlow.value = chatData.members

            val state = if (chatData.isOnline) UserState.ONLINE else UserState.OFFLINE
            userStateFlow.value = UserStateData(state)

            subscribeOnTypingEventsUseCase.execute(chatId)
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                // special case for display static text instead of chat information
                is ChatAccessException -> viewStateFlow.value = ChatViewState.ChatUnavailable
                is ChatDeletedException -> viewStateFlow.value = ChatViewState.ChatDeleted
                // show error text and stop screen job
                else -> {
                    viewStateFlow.value = ChatViewState.Error(e)
                    // Cancels the coroutine launched in setChatIdTask, which ends only this info
                    // load; the page load started separately is unaffected.
                    scope.coroutineContext.cancel()
                }
            }
            logger.logException("HcChatViewModel", e)
        }
    }

    fun loadArticle(articleId: Int, articleSentHandler: (KbOutModel) -> Unit) {
        launch {
            try {
                articleSentHandler.invoke(getArticlePreviewUseCase.execute(articleId))
            } catch (e: Exception) {
                articleSentHandler.invoke(KbOutModel())
                logger.logException("loadArticle", e)
                logger.log(
                    HcLogMessageType.Debug,
                    "loadArticle",
                    e = e
                )
            }
        }
    }

    fun generateTextToCopy(messageModel: MessageModel) {
        launch {
            // Example: parts with the title "Hi" and one file a.png at url u give "Hi\na.png |
            // u\n". A null title leaves just the newline before the file lines. The result goes
            // out as a String on chatEventsFlow.
            val mes = MessagePartsToContentMapper().map(messageModel.parts).title

            val urlsBuilder = StringBuilder()
            messageModel.parts.forEach {
                if (it is MessagePart.File) {
                    urlsBuilder.append(it.file.name)
                        .append(" | ")
                        .append(it.file.url)
                        .append("\n")
                }
            }

            chatEventsFlow.emit(
                "${mes ?: ""}\n$urlsBuilder"
            )
        }
    }

    suspend fun onAgentOnline(changed: SUserChanged) {
        // isOnline null counts as offline. The state carries the changed user's id.
        val data = if (changed.isOnline == true) {
            UserStateData(UserState.ONLINE, changed.id)
        } else {
            UserStateData(UserState.OFFLINE, changed.id)
        }
        userStateFlow.emit(data)
    }

    fun onChatChanged(changed: SChatChanged) {
        val eventChatId = changed.chatId
        val currentChatId = chatId
        // Ignored unless the current id is positive and equal to the event's. Example: status 5
        // with isLocked null sets isClosed true and keeps blocked; any other status sets isClosed
        // false.
        if (currentChatId > 0 && eventChatId == currentChatId) {
            if (changed.status != null) {
                chatDataFlow.update {
                    it.copy(status = changed.status, isClosed = changed.status == 5, blocked = changed.isLocked ?: it.blocked)
                }
            }

            // Runs even when the event has no status, re-syncing the delegate with the current chat
            // data: temp (bot) messages are on in broadcast chats and while a bot holds the chat.
            messagesDelegate.tempMessagesEnabled = chatDataFlow.value.isBroadcast || chatDataFlow.value.blocked
            // Invalid ids are skipped. A known id leaves the set equal, so nothing new is emitted.
            changed.agentId?.let {
                if (it.isValidId()) agentIdsFlow.value = agentIdsFlow.value + it
            }
        }
    }

    suspend fun onChatCreated(chat: NChatData) {
        // Acts only while the screen holds a new chat or a broadcast chat, so a creation event
        // arriving later for an already open chat changes nothing.
        if (!isChatStarted() && !broadcastChat) return
        if (broadcastChat) {
            // The previous chat id is reported as deleted once the real chat exists
            val tmpChatId = chatId
            chatId = chat.id
            emitInnerSocketEventUseCase(SocketRepository.SocketEvent.ChatDeleted(NChatData(id = tmpChatId)))
            metricsDelegate.setBroadcastMessageReplied()
            broadcastChat = false
        }
        // The mapped data's id is written again, so chatId ends as chatData.id whichever branch
        // ran.
        val chatData = chatInfoMapper.map(chat)
        chatId = chatData.id
        chatDataFlow.value = chatData
        subscribeOnTypingEventsUseCase.execute(chatId)
        saveLastChatData(chat.id, false)
        viewStateFlow.emit(ChatViewState.ChatCreated(chatId = chatData.id))

        val welcomeMessage = chatData.lastMessage
        val chatIsTemp = chatData.isBroadcast
        // Temp messages stay on only for a broadcast chat. applyTempMessages gets the new id,
        // which is the key onNewMessage buffered that chat's messages under.
        messagesDelegate.tempMessagesEnabled = chatIsTemp
        messagesDelegate.applyTempMessages(chatData.id)
        if (welcomeMessage != null) {
            // The id is captured before launching. If the chat switches before onMessagesSent
            // runs, its id check drops the welcome message.
            val currentChatId = chatId
            launch { onMessagesSent(currentChatId, welcomeMessage) }
        }
    }

    suspend fun onChatDeleted(chat: NChatData) {
        // Deletion of any other chat does not touch the screen.
        if (chat.id != chatId) return
        viewStateFlow.emit(ChatViewState.ChatDeleted)
    }

    suspend fun onMessageChanged(edit: MessageSocketEdit) {
        val mapper = messageMappers.messageSocketEdit
        // Edits for other chats are dropped. A matching edit is mapped and goes through the add
        // path.
        if (edit.chat != chatId) return
        val messageModel = mapper.map(edit)
        sendMessageModel(messageModel)
    }

    suspend fun onMessageDeleted(deleted: MessagesSocketDeleted) {
        if (deleted.chatId != chatId) return
        messagesDelegate.handleMessageDeleted(deleted)
    }

    suspend fun onMessageError(chatId: Int, messageCid: String?, error: Exception) {
        // Errors for other chats are ignored; for the current chat the error also becomes the view
        // state.
        if (chatId != this.chatId) return
        viewStateFlow.emit(ChatViewState.Error(error))
        // The unsent message is shown again as failed.
        val messageModel = MessageModel(channelId = messageCid, status = MessageModel.STATUS_FAILED)
        sendMessageModel(messageModel)
    }

    fun onMessagesRead(ids: List<String?>) {
        // Example: ids ["a", "x"] with messages a and b. The message a is replaced by a copy with
        // isRead true, x matches nothing and is skipped, and the list is then written back to
        // messagesState.
        val messages = messagesDelegate.currentMessages()
        ids.forEach { messageId ->
            val messageIndex = messages.indexOfFirst { it.id == messageId }
            if (messageIndex != -1) {
                val message = messages[messageIndex]
                messages[messageIndex] = message.copy(isRead = true)
            }
        }
        messagesDelegate.messagesState.value = messages
    }

    suspend fun onMessagesSent(chatId: Int, message: MessageModel) {
        // Also reached from onChatCreated with the captured id, so a welcome message for a chat
        // left meanwhile is dropped here.
        if (chatId != this.chatId) return
        sendMessageModel(message)
    }

    suspend fun onNewMessage(message: NMessage) {
        val messageModel = messageMappers.nMessage.parse(message)
        // For another chat, the message is kept only while this chat is new, buffered under the
        // message's chat id for applyTempMessages. Otherwise it is dropped.
        if (message.chatId != chatId) {
            if (isChatStarted()) {
                val chatMessages =
                    messagesDelegate.tempMessages.getOrPut(message.chatId) { mutableListOf() }
                chatMessages.add(messageModel)
            }
            return
        }
        // Re-syncs the temp flag with the current chat data before the add, as onChatChanged does.
        messagesDelegate.tempMessagesEnabled = chatDataFlow.value.isBroadcast || chatDataFlow.value.blocked
        messagesDelegate.handleMessagesAdded(listOf(messageModel))
        // A message from the welcome provider hides the waiting form in its own coroutine, so this
        // handler does not wait on that emit.
        if (message.provider.isWelcomeProvider()) {
            launch {
                hideWelcomeForm()
            }
        }
        // Only an unread message triggers a read mark, which still depends on the mark-as-read
        // setting.
        if (!message.isRead) {
            setChatReadState()
        }
    }

    suspend fun onTempMessageDataCreated(chatId: Int, message: MessageModel) {
        // Temp data created for another chat is not added to this screen.
        if (chatId != getChatId()) return
        messagesDelegate.handleMessagesAdded(listOf(message))
    }

    suspend fun onTypingMessage(nCustomer: NCustomer) {
        // Replaces the user state with SOMEONE_TYPING carrying the mapped typer. A later
        // onAgentOnline or loadChatInfo replaces it again.
        userStateFlow.emit(
            UserStateData(
                state = UserState.SOMEONE_TYPING,
                typingData = customerToUserMapper.toHcUserModel(nCustomer)
            )
        )
    }

    companion object {
        const val ZERO = 0
    }
}
