/*
 * Keeps an in-memory cache of chats by id, merges each incoming chat update into it, and publishes
 * the whole cache as a sorted list through a state flow. Each handle call takes the chat from the
 * cache or loads it, merges in the update's fields, stores the result, then doChecksAndReplace
 * rebuilds and sorts the list. A combined flow watches the loaded flag and that list, and once
 * loading is marked done it reports the creation times of customer-created chats and the latest of
 * them. Updates are serialized on the delegate's monitor, and the calling thread is blocked while
 * a load runs.
 */
package com.synevik.library.ui.screens.chats_list.delegates

import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Delegating CoroutineScope to the given scope means the stateIn collector below runs in that
 * scope.
 */
class ChatsUpdatesDelegate(
    scope: CoroutineScope,
    private val loadChatUseCase: HcLoadChatUseCase,
    val logger: HcLogger,
    observeCurrentChatStateUseCase: HcObserveCurrentChatStateUseCase,
) : CoroutineScope by scope {

    companion object {
        const val NO_FLAGS = 0
    }

    var currentQuery = ChatsQuery(NO_FLAGS, "unread")
    /**
     * Holds the latest merged copy of each chat, and every list published to chatsFlow is built
     * from its values.
     */
    val chatsById = hashMapOf<Int, ChatData>()
    val chatsFlow = MutableStateFlow<List<ChatData>>(emptyList())
    /**
     * Nothing in this class sets it, so the threshold flow stays null until a caller sets it to
     * true.
     */
    val isChatsLoaded = MutableStateFlow(false)

    /**
     * Recomputed whenever either flow emits, and it yields null until loading is marked done.
     */
    private val thresholdCheck = combine(
        isChatsLoaded,
        chatsFlow,
    ) { isUpdatesDelegateInitialized, chats ->
        logger.logDebug(
            tag = "ChatsUpdatesDelegate",
            message = "combine called: isUpdatesDelegateInitialized=" +
                      "$isUpdatesDelegateInitialized, chats.size=${chats.size}"
        )

        if (isUpdatesDelegateInitialized.not()) {
            logger.logDebug(
                tag = "ChatsUpdatesDelegate",
                message = "Updates delegate is not initialized yet. " +
                          "Threshold check skipped."
            )

            return@combine null
        } else {
            logger.logDebug(tag = "ChatsUpdatesDelegate", message = "Checking chats threshold...")
        }

        // A chat with no createdWith counts as a customer chat, and a chat without createdAt is
        // dropped. For example, a customer chat at 100, a customer chat with a null time, and a
        // chat at 300 created with another value give [100].
        val customerChatsCreationTime = chats
            .asSequence()
            .filter { it.createdWith == null || it.createdWith == ChatData.CreatedWith.Customer }
            .map { it.createdAt }
            .filterNotNull()
            .toList()
        // -1 means no customer chat has a creation time.
        val lastChatCreationTime = customerChatsCreationTime.maxOrNull() ?: -1L

        val result = if (isChatsLoaded.value) {
            logger.logDebug(
                tag = "ChatsThresholdWarden",
                message = "last chat created time: " +
                          formatDate(lastChatCreationTime, "hh:mm:ss dd.MM.yyyy ")
            )

            ThresholdCheckData(
                lastChatCreationTime = lastChatCreationTime,
                customerChatsCreationTime = customerChatsCreationTime,
            )
        } else {
            logger.logDebug(
                tag = "ChatsThresholdWarden",
                message = "No chats loaded yet. Threshold check skipped."
            )

            null
        }

        logger.logDebug(tag = "ChatsUpdatesDelegate", message = "checkChatsThreshold result: $result")

        result
    }.stateIn(this, SharingStarted.Eagerly, null)

    val currentChatState = observeCurrentChatStateUseCase.observeCurrentChatState()
    val thresholdCheckFlow = thresholdCheck
    val chatsStateFlow = chatsFlow.asStateFlow()

    fun handle(
        chat: ChatData? = null,
        updatedChat: ChatData? = null,
    ) {
        // The lock lets only one caller change the map and the list at a time. runBlocking holds
        // the calling thread until the body, including any load, has finished.
        synchronized(this) {
            runBlocking {
                // chat takes precedence over updatedChat, and if both are null nothing happens.
                val updateInfo = chat ?: updatedChat ?: return@runBlocking
                val updateId = updateInfo.id

                try {
                    val cachedChat = chatsById[updateId]
                    val cachedMessage = cachedChat?.lastMessage

                    // Load the chat unless a cached copy with its last message is available
                    var resolvedChat = if (
                        cachedChat == null ||
                        cachedMessage == null
                    ) {
                        loadChatUseCase.execute(updateId)
                    } else {
                        cachedChat
                    }

                    resolvedChat = when {
                        updatedChat != null -> {
                            // Keeps the resolved chat but takes the update's unread count, and its
                            // last message if it has one. For example, a cached unread count of 2
                            // and an update with 5 and no message give 5 with the cached message.
                            resolvedChat.copy(
                                lastMessage = updatedChat.lastMessage ?: resolvedChat.lastMessage,
                                unreadCount = updatedChat.unreadCount
                            )
                        }

                        chat != null -> {
                            // The update's own fields win; a missing last message keeps the loaded one.
                            chat.copy(lastMessage = chat.lastMessage ?: resolvedChat.lastMessage)
                        }

                        else -> {
                            resolvedChat
                        }
                    }
                    // In the chat branch the key comes from chat itself.
                    chatsById[resolvedChat.id] = resolvedChat

                    // The full list is rebuilt and re-sorted on every update.
                    doChecksAndReplace(chatsById.values.toMutableList())
                } catch (e: Exception) {
                    // When a load throws, the map and the published list stay as they were.
                    logger.logDebug(
                        tag = "ChatsUpdatesDelegate",
                        message = "Update for chat $updateId not applied: ${e.message}"
                    )
                    e.printStackTrace()
                }
            }
        }
    }

    fun addChat(chat: ChatData) {
        // Used only in the log, because handle merges new and known chats the same way.
        val isNewChat = !chatsById.containsKey(chat.id)
        logger.logDebug(
            tag = "ChatsUpdatesDelegate",
            message = "New chat: $isNewChat, chat id: ${chat.id}, , unreadCounter: ${chat.unreadCount}"
        )

        handle(chat)
    }

    /**
     * Returns a copy with zero unread only for the current chat, and changes neither the map nor
     * the flow.
     */
    fun clearUnreadCounter(
        chat: ChatData,
        currentChatId: Int,
    ): ChatData {
        return if (chat.id == currentChatId) {
            logger.logDebug(
                tag = "ChatsUpdatesDelegate",
                message = "Clearing unread counter for chat: ${chat.id}"
            )
            chat.copy(unreadCount = 0)
        } else {
            logger.logDebug(
                tag = "ChatsUpdatesDelegate",
                message = "Chat ${chat.id} is not the current chat. Unread counter is not cleared."
            )
            chat
        }
    }

    fun doChecksAndReplace(chats: MutableList<ChatData>) {
        // Sorts newest first by the latest of dateToSort, updatedAt and the last message time,
        // where a missing message counts as 0. For example, keys of 50 and 80 put the second chat
        // first.
        val sorted = chats.toMutableList().sortedByDescending { maxOf(it.dateToSort, it.updatedAt, it.lastMessage?.createdAt ?: 0L) }

        chatsFlow.value = sorted
    }

    /**
     * Value of the threshold flow: the latest customer chat creation time, or -1 if there is none,
     * and all of those times.
     */
    data class ThresholdCheckData(
        val lastChatCreationTime: Long,
        val customerChatsCreationTime: List<Long>,
    )
}
