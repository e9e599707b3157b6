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
import com.synevik.library.utils.extensions.toInitials
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.ExperimentalCoroutinesApi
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

@OptIn(ExperimentalCoroutinesApi::class)
class HcChatViewModel(
    hcObserveAgentsUseCase: HcObserveAgentsUseCase,
    hcObserveChatsStateCounterUseCase: HcObserveChatsStateCounterUseCase,
    chatsThresholdWarden: ChatsThresholdWarden,
    private val videoService: VideoService,
    private val messagesSender: MessagesSender,
    private val messageMappers: MessageMappers,
    private val customerToUserMapper: NCustomerToHcUserModelMapper,
    private val chatInfoMapper: NChatDataToChatInfoMapper,
    private val messagesPageUseCase: HcMessagesPageUseCase,
    private val saveUserDataUseCase: HcSaveUserDataModelUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val getUserModelUseCase: HcGetUserModelUseCase,
    private val loadChatUseCase: HcLoadChatUseCase,
    private val saveDraftMessageUseCase: HcSaveDraftMessageUseCase,
    private val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
    private val getArticlePreviewUseCase: HcGetArticlePreviewUseCase,
    private val rateChatUseCase: HcRateChatUseCase,
    private val endChatUseCase: HcEndChatUseCase,
    private val setChatReadStateUseCase: HcSetChatReadStateUseCase,
    private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val observeDraftMessageUseCase: HcObserveDraftMessageUseCase,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    private val observeSocketStatusUseCase: HcObserveSocketStatusUseCase,
    private val subscribeOnTypingEventsUseCase: HcSubscribeOnTypingEventsUseCase,
    private val unsubscribeFromTypingEventsUseCase: HcUnsubscribeFromTypingEventsUseCase,
    private val emitTypingEventsUseCase: HcEmitTypingEventsUseCase,
    private val emitInnerSocketEventUseCase: HcEmitInnerSocketEventUseCase,
    private val getAdvancedSettingsUseCase: HcGetAdvancedSettingsUseCase,
    private val setCurrentChatStateUseCase: HcSetCurrentChatStateUseCase,
    private val metricsDelegate: MetricsDelegateImpl,
    private val preChatDelegate: PreChatDelegateImpl,
    private val messagesDelegate: MessagesDelegateImpl,
    private val logger: HcLogger,
) : BaseViewModel(), MetricDelegate by metricsDelegate, PreChatDelegate by preChatDelegate, MessagesDelegate by messagesDelegate {

    private var messagesLoading = false
    private val userStateFlow = MutableStateFlow(UserStateData())
    private val chatDataFlow = MutableStateFlow(ChatData())
    private val viewStateFlow = MutableStateFlow<ChatViewState>(ChatViewState.Loading)
    private val chatActionsFlow = MutableSharedFlow<ChatActionsViewState>()
    private val chatEventsFlow = MutableSharedFlow<Any>()
    private val draftEventsFlow = MutableSharedFlow<Any>()

    private val agentIdsFlow = MutableStateFlow(emptySet<Int?>())

    // Sharing starts lazily, so the value stays null until something collects this flow. Until
    // then getUserModel falls back to the stored user.
    private val userModelFlow: StateFlow<HcUserModel?> =
        chatDataFlow.map { it.agent }.stateIn(this, SharingStarted.Lazily, null)

    // -1 until a chat is known
    private val chatIdFlow = MutableStateFlow(-1)
    private val pendingItems = arrayListOf<Any>()
    var broadcastChat = false
    var pendingChatToken: String? = null
    private var lastChatToken: String? = null
    private var welcomeFormShown = false
    private var chatEnded = false

    val draftFlow = draftEventsFlow.asSharedFlow()

    val socketStatusFlow = MutableSharedFlow<Any>().asSharedFlow()

    // Only agents whose id is in agentIdsFlow are kept. With the initial empty set the list is
    // empty.
    val agentsFlow = hcObserveAgentsUseCase
        .getAgents()
        .map { agents -> agents.values.toList() }
        .combine(agentIdsFlow) { agents, agentIds -> agents.filter { it.id in agentIds } }
        .stateIn(this, SharingStarted.Lazily, emptyList())

    // transformLatest cancels the draft observation of the previous chat as soon as the chat id
    // changes, so only the current chat's draft reaches collectors. The value is null until the
    // first emission arrives.
    val chatStateFlow = chatIdFlow
        .transformLatest {
            emitAll(observeDraftMessageUseCase(it))
        }
        .stateIn(this, SharingStarted.Lazily, null)

    val chatsCounterFlow = hcObserveChatsStateCounterUseCase.getChatsCounter()

    val viewStateSharedFlow = viewStateFlow.asStateFlow()
    // shareIn with the default replay of 0 keeps no history, so a collector that subscribes late
    // misses actions emitted before it.
    val typingFlow = merge(chatActionsFlow, messagesDelegate.actionsFlow).shareIn(this, SharingStarted.Lazily)
    val eventsSharedFlow = chatEventsFlow.asSharedFlow()

    // combine emits only after chatsChangesFlow has emitted once, which is why the current chat
    // data is given as the initial value. Every later warden emission re-publishes the same chat
    // data, so observers refresh.
    val chatDataStateFlow = chatDataFlow
        .combine(chatsThresholdWarden.chatsChangesFlow) { chat, _ -> chat }
        .stateIn(this, SharingStarted.Lazily, chatDataFlow.value)

    val userStateSharedFlow = userStateFlow.asStateFlow()

    fun isNewChat() =
        !chatIdFlow.value.isChatExists

    private suspend fun sendMessageModel(messageModel: MessageModel) {
        messagesDelegate.sendMessages(listOf(messageModel))
    }

    // viewStateFlow is a StateFlow, so emitting the same team state twice in a row does not notify
    // collectors again.
    suspend fun updateTeamState() {
        val online = getSdkConfigUseCase().isTeamOnline
        if (online) {
            viewStateFlow.emit(ChatViewState.TeamOnline)
        } else {
            viewStateFlow.emit(ChatViewState.TeamOffline)
        }
    }

    // A null text is sent as an empty string. The chat id is read when the coroutine runs, not
    // when this is called.
    fun sendMessage(uri: SUri?, text: String?, extraText: String?) {
        launch {
            messagesSender.sendTextMessages(
                chatId = getChatId(),
                text = text.orEmpty(),
                extraText = extraText,
            )
        }
    }

    fun saveLastChatData(chatId: Int?, broadcast: Boolean) {
        // Launching in NonCancellable detaches the save from the view model's job, so it still
        // finishes if the scope is cancelled when the screen closes.
        launch(NonCancellable) {
            saveLastChatIdUseCase(chatId, broadcast)
        }
    }

    // Returns early while a page request is in flight. The second argument is true only for page
    // 0.
    fun loadMessagesPage(page: Int) {
        // Never request server with page index in a new chat
        if (isNewChat() || messagesLoading) return
        messagesLoading = true

        launch {
            messagesPageUseCase(page, page == 0)
        }
    }

    // RatingRequestGone is emitted only after the rating call succeeds. On failure the error is
    // logged and the rating request stays visible.
    fun rateChat(score: Int) {
        launch {
            try {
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

    // The model from the chat data wins. Otherwise the stored user is mapped, with a null name
    // becoming an empty string (and empty initials) and a null blocked flag becoming false.
    fun getUserModel(): HcUserModel? {
        return userModelFlow.value ?: getUserModelUseCase.getUserModel()?.let { user: HCUser ->
            val userName = user.name ?: ""
            HcUserModel().apply {
                id = user.serverId
                name = userName
                initials = userName.toInitials()
                email = user.email
                phone = user.phone
                isBlocked = user.blocked ?: false
            }
        }
    }

    fun getChatId(): Int {
        return chatIdFlow.value
    }

    fun answerBot(
        parameters: MessageModel.BotParameters,
        answerVariant: MessageModel.AnswerVariant? = null,
        announcement: String? = null,
        skipBotQuestion: String?,
    ) {
        // A null question is saved as an empty draft for the current chat.
        launch {
            saveDraftMessageUseCase(chatIdFlow.value, skipBotQuestion.orEmpty())
        }
    }

    // Returns true when the caller may go on with the chat, and false when it must wait for a user
    // to be created or for the pre-chat form. An existing chat always passes.
    private suspend fun checkUserIsInitialized(): Boolean {
        if (!isNewChat()) return true

        val items = preChatDelegate.preChatFormItems

        // Only a department picker or a GDPR checkbox does not require the pre-chat form
        if (!items.any { it.type != PreChatItem.Type.DEPARTMENT_PICKER && it.type != PreChatItem.Type.GDPR_CHECKBOX }) {
            if (!preChatDelegate.isPreChatFormNeeded
                || !preChatDelegate.isPreChatFormAnswered
                || preChatDelegate.preChatFormData != null
            ) {
                // If no user exists yet, one is created with no message, and the caller is told to
                // stop for now.
                if (getUserModel() == null) {
                    createUserAndSendMessage(null, null, null)
                    return false
                }
                return true
            }
        }

        if (preChatDelegate.isPreChatFormSkipped) return true

        // The form is requested only once. Setting the skipped flag afterwards makes the next call
        // return true, so the user can go on without filling it in.
        chatActionsFlow.emit(ChatActionsViewState.PreChatFormRequest)
        preChatDelegate.isPreChatFormSkipped = true

        return false
    }

    private fun createUserAndSendMessage(
        userModel: HcUserModel?,
        text: String?,
        uri: SUri?,
    ) {
        launch {
            userModel?.let {
                saveUserDataUseCase(it)
            }
            // The user is saved before any message is sent. A message goes out only when text or a
            // uri is given.
            if (text != null || uri != null) {
                sendMessage(uri, text, null)
            }
        }
    }

    suspend fun saveDraftMessage() {
        saveDraftMessageUseCase(
            chatId = getChatId(),
            text = null,
        )
    }

    // The form is shown at most once per view model, and only when a greeting form is needed and
    // the team is online. If those checks fail, the flag stays false, so a later call can still
    // show it.
    suspend fun requestWelcomeForm() {
        if (!welcomeFormShown) {
            if (getSdkConfigUseCase().isGreetingFormNeeded && getSdkConfigUseCase().isTeamOnline) {
                chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestVisible)
                welcomeFormShown = true
            }
        }
    }

    // Nothing is sent for a chat that fails isChatExists or when marking chats as read is turned
    // off. Failures are logged, not rethrown.
    suspend fun setChatReadState() {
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

    companion object {
        const val ZERO = 0
    }
}
