/*
 * Queues outgoing chat messages and sends them one at a time through a chain of handlers,
 * reporting the results on a shared flow of SendEvent values. enqueueMessage stores each message
 * in a cache, takes one back out, and then either sends it under a mutex or starts a poller that
 * waits for the network. After each send attempt, sendCachedMessage pulls the next cached message
 * and feeds it back into enqueueMessage, so the queue drains one message after another. The public
 * builders turn text, files and bot replies into MessageOutModel objects before they are queued.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.BotCommunicationException
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.extensions.formatTimestamp
import com.synevik.library.utils.extensions.isUnauthorized
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Acts both as the coroutine scope for its own sends and as a lifecycle owner that is always at
 * least STARTED.
 */
class MessagesSender(val context: Context, val messageChain: SendMessageChain, val logger: HcLogger) : CoroutineScope,
    LifecycleOwner {
    /**
     * This is the constant CUSTOMER, so createMessageModel sets every model's name to "customer".
     */
    val senderRole = CUSTOMER

    val cache: MessageSenderCache = MessageSenderCacheImpl()
    /**
     * Non-null only while a waitForNetwork poller is running, so that at most one poller is
     * started by enqueueMessage.
     */
    private var networkJob: Job? = null
    /**
     * Makes sends run one after another. The finally block in sendData calls enqueueMessage, which
     * launches a new coroutine, so the next send waits on the lock instead of entering it again
     * and deadlocking.
     */
    private val sendMutex = Mutex()

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * With the default MutableSharedFlow settings there is no replay, so events emitted while
     * nothing collects are lost, and emit suspends until every current collector has received the
     * event.
     */
    val sendEventsImpl = MutableSharedFlow<SendEvent>()
    val sendEvents = sendEventsImpl.asSharedFlow()

    /**
     * Only resendPendingData reads this map. It acts on Pair and SUri values and ignores any other
     * type.
     */
    val pendingData = mutableMapOf<String, Any>()

    init {
        // Only this block sets the state, so the owner stays STARTED for the whole life of the
        // object.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * The message that gets sent is whatever the cache gives back, from pollMessage or else
     * nextMessage, and it need not be the argument. If both return null, nothing is sent.
     */
    fun enqueueMessage(message: MessageOutModel) {
        cache.saveMessage(message)
        val messageToSend = cache.pollMessage() ?: cache.nextMessage() ?: return

        if (isNetworkConnected()) {
            launch(Dispatchers.Main) {
                sendMutex.withLock {
                    sendData(messageToSend)
                }
            }
        } else {
            // While offline, the message just taken from the cache is put back so the poller can
            // pick it up later.
            cache.saveMessage(messageToSend)
            if (networkJob == null) {
                networkJob = launch {
                    waitForNetwork()
                }
            }
        }
    }

    private fun isNetworkConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network at all.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Runs the handler chain starting at firstHandler. If the chain has no first handler, the send
     * ends at once and the next cached message still follows.
     */
    private suspend fun sendData(data: MessageOutModel) {
        var keptForLater = false
        try {
            messageChain.firstHandler?.handle(data, sendEventsImpl, this)
        } catch (e: Exception) {
            logger.logException("HCMessagesSender", e)
            // A cancelled upload drops the message without a retry or an error.
            if (e is CancellationException) return
            // A 404 marks the message private and puts it back in the cache. Because keptForLater
            // stays false, the finally block takes a message from the cache right away, so the
            // retry goes through the private path.
            if (e is HttpException && e.code() == 404) {
                data.isPrivate = true
                cache.saveMessage(data)
            } else if (
                isUnauthorized(e) || e is FileSizeException || e is OpenFileException ||
                (e is HttpException && e.code() == 400) || (e is HttpException && e.code() == 500) ||
                e is BotCommunicationException
            ) {
                // For these errors the message is dropped and reported. Note that data.kind is
                // passed as the event's chatId and channelId as its messageCid.
                sendEventsImpl.emit(SendEvent.MessageError(data.kind, data.channelId, e))
                e.printStackTrace()
            } else {
                // Recoverable failure: keep the message for a later retry
                cache.saveMessage(data)
                keptForLater = true
                sendEventsImpl.emit(SendEvent.MessageError(data.kind, data.channelId, e))
                e.printStackTrace()
            }
        } finally {
            // Runs after every attempt, whether it succeeded or failed, so the cache keeps
            // draining; after a message kept for a later retry, the cache waits for the next send.
            if (!keptForLater) sendCachedMessage()
        }
    }

    // Polls the connectivity state until the network is back, then resumes sending cached messages
    private suspend fun waitForNetwork() {
        // Calls sendCachedMessage, which pushes one cached message through enqueueMessage; that
        // message's send then drains the rest.
        val onConnected = { sendCachedMessage() }
        coroutineScope {
            delay(0)
            while (true) {
                if (isNetworkConnected()) {
                    // Clears the job before resuming, so if the network drops again,
                    // enqueueMessage can start a new poller.
                    networkJob = null
                    onConnected()
                    return@coroutineScope
                }
                delay(200)
            }
        }
    }

    private fun sendCachedMessage() {
        val message = cache.pollMessage()
        if (message != null) {
            enqueueMessage(message)
        }
    }

    /**
     * Each read creates a fresh SupervisorJob on Dispatchers.Default, so coroutines launched from
     * this scope share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun sendTextMessages(
        kind: Int?,
        message: String?,
        name: String? = null,
        department: String? = null,
        isOnline: Boolean = false,
        isBot: Boolean = false,
    ) {
        // A null message does nothing. An empty string produces no chunks, so nothing is queued
        // either.
        if (message ==  null) return
        val createdAt = System.currentTimeMillis()
        // Long texts are split into messages of at most 5000 characters
        message.chunked(5000).mapIndexed { index, s ->
            val time = createdAt + index * 10L
            createMessageModel(
                kind = kind,
                department = department,
                isOnline = isOnline,
                text = s,
                name = name,
                createdAt = time,
                isBot = isBot
            )
        }.forEach { enqueueMessage(it) }
    }

    fun sendFile(kind: Int?, uri: SUri?, isBot: Boolean = false) {
        // A null uri queues nothing. The file goes out as a message with no text and an empty
        // parts list.
        if (uri == null) return
        enqueueMessage(
                createMessageModel(
                        kind = kind,
                        createdAt = System.currentTimeMillis(),
                        file = uri,
                        isBot = isBot,
                )
        )
    }

    fun resendPendingData(kind: Int?, uid: UUID, department: String?, isOnline: Boolean) {
        // Entries are keyed by the UUID string and are not removed here, so calling this again
        // resends the same data.
        val pendingData = pendingData[uid.toString()]
        if (pendingData != null) {
            if (pendingData is Pair<*, *>) {
                // A Pair is read as text and sender name, in that order. isBot is not passed, so
                // these resends use false, as does sendFile below.
                sendTextMessages(kind, pendingData.first as String, pendingData.second as String?, department, isOnline)
            }
            if (pendingData is SUri) {
                sendFile(kind, pendingData)
            }
        }
    }

    /**
     * Builds one outgoing model. Each call gets a new random channelId, which later identifies the
     * message in MessageError events.
     */
    fun createMessageModel(
            kind: Int?,
            sendStatus: Int? = null,
            department: String? = null,
            isOnline: Boolean = false,
            position: Int? = null,
            text: String? = null,
            createdAt: Long = System.currentTimeMillis(),
            name: String? = null,
            file: SUri? = null,
            isBot: Boolean = false,
            botParameters: MessageModel.BotParameters? = null,
            answer: MessageModel.AnswerVariant? = null,
            textValue: String? = null

    ): MessageOutModel {
        val agent = senderRole

        // At most one file is attached, built from the uri's own metadata.
        val files = file?.run {
            val uri = this
            MessageOutModel.File(MessageOutModel.File.Builder().apply {
                    extension = uri.extension
                    originalName = uri.originalName
                    size = uri.size
                    this.uri = uri
                    resourceType = uri.resourceType
            })
        }

        // A bot answer is created only when bot parameters exist and there is an answer option or
        // a text value to send back.
        val botAnswer = if (botParameters != null) {
            if (answer != null || textValue != null) {
                // AI replies carry no query. Otherwise a chosen option uses the option-selection
                // mutation and free text uses the data-collection mutation.
                val query = if (botParameters.aiQuery != null) {
                    null
                } else if (answer != null) {
                    "\n      \n      mutation(\$reply: WorkflowOptionSelectionReply!) {\n        optionSelectionReply(reply: \$reply){\n          state\n        }\n      }\n    "
                } else {
                    "\n      \n      mutation(\$reply: WorkflowDataCollectionReply!) {\n        dataCollectionReply(reply: \$reply){\n          state\n        }\n      }\n    "
                }

                MessageOutModel.BotAnswer().apply {
                    isAiAnswer = botParameters.aiQuery != null
                    this.query = query
                    variables = MessageOutModel.BotAnswer.Variables(
                        reply = MessageOutModel.BotAnswer.Variables.Reply(
                            workflowId = botParameters.workflowId,
                            replyId = botParameters.replyId,
                            option = answer?.option,
                            value = textValue
                        )
                    )
                }
            } else {
                null
            }
        } else {
            null
        }



        logger.log("MESSAGE_SEND", "time: $createdAt")
        return MessageOutModel().apply {
                this.name = agent ?: "agent"
                clientId = name
                // A null or negative kind marks the message private and stores kind as -1. For
                // example, kind = null gives isPrivate = true and kind = -1, while kind = 7 gives
                // false and 7.
                this.isPrivate = kind == null || kind < 0
                this.createdAt = createdAt
                this.position = position
                // The message to update, if any: -1 sends a new message.
                this.sourceType = if (agent == "agent" && sendStatus != null) sendStatus else -1
                this.files = files?.let { listOf(it) }
                this.kind = if (kind != null && kind >= 0) kind else -1
                // Only a department string that parses as an integer becomes a Department, so "12"
                // gives id 12 and "sales" gives null. isOnline selects the "online" or "offline"
                // type.
                this.department = department?.toIntOrNull()?.let { id -> MessageOutModel.Department(id = id, type = if (isOnline) "online" else "offline") }
                this.isBot = isBot
                this.botAnswer = botAnswer
                channelId = UUID.randomUUID().toString()
                this.text = text
                // parts holds a single Text part when there is text and is empty otherwise.
                parts = listOfNotNull(text?.let { MessagePart.Text(value = it) })
                // Replies to a bot are marked as read when they are created.
                if (botAnswer != null) {
                    this.isRead = true
                }
        }
    }

    companion object {
        const val CUSTOMER = "customer"
    }

    sealed class SendEvent {
        class ChatCreated(val chatId: Int, val chatData: NChatData) : SendEvent() {
            override fun toString(): String {
                return "ChatCreated(chatId=$chatId, chatData=$chatData)"
            }
        }

        class MessagesSent(val chatId: Int, val message: MessageModel) : SendEvent() {
            override fun toString(): String {
                return "MessagesSent(chatId=$chatId, message=$message)"
            }
        }

        /**
         * toString leaves out messageCid.
         */
        class MessageError(val chatId: Int, val messageCid: String?, val exception: Exception) : SendEvent() {
            override fun toString(): String {
                return "MessageError(chatId=$chatId, exception=$exception)"
            }
        }

        class TempMessageDataCreated(val chatId: Int, val message: MessageModel) : SendEvent() {
            override fun toString(): String {
                return "TempMessageDataCreated(chatId=$chatId, message=$message)"
            }
        }
    }
}
