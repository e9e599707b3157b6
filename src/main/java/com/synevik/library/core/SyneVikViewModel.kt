package com.synevik.library.core

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.base.BaseViewModel
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.utils.appState
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.extensions.cancelNotifications
import com.synevik.library.utils.extensions.sendBroadcastEvent
import com.synevik.library.utils.firebase.FirebaseServiceHelper
import com.synevik.library.utils.logger.HcLogMessageType
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference

class SyneVikViewModel(internal val context: Context,
                          private val messagesSender: MessagesSender,
                          private val themeController: ThemeController,
                          private val logoutUseCase: HcLogoutUseCase,
                          private val updateUserUseCase: HcUpdateUserUseCase,
                          private val loadApplicationUseCase: HcLoadApplicationUseCase,
                          internal val customerInitializedUseCase: HcCustomerInitializedUseCase,
                          private val pingUseCase: HcPingUseCase,
                          private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
                          internal val getUserModelUseCase: HcGetUserModelUseCase,
                          internal val getSdkStateUseCase: HcGetSdkStateUseCase,
                          private val observeSdkStateUseCase: HcObserveSdkStateUseCase,
                          private val setSdkStateUseCase: HcSetSdkStateUseCase,
                          private val setChatVisibilityUseCase: HcSetChatVisibilityUseCase,
                          internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
                          private val saveOptionsUseCase: HcSaveOptionsUseCase,
                          private val sendCustomerEventUseCase: HcSendCustomerEventUseCase,
                          private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
                          internal val getLastChatUrlUseCase: HcGetLastChatUrlUseCase,
                          private val saveInitDataUseCase: HcSaveInitDataUseCase,
                          internal val getInitDataUseCase: HcGetInitDataUseCase,
                          private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
                          private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
                          internal val logger: HcLogger
) : BaseViewModel(), KoinComponent {
    private var pingJob: Job? = null
    // A weak reference, so the ViewModel does not keep the callback holder alive. A collected
    // holder simply misses message results.
    var callbackRef: WeakReference<Callback<String>?>? = null

    // The collectors start at construction, so events are handled even before init() is called.
    init {
        handleSenderEvents()
        handleSocketEvents()
        handleStateEvents()
    }

    fun init(organization: String, appId: Int, secret: String, user: HCUser?, callback: Callback<Any>? = null,
             options: HCOptions? = null, relogin: Boolean = false) {
        val initModel = InitModel(organization, appId, secret)
        // The stored user is read now, before the coroutine starts, and is used only when no user
        // is passed in.
        val currentUser = user ?: getUserModelUseCase.getUser()
        launch {
            // A relogin skips both the init-model comparison and saving options, so stored data
            // and options from the previous init remain.
            if (!relogin) {
                // A different init model means another app configuration: stored data is dropped
                saveInitDataUseCase.save(initModel)
                saveOptionsUseCase.saveOptions(options)
            }
            runInitialization(currentUser, callback, relogin)
        }
    }

    private fun handleSenderEvents() {
        launch {
            messagesSender.sendEvents.collect {
                when (it) {
                    is MessagesSender.SendEvent.ChatCreated -> {
                        context.sendBroadcastEvent(SyneVik.Event.MESSAGE_SENDING, data = mapOf("data" to it.chatData.lastMessage?.text))
                        saveLastChatIdUseCase.saveLastChatId(it.chatData.id, it.chatData.isBroadcastChat)
                    }

                    is MessagesSender.SendEvent.MessageError -> {
                        logger.logErrorWithException("HCLog", "onMessageError called. ChatId: ${it.chatId}", it.exception)
                        context.sendBroadcastEvent(SyneVik.Event.MESSAGE_SENDING, data = mapOf("error" to "error_message_sending"))
                        callbackRef?.get()?.onError("error_message_sending")
                    }

                    is MessagesSender.SendEvent.MessagesSent -> {
                        context.sendBroadcastEvent(SyneVik.Event.MESSAGE_SENDING, data = mapOf("data" to it.message.text))
                        // A message counts as a broadcast when its broadcast field is non-null.
                        saveLastChatIdUseCase.saveLastChatId(it.chatId, it.message.broadcast != null)
                        callbackRef?.get()?.onSuccess(it.message.text.orEmpty())
                    }

                    else -> {}
                }
            }
        }
    }

    private fun handleSocketEvents() {
        launch {
            observeSocketEventsUseCase.socketRepository.events.collect {
                when (it) {
                    is SocketRepository.SocketEvent.CustomerChanged -> {
                        if (it.userChangedData.isBlockedChanged) {
                            if (!it.userChangedData.isBlocked) {
                                // An unblock re-runs initialization only if the SDK is currently
                                // in the blocked state. Unblocking while in any other state
                                // changes nothing.
                                if (getSdkStateUseCase.sdkStateFlow().value.state == SyneVik.State.ERROR_BLOCKED_USER) {
                                    onCustomerChanged()
                                }
                            } else {
                                setState(SyneVik.State.ERROR_BLOCKED_USER)
                            }
                        }
                    }

                    is SocketRepository.SocketEvent.ChatsUnreadChanged -> {
                        // The count is sent as a string, for example "3" for three unread chats.
                        context.sendBroadcastEvent(SyneVik.Event.ON_UNREAD_COUNT_CHANGED, data = mapOf(UNREAD_CHATS to it.unreadChatsCount.unreadChatsCount.toString()))
                    }

                    is SocketRepository.SocketEvent.TeamEnabled -> {
                        // Visibility is stored on every event, but only disabling changes the
                        // state. Re-enabling leaves the current state unchanged.
                        setChatVisibilityUseCase.setChatVisible(it.settings.isTeamEnabled())
                        if (!it.settings.isTeamEnabled()) {
                            setState(SyneVik.State.HIDDEN)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun handleStateEvents() {
        launch {
            observeSdkStateUseCase.sdkStateFlow().collect {
                logger.logDebug("HCDLog", "Sdk state changed to: ${it.state}")
                val state = it.state
                val stateIntent = Intent("HC_STATE")
                stateIntent.putExtra("HC_STATE_TYPE", state)
                LocalBroadcastManager.getInstance(context).sendBroadcast(stateIntent)
                // Besides the state broadcast, a blocked user also triggers a "close" broadcast on
                // HC_BROADCAST.
                if (state == SyneVik.State.ERROR_BLOCKED_USER) {
                    val closeIntent = Intent("HC_BROADCAST")
                    closeIntent.putExtra("type", "close")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent)
                }
            }
        }
    }

    private fun onCustomerChanged() {
        launch {
            val user = getUserModelUseCase.getUser()
            runInitialization(user, null, true)
        }
    }

    override fun getKoin(): Koin = hcKoin()

    suspend fun runInitialization(user: HCUser?, callback: Callback<Any>?, relogin: Boolean) {
        setState(SyneVik.State.LOADING)
        try {
            // The flag is inverted: a relogin calls load(false), and a first init calls
            // load(true).
            loadApplicationUseCase.load(!relogin)
        } catch (e: Exception) {
            handleInitError(e, callback)
            return
        }

        try {
            val sdkConfig = getSdkConfigUseCase.buildChatsConfig()
            // HIDDEN does not stop initialization. The user update and the later READY still run.
            if (!sdkConfig.isMainFragmentVisible) {
                setState(SyneVik.State.HIDDEN)
            }

            // A null user or a blank userId gives false here.
            val dataExists = !user?.userId.isNullOrBlank()
            updateUser(user, dataExists)
        } catch (e: Exception) {
            handleInitError(e, callback)
            return
        }

        try {
            // The null check keeps re-initializations and relogins from starting a second ping
            // loop next to the one already running.
            if (appState.isPingEnabled() && pingJob == null)
                pingJob = startPing()

            setState(SyneVik.State.READY)
            callback?.onSuccess(Any())

            logger.writer.prepare()
            logger.log(HcLogMessageType.Info, "HCLog", "SyneVik initialized successfully", null)
        } catch (e: Exception) {
            handleInitError(e, callback)
            return
        }
    }

    private fun handleInitError(e: Exception, callback: Callback<Any>?) {
        // Used when the exception has no message, and this text is also passed to the callback.
        val errorMessage = e.localizedMessage ?: "application: unknown error"
        logger.logError("HCLog", "Initialization error: $errorMessage")
        // The state is picked by matching the message text. updateUser throws
        // Exception(USER_BLOCKED), so that path ends in ERROR_BLOCKED_USER and every other failure
        // ends in ERROR_INITIALIZATION.
        setState(if (errorMessage != USER_BLOCKED) SyneVik.State.ERROR_INITIALIZATION else SyneVik.State.ERROR_BLOCKED_USER)
        callback?.onError(errorMessage)
    }

    fun updateUser(user: HCUser?, logoutFirst: Boolean, clearPush: Boolean, callback: Callback<HCUser>) {
        launch {
            try {
                // Logout runs only when a customer is already initialized, so a first call goes
                // straight to the update.
                if (logoutFirst && customerInitializedUseCase.isInitialized()) {
                    context.cancelNotifications(null)
                    setState(SyneVik.State.LOADING)
                    logoutAsync(clearPush, null)
                }
                val updatedUser = updateUser(user, false)
                callback.onSuccess(updatedUser)
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    suspend fun updateUser(user: HCUser?, relogin: Boolean): HCUser {
        // A null result becomes an exception, so callers report it through their own catch paths.
        val newUser = updateUserUseCase.update(user, relogin) ?: throw Exception("Can't update user. User data is null.")
        val userModel = getUserModelUseCase.getUser()
        if (userModel?.blocked == true) {
            setState(SyneVik.State.ERROR_BLOCKED_USER)
            throw Exception(USER_BLOCKED)
        }
        // A successful update clears an earlier error state back to READY. States that are not
        // errors are left as they are.
        if (getSdkStateUseCase.sdkStateFlow().value.state.isError) {
            setState(SyneVik.State.READY)
        }

        return newUser
    }

    fun getUnreadChatsCount(callback: Callback<Int>) {
        launch {
            try {
                callback.onSuccess(unreadChatsCountUseCase.getCount())
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    fun sendMessage(text: String, forceNewChat: Boolean) {
        launch {
            try {
                // This makes sure a customer exists before sending. Passing null relies on the
                // user model already held by the repository.
                if (!customerInitializedUseCase.isInitialized()) {
                    updateUser(null, false)
                }
                val lastChatId = getLastChatModelUseCase.resolveLastScreen(null, null).lastChat
                // forceNewChat, or a last chat id that fails isValidChatId, sends with no chat id.
                // Once a chat is created, the ChatCreated event stores its id.
                val chatId = if (isValidChatId(lastChatId) && !forceNewChat) lastChatId else null
                messagesSender.sendTextMessages(chatId, text)
            } catch (e: Exception) {
                logger.logException("sendMessage", e)
                callbackRef?.get()?.onError("error_message_sending")
            }
        }
    }

    fun trackEvent(name: String, data: Map<String, Any>, callback: Callback<Any>?) {
        launch {
            try {
                val result = sendCustomerEventUseCase.send(name, data)
                callback?.onSuccess(result)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onError(e.localizedMessage ?: "Can't track event. Something went wrong.")
            }
        }
    }

    fun saveOptions(options: HCOptions?) {
        launch {
            // A null result from save leaves the current theme unchanged.
            val savedOptions = saveOptionsUseCase.saveOptions(options) ?: return@launch
            themeController.setTheme(savedOptions.theme)
        }
    }

    fun logout(callback: Callback<Any>?) {
        launch {
            logoutAsync(true, callback)
        }
    }

    suspend fun logoutAsync(clearPush: Boolean, callback: Callback<Any>?) {
        try {
            logoutUseCase.logout()

            if (clearPush) {
                FirebaseServiceHelper().deleteToken()
            }
        } catch (e: Exception) {
            logger.logException("logout", e)
            callback?.onError(e.localizedMessage ?: "unknown error")
        } finally {
            pingJob?.cancel()
            pingJob = null
            setState(SyneVik.State.READY)
            callback?.onSuccess(Any())
        }
    }

    fun setState(state: SyneVik.State) {
        setSdkStateUseCase.setSdkState(state)
    }

    private fun startPing(): Job {
        return launch {
            var isCancelled = false
            while (!isCancelled) {
                try {
                    pingUseCase.ping()
                    delay(PING_PERIOD)
                } catch (e: Exception) {
                    // delay() signals cancellation by throwing CancellationException, which this
                    // catch also receives; ensureActive() rethrows it so a cancelled job ends as
                    // cancelled. Any other failure stops pinging for good, and because pingJob
                    // stays non-null, a later initialization will not start a new loop until
                    // logout clears it.
                    coroutineContext.ensureActive()
                    isCancelled = true
                    logger.logException("PING", e)
                }
            }
        }
    }

    companion object {
        private const val USER_BLOCKED = "user_blocked"
        private const val UNREAD_CHATS = "UNREAD_CHATS"
        /**
         * 30000 ms, so pings are 30 seconds apart, plus the time each ping takes.
         */
        private const val PING_PERIOD = 30000L
    }
}
