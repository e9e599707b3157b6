/*
 * Keeps one Socket.IO connection's subscriptions for a signed-in user and their organization. It
 * turns each incoming JSON payload into a typed SocketEvent, and it writes some fields straight
 * into the in-memory, customer and settings stores. Callers set socket, domain, userId and
 * applicationId, then call subscribeToEvents: that method registers, asks the server for each
 * event by name and attaches one listener per name. disconnect drops the socket and resets the
 * status. Listeners pass events to emitEvent, which publishes them from an IO coroutine into a
 * replaying shared flow, while status records whether the user and organization groups were
 * subscribed.
 */
package com.synevik.library.repository.socket

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.repository.remote.helpers.ReadMessagesHandler
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.socket.HcSocketStatus
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.logger.HcLogger
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Passes itself to ReadMessagesHandler as that handler's listener and acts as its own
 * CoroutineScope, so emitEvent and the socket listeners call launch on it directly.
 */
class SocketRepository(
    val gson: Gson,
    internal val customerRepository: CustomerRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val settingsRepository: SettingsRepository,
    internal val secureRepository: SecureRepository,
    internal val domainRepository: DomainRepository,
    val logger: HcLogger
) : ReadMessagesHandler.Listener,
    CoroutineScope {

    companion object {
        const val HC_TAG = "HCSocketRepository"
        /**
         * The value initCount goes back to in disconnect.
         */
        private const val ZERO = 0
    }

    /**
     * Interpolated into every event name. The organization group is skipped while it is null or
     * blank.
     */
    internal var domain: String? = null
    /**
     * Reread from the stored token on each subscribeToEvents call while connected. logStatus
     * reports only whether it is blank, never its value.
     */
    private var secret: String? = null
    /**
     * Set to null by disconnect. isSocketConnected treats null as not connected, so every
     * subscribe step is skipped until a connected socket is assigned.
     */
    internal var socket: Socket? = null
    /**
     * Reset to ZERO by disconnect and printed by logStatus.
     */
    internal var initCount = ZERO
    /**
     * Stays -1 until assigned. It must pass isValidId before the organization group subscribes,
     * and it forms part of the application settings event name.
     */
    internal var applicationId = -1
    /**
     * Stays -1 until assigned. It gates the user group, appears in every user event name, and
     * TypingEventListener compares a typer's id against it.
     */
    var userId = -1

    /**
     * Starts at the same all-false value that disconnect restores. subscribeToEvents later sets
     * the two subscribed flags through copy, leaving the other fields as they were.
     */
    internal val mutableStatus = MutableStateFlow(HcSocketStatus(false, 0, false, false))
    val status = mutableStatus.asStateFlow()

    /**
     * Holds the seven most recent events, so a collector that starts late still receives up to
     * seven earlier events first.
     */
    private val mutableEvents = MutableSharedFlow<SocketEvent>(replay = 7)
    val events = mutableEvents.asSharedFlow()

    /**
     * The getter builds a new SupervisorJob on every read, so each launch on this scope runs on
     * the IO dispatcher under its own job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Returns at once because the emit runs in a launched coroutine. Events sent in quick
     * succession are therefore emitted from separate coroutines.
     */
    fun emitEvent(event: SocketEvent) {
        launch {
            logger.logInfo(HC_TAG, "emitEvent: ${event.javaClass.simpleName}")
            mutableEvents.emit(event)
        }
    }

    /**
     * Receives this repository as its listener. The message changed listener fills its per-chat
     * runnables with read message ids.
     */
    private val readMessagesHandler = ReadMessagesHandler(this)


    /**
     * Clears socket, initCount and status before logStatus runs, so the log shows a disconnected
     * socket, zero init count and both subscribed flags false.
     */
    fun disconnect() {
        logger.logDebug(HC_TAG, "Disconnected from events")
        logger.logDebug(HC_TAG, "---------------------------------")
        socket?.disconnect()
        socket = null
        initCount = ZERO
        mutableStatus.value = HcSocketStatus(false, 0, false, false)
        logStatus()
    }

    /**
     * isInitialized in the log is true only when both the user and the organization flags are set.
     */
    internal fun logStatus() {
        logger.logDebug(HC_TAG, "-------- Socket status ---------")
        logger.logDebug(HC_TAG, "userId: ${userId}\ndomain: ${domain}\napplicationId: ${applicationId}\nsecret: ${if (!secret.isNullOrBlank()) "good" else "bad"}\n")
        logger.logDebug(HC_TAG, "---------------------------------")
        logger.logDebug(HC_TAG, "- isConnected: ${socket.isSocketConnected()}\n- init count: $initCount\n- isInitialized: ${status.value.isUserEventsSubscribed and status.value.isOrganizationEventsSubscribed}\n- isUserEventsSubscribed: ${status.value.isUserEventsSubscribed}\n- isOrganizationEventsSubscribed: ${status.value.isOrganizationEventsSubscribed}\n")
        logger.logDebug(HC_TAG, "---------------------------------")
    }

    /**
     * Runs three stages in order: register, then the user event group, then the organization event
     * group. Each stage checks its own preconditions. The method can be called again: each event's
     * old listeners are removed with off before on, so handlers don't pile up, and a fresh
     * subscribe is emitted each time.
     */
    fun subscribeToEvents() {
        if (socket.isSocketConnected()) {
            secret = secureRepository.token?.token

            // A blank secret is only logged. The register emit below still goes out with that
            // blank value.
            if (secret.isNullOrBlank()) {
                logger.logError(HC_TAG, "Initializing: secret is invalid.")
            }

            // Sends domain, userId, the token secret and the fixed type users so the server can
            // tie this connection to the user.
            socket?.emit(
                "register", JSONObject(hashMapOf(
                    "organization" to domain,
                    "id" to userId,
                    "secret" to secret,
                    "type" to "users"
                ))
            )

            logger.logDebug(HC_TAG, "emitOnline")
        }

        // The user group needs a valid userId and a connected socket. If either check fails, only
        // a log line is written and isUserEventsSubscribed keeps its old value, but the method
        // still goes on to the organization group.
        if (!userId.isValidId()) {
            logger.logInfo(HC_TAG, "subscribeOnMessageEvents: userId is invalid.\nuserId: $userId")
        } else if (!socket.isSocketConnected()) {
            logger.logInfo(HC_TAG, "subscribeOnMessageEvents: socket is not connected")
        } else {
            // Each user event name follows type[domain][userId].action. For example, domain shop
            // and userId 42 give customer[shop][42].changed.
            socket?.let { socket ->
                val eventName = "customer[$domain][$userId].changed"

                // Clearing any existing listener for this name keeps a repeated call from
                // attaching a second handler for the same event.
                if (socket.hasListeners(eventName)) {
                    socket.off(eventName)
                }

                socket.emit("subscribe", buildEventParams(eventName))

                // Every listener below follows the same steps. An empty argument list is logged
                // and ignored, and a null first argument is ignored after its log line. Otherwise
                // the first argument's text is parsed by Gson into that event's model.
                socket.on(eventName, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventName: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventName: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<SUserChanged>() {}.type
                    val userChanged: SUserChanged = gson.fromJson(message, type)

                    // emitEvent launches again on its own, so this outer launch only moves the
                    // blocked update below off the socket's calling thread.
                    launch {
                        emitEvent(SocketEvent.CustomerChanged(userChanged))

                        // The stored user is changed only when the payload marks the blocked state
                        // as changed. If no user is stored, the event is still emitted but nothing
                        // is written.
                        if (userChanged.isBlockedChanged) {
                            val isBlocked = userChanged.isBlocked
                            customerRepository.user?.let { user ->
                                user.blocked = isBlocked
                                // Assigning the user back passes the updated object through the
                                // repository's setter instead of relying on the in-place change
                                // alone.
                                customerRepository.user = user
                                // The same blocked value is forwarded to the in-memory store's
                                // loading-more flag.
                                inMemoryRepository.setLoadingMore(isBlocked)
                            }
                        }
                    }
                })

                logger.logDebug(HC_TAG, "subscribed: $eventName")

                val eventNameUnreadCount = "chat[$domain][$userId].unreadMessagesCount"

                if (socket.hasListeners(eventNameUnreadCount)) {
                    socket.off(eventNameUnreadCount)
                }

                socket.emit("subscribe", buildEventParams(eventNameUnreadCount))

                socket.on(eventNameUnreadCount, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameUnreadCount: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameUnreadCount: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<SUnreadMessagesCount>() {}.type
                    val unreadCount: SUnreadMessagesCount = gson.fromJson(message, type)

                    val socketChatId = unreadCount.chatId
                    val inSocketRepositoryChatId = customerRepository.lastChat
                    // Skips counts for the chat stored as lastChat. For example, with lastChat 10,
                    // an event for chat 10 is dropped with no count and no event, while chat 11
                    // goes on. A null lastChat never matches.
                    if (inSocketRepositoryChatId != null && inSocketRepositoryChatId == socketChatId) return@Listener

                    // Writes the fixed value 1, not a number from the payload. The navCounters
                    // listener below writes the server's real chat count.
                    inMemoryRepository.setChatsCount(1)
                    emitEvent(SocketEvent.ChatMessagesUnreadChanged(unreadCount))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameUnreadCount")

                val eventNameUnreadChatsCount =
                    "navCounters[$domain][$userId].changed"

                if (socket.hasListeners(eventNameUnreadChatsCount)) {
                    socket.off(eventNameUnreadChatsCount)
                }

                socket.emit("subscribe",
                    buildEventParams(eventNameUnreadChatsCount)
                )

                socket.on(eventNameUnreadChatsCount, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameUnreadChatsCount: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameUnreadChatsCount: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<SUnreadChatsCount>() {}.type
                    val unreadChatsCount: SUnreadChatsCount = gson.fromJson(message, type)

                    // Copies the server's unread chats count into the in-memory store before
                    // emitting.
                    inMemoryRepository.setChatsCount(unreadChatsCount.unreadChatsCount)
                    emitEvent(SocketEvent.ChatsUnreadChanged(unreadChatsCount))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameUnreadChatsCount")

                val eventNameMessageAdded = "message[$domain][$userId].added"

                if (socket.hasListeners(eventNameMessageAdded)) {
                    socket.off(eventNameMessageAdded)
                }

                socket.emit("subscribe", buildEventParams(eventNameMessageAdded))

                socket.on(eventNameMessageAdded, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameMessageAdded: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameMessageAdded: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<NMessage>() {}.type
                    val newMessage: NMessage = gson.fromJson(message, type)

                    // Emits the same NewMessage type as the broadcast message listener, so
                    // collectors can't tell the two sources apart.
                    emitEvent(SocketEvent.NewMessage(newMessage))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameMessageAdded")

                val eventNameMessageEdit = "message[$domain][$userId].changed"

                if (socket.hasListeners(eventNameMessageEdit)) {
                    socket.off(eventNameMessageEdit)
                }

                socket.emit("subscribe", buildEventParams(eventNameMessageEdit))

                socket.on(eventNameMessageEdit, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameMessageEdit: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameMessageEdit: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<MessageSocketEdit>() {}.type
                    val messageEdit: MessageSocketEdit = gson.fromJson(message, type)

                    // Read edits are batched and return early. Every other edit becomes a
                    // MessageChanged event.
                    if (messageEdit.isRead) {
                        val chatId = messageEdit.chat
                        val id = messageEdit.id

                        // Read ids are collected per chat and flushed after a short delay
                        readMessagesHandler.apply {
                            // Keeps one runnable per chat id, created and stored on first use.
                            // Each new id is added to it and its pending post is pushed back to
                            // 300 ms after the latest id. For example, ids 5 and 6 arriving 100 ms
                            // apart in chat 3 lead to one run about 300 ms after id 6, carrying
                            // both ids.
                            val runnable = idsRunnables[chatId] ?: ReadMessagesHandler.IdsRunnable(chatId, repository, removeItselfCallback).also {
                                idsRunnables.put(chatId, it)
                            }
                            runnable.ids.add(id)
                            mainHandler.removeCallbacks(runnable)
                            mainHandler.postDelayed(runnable, 300)
                        }

                        // No MessageChanged is emitted for a read edit. Its id reaches collectors
                        // only through the batched runnable.
                        return@Listener
                    }

                    emitEvent(SocketEvent.MessageChanged(messageEdit))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameMessageEdit")

                val eventNameMessageDeletion = "message[$domain][$userId].deleted"

                if (socket.hasListeners(eventNameMessageDeletion)) {
                    socket.off(eventNameMessageDeletion)
                }

                socket.emit("subscribe", buildEventParams(eventNameMessageDeletion))

                socket.on(eventNameMessageDeletion, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameMessageDeletion: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameMessageDeletion: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<MessagesSocketDeleted>() {}.type
                    val deletedMessage: MessagesSocketDeleted = gson.fromJson(message, type)

                    // The parsed deletion is emitted as it is. No store is updated here.
                    emitEvent(SocketEvent.MessageDeleted(deletedMessage))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameMessageDeletion")

                val eventNameGotNewChat = "chat[$domain][$userId].added"

                if (socket.hasListeners(eventNameGotNewChat)) {
                    socket.off(eventNameGotNewChat)
                }

                socket.emit("subscribe", buildEventParams(eventNameGotNewChat))

                socket.on(eventNameGotNewChat, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameGotNewChat: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameGotNewChat: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<NChatData>() {}.type
                    val newChat: NChatData = gson.fromJson(message, type)

                    // Emits the same GotNewChat type as the broadcast chat added listener.
                    emitEvent(SocketEvent.GotNewChat(newChat))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameGotNewChat")

                val eventNameChatChanged = "chat[$domain][$userId].changed"

                if (socket.hasListeners(eventNameChatChanged)) {
                    socket.off(eventNameChatChanged)
                }

                socket.emit("subscribe", buildEventParams(eventNameChatChanged))

                socket.on(eventNameChatChanged, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameChatChanged: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameChatChanged: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<SChatChanged>() {}.type
                    val chatChanged: SChatChanged = gson.fromJson(message, type)

                    emitEvent(SocketEvent.ChatChanged(chatChanged))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameChatChanged")

                val eventNameChatDeleted = "chat[$domain][$userId].deleted"

                if (socket.hasListeners(eventNameChatDeleted)) {
                    socket.off(eventNameChatDeleted)
                }

                socket.emit("subscribe", buildEventParams(eventNameChatDeleted))

                socket.on(eventNameChatDeleted, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameChatDeleted: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameChatDeleted: $message")

                    if (message == null) return@Listener

                    // A deleted chat is parsed with the same NChatData model used for added chats.
                    val type = object : TypeToken<NChatData>() {}.type
                    val chatDeleted: NChatData = gson.fromJson(message, type)

                    emitEvent(SocketEvent.ChatDeleted(chatDeleted))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameChatDeleted")

                // The broadcast variants below reuse the event types of their plain counterparts:
                // NewMessage, ChatChanged, GotNewChat and ChatDeleted.
                val eventNameBroadcastMessageAdded =
                    "broadcastMessage[$domain][$userId].added"

                if (socket.hasListeners(eventNameBroadcastMessageAdded)) {
                    socket.off(eventNameBroadcastMessageAdded
                    )
                }

                socket.emit("subscribe",
                    buildEventParams(eventNameBroadcastMessageAdded)
                )

                socket.on(eventNameBroadcastMessageAdded, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameBroadcastMessageAdded: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameBroadcastMessageAdded: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<NMessage>() {}.type
                    val newMessage: NMessage = gson.fromJson(message, type)

                    emitEvent(SocketEvent.NewMessage(newMessage))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameBroadcastMessageAdded")

                val eventNameBroadcastChatChanged =
                    "broadcastChat[$domain][$userId].changed"

                if (socket.hasListeners(eventNameBroadcastChatChanged)) {
                    socket.off(eventNameBroadcastChatChanged
                    )
                }

                socket.emit("subscribe",
                    buildEventParams(eventNameBroadcastChatChanged)
                )

                socket.on(eventNameBroadcastChatChanged, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameBroadcastChatChanged: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameBroadcastChatChanged: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<SChatChanged>() {}.type
                    val chatChanged: SChatChanged = gson.fromJson(message, type)

                    emitEvent(SocketEvent.ChatChanged(chatChanged))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameBroadcastChatChanged")

                val eventNameBroadcastChatAdded = "broadcastChat[$domain][$userId].added"

                if (socket.hasListeners(eventNameBroadcastChatAdded)) {
                    socket.off(eventNameBroadcastChatAdded
                    )
                }

                socket.emit("subscribe",
                    buildEventParams(eventNameBroadcastChatAdded)
                )

                socket.on(eventNameBroadcastChatAdded, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameBroadcastChatAdded: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameBroadcastChatAdded: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<NChatData>() {}.type
                    val newBroadcastChat: NChatData = gson.fromJson(message, type)

                    emitEvent(SocketEvent.GotNewChat(newBroadcastChat))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameBroadcastChatAdded")

                val eventNameBroadcastChatDeleted =
                    "broadcastChat[$domain][$userId].deleted"

                if (socket.hasListeners(eventNameBroadcastChatDeleted)) {
                    socket.off(eventNameBroadcastChatDeleted
                    )
                }

                socket.emit("subscribe",
                    buildEventParams(eventNameBroadcastChatDeleted)
                )

                socket.on(eventNameBroadcastChatDeleted, Emitter.Listener { args ->
                    if (args.isEmpty()) {
                        logger.logDebug(HC_TAG, "$eventNameBroadcastChatDeleted: can't retrieve message")
                        return@Listener
                    }
                    val message = args[0]?.toString()

                    logger.logDebug(HC_TAG, "$eventNameBroadcastChatDeleted: $message")

                    if (message == null) return@Listener

                    val type = object : TypeToken<NChatData>() {}.type
                    val broadcastChatDeleted: NChatData = gson.fromJson(message, type)

                    emitEvent(SocketEvent.ChatDeleted(broadcastChatDeleted))
                })

                logger.logDebug(HC_TAG, "subscribed: $eventNameBroadcastChatDeleted")
            }

            // Set only after this branch has attached its listeners, and isConnected is read again
            // at the same moment.
            mutableStatus.value = status.value.copy(isConnected = socket.isSocketConnected(),
                isUserEventsSubscribed = true
            )
        }

        // The organization group needs a valid applicationId, a non-blank domain and a connected
        // socket. An early return here leaves isOrganizationEventsSubscribed unchanged.
        if (!applicationId.isValidId() || domain.isNullOrBlank()) {
            logger.logInfo(HC_TAG, "subscribeForOrganizationEvents: applicationId or domain is invalid.\napplicationId: $applicationId, domain: $domain")
            return
        }
        if (!socket.isSocketConnected()) {
            logger.logInfo(HC_TAG, "subscribeForOrganizationEvents: socket is not connected")
            return
        }

        // Organization event names use only the domain, for example
        // organization[shop].team_online.changed. The application event below also adds the
        // platform and applicationId.
        socket?.let { socket ->
            val eventName = "organization[$domain].chat_enabled.changed"

            if (socket.hasListeners(eventName)) {
                socket.off(eventName)
            }

            socket.emit("subscribe", buildEventParams(eventName))

            socket.on(eventName, Emitter.Listener { args ->
                if (args.isEmpty()) {
                    logger.logDebug(HC_TAG, "$eventName: can't retrieve message")
                    return@Listener
                }
                val message = args[0]?.toString()

                logger.logDebug(HC_TAG, "$eventName: $message")

                if (message == null) return@Listener

                val type = object : TypeToken<SSettings>() {}.type
                val chatEnabled: SSettings = gson.fromJson(message, type)

                // As in the customer listener, emitEvent already launches, so this extra launch
                // only moves the call into a coroutine.
                launch {
                    emitEvent(SocketEvent.TeamEnabled(chatEnabled))
                }
            })

            logger.logDebug(HC_TAG, "subscribed: $eventName")

            val eventNameTeamOnline = "organization[${domain}].team_online.changed"

            if (socket.hasListeners(eventNameTeamOnline)) {
                socket.off(eventNameTeamOnline)
            }

            socket.emit("subscribe",
                buildEventParams(eventNameTeamOnline)
            )

            socket.on(eventNameTeamOnline, Emitter.Listener { args ->
                if (args.isEmpty()) {
                    logger.logDebug(HC_TAG, "$eventNameTeamOnline: can't retrieve message")
                    return@Listener
                }
                val message = args[0]?.toString()

                logger.logDebug(HC_TAG, "$eventNameTeamOnline: $message")

                if (message == null) return@Listener

                val type = object : TypeToken<SSettings>() {}.type
                val settings: SSettings = gson.fromJson(message, type)

                // The teamOnline value from the payload becomes the chat list visibility flag
                // before the event is emitted.
                inMemoryRepository.setChatListVisible(settings.teamOnline)

                emitEvent(SocketEvent.TeamOnline(settings))
            })

            logger.logDebug(HC_TAG, "subscribed: $eventNameTeamOnline")

            // For example, domain shop and applicationId 7 give
            // application[shop][android][7].changed.
            val application = "application[$domain][android][$applicationId].changed"

            if (socket.hasListeners(application)) {
                socket.off(application)
            }

            socket.emit("subscribe", buildEventParams(application))

            socket.on(application, Emitter.Listener { args ->
                if (args.isEmpty()) {
                    logger.logDebug(HC_TAG, "$application: can't retrieve message")
                    return@Listener
                }
                val message = args[0]?.toString()

                logger.logDebug(HC_TAG, "$application: $message")

                if (message == null) return@Listener

                val type = object : TypeToken<SApplicationSettings>() {}.type
                val settings: SApplicationSettings = gson.fromJson(message, type)

                // Carries no data and is emitted through a launch, so collectors may react before
                // or after the store writes below.
                emitEvent(SocketEvent.SettingsChanged())

                // Every settings event clears the chat creation threshold start, whatever fields
                // the payload holds.
                settingsRepository.updateChatsCreationThresholdTimeStart(null)

                // Each setting is applied only when the payload holds a value for it. Null fields
                // leave the stored value as it was.
                settings.searchQuery?.let { searchQuery ->
                    inMemoryRepository.setSearchQuery(searchQuery)
                }
                settings.attachments?.let { attachments ->
                    settingsRepository.isAttachments = attachments
                }
                // The value is inverted: a white-label payload of true stores isBranding as false.
                settings.isWhitelabel?.let { isWhitelabel ->
                    settingsRepository.isBranding = !isWhitelabel
                }
                settings.chatsVisible?.let { chatsVisible ->
                    inMemoryRepository.setChatsVisible(chatsVisible)
                }
                settings.isDataReady?.let { isDataReady ->
                    inMemoryRepository.setDataReady(isDataReady)
                }
            })

            logger.logDebug(HC_TAG, "subscribed: $application")

            val agentChanged = "agent[${domain}].changed"

            if (socket.hasListeners(agentChanged)) {
                socket.off(agentChanged)
            }

            socket.emit("subscribe", buildEventParams(agentChanged))

            socket.on(agentChanged, Emitter.Listener { args ->
                if (args.isEmpty()) {
                    logger.logDebug(HC_TAG, "$agentChanged: can't retrieve message")
                    return@Listener
                }
                val message = args[0]?.toString()

                logger.logDebug(HC_TAG, "$agentChanged: $message")

                if (message == null) return@Listener

                val type = object : TypeToken<SUserChanged>() {}.type
                val userChanged: SUserChanged = gson.fromJson(message, type)

                // Updates the stored online state for the agent id in the payload before emitting.
                inMemoryRepository.setAgentOnline(userChanged.id, userChanged.isOnline)

                emitEvent(SocketEvent.AgentOnline(userChanged))
            })

            logger.logDebug(HC_TAG, "subscribed: $agentChanged")
        }

        // copy keeps isUserEventsSubscribed from the earlier user stage and sets only the
        // organization flag and isConnected.
        mutableStatus.value = status.value.copy(isConnected = socket.isSocketConnected(),
            isOrganizationEventsSubscribed = true
        )
    }

    /**
     * Wraps the name as the subscribe payload. For example, chat[shop][42].added becomes
     * {"event_id":"chat[shop][42].added"}.
     */
    internal fun buildEventParams(eventName: String) =
        JSONObject(hashMapOf(
            "event_id" to eventName
        ))


    /**
     * Each subclass wraps a parsed payload. Several socket events can share one subclass, and
     * TypingMessage is emitted by TypingEventListener. Idle carries no data.
     */
    sealed class SocketEvent {
        class GotNewChat(val new: NChatData) : SocketEvent()
        class ChatDeleted(val deleted: NChatData) : SocketEvent()
        class ChatChanged(val changed: SChatChanged) : SocketEvent()
        class MessagesRead(val chatId: Int, val messagesIds: List<String?>) : SocketEvent()
        class TypingMessage(val customer: NCustomer) : SocketEvent()
        class ChatsUnreadChanged(val unreadChatsCount: SUnreadChatsCount) : SocketEvent()
        class ChatMessagesUnreadChanged(val unreadMessagesCount: SUnreadMessagesCount) :
            SocketEvent()

        class CustomerChanged(val userChangedData: SUserChanged) : SocketEvent()
        class AgentOnline(val userChanged: SUserChanged) : SocketEvent()
        class TeamOnline(val settings: SSettings) : SocketEvent()
        class TeamEnabled(val settings: SSettings) : SocketEvent()
        class MessageDeleted(val deleted: MessagesSocketDeleted) : SocketEvent()
        class MessageChanged(val messageEdit: MessageSocketEdit) : SocketEvent()
        class SettingsChanged : SocketEvent()
        class NewMessage(val message: NMessage) : SocketEvent()
        data object Idle : SocketEvent()
    }
}

/**
 * Treats a null socket as not connected, so callers can check the nullable property without a null
 * check of their own.
 */
internal fun Socket?.isSocketConnected() = this?.connected() == true
