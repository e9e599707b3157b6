/*
 * Keeps the chat's messages in one state flow and derives from it the list the screen observes:
 * sorted newest first, tagged with date starts and group positions, with placeholder messages
 * removed. Each mutating method copies the current list, edits the copy and writes it back as a
 * new value, so the stored list is never changed in place. Mapping a list also emits rating or
 * bot-answer actions on a separate shared flow. Incoming messages can be buffered per flow id in
 * tempMessages and replayed through handleMessagesAdded.
 */
package com.synevik.library.ui.screens.chat.delegates

import android.util.Log
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.time.FastDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

class MessagesDelegateImpl : MessagesDelegate {

    val messagesState = MutableStateFlow<List<MessageModel>>(emptyList())
    private val actionsFlow = MutableSharedFlow<ChatActionsViewState>()

    /**
     * mapLatest drops an unfinished mapping when a newer list arrives, so its action emissions may
     * never happen. Sorting must come before doNewCheck because the neighbour checks assume
     * newest-first order, and the rating check still sees placeholders because filtering comes
     * last.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val messages: Flow<List<MessageModel>> = messagesState
        .mapLatest { list ->
            list.sortedByDescending { it.createdAt }
                .let { ArrayList(it) }
                .doNewCheck()
                .filter { it.isVisible() }
        }

    override val actionsSharedFlow: SharedFlow<ChatActionsViewState> = actionsFlow.asSharedFlow()

    var tempMessagesEnabled = false
    val tempMessages = mutableMapOf<Int, MutableList<MessageModel>>()

    private suspend fun ArrayList<MessageModel>.doNewCheck(): ArrayList<MessageModel> {
        requestRatingBotRequestCheck(this)

        val list: ArrayList<MessageModel> = ArrayList(this.size)
        val dateFormat = FastDateFormat.getDefaultInstance()

        fun isSystemOrTech(message: MessageModel): Boolean {
            return message.from == MessageModel.From.TECH ||
                    message.authorType == "tech" ||
                    message.type == MessageTypes.SYSTEM
        }

        // Messages belong to one group when they share kind, author and day
        fun isSameGroup(
            left: MessageModel?,
            right: MessageModel?
        ): Boolean {
            if (left == null || right == null) return false
            val leftIsSystem = isSystemOrTech(left)
            val rightIsSystem = isSystemOrTech(right)
            if (leftIsSystem != rightIsSystem) return false
            if (left.senderId != right.senderId) return false
            if (left.from != right.from) return false
            if (dateFormat.format(left.createdAt) != dateFormat.format(right.createdAt)) return false
            return true
        }

        for (index in this.indices) {
            val message = this[index]
            val nextMessage = this.getOrNull(index + 1)
            val previousMessage = this.getOrNull(index - 1)

            // The next element is older, so a message starts a new date when it is the oldest of
            // its formatted date, and the oldest message overall always does.
            val needStartNewDay =
                nextMessage == null || dateFormat.format(message.createdAt) != dateFormat.format(nextMessage.createdAt)

            // These flags mean grouped with the older neighbour and grouped with the newer
            // neighbour, despite their names.
            val isLastInDay = isSameGroup(left = message, right = nextMessage)
            val isFirstInDay = isSameGroup(left = previousMessage, right = message)

            // For same-sender, same-date messages c, b, a sorted newest first, c is LAST, b is
            // MIDDLE and a, the oldest, is FIRST; a message grouped with neither neighbour is
            // SINGLE.
            val position = when {
                isLastInDay && !isFirstInDay -> HCPosition.LAST
                isLastInDay && isFirstInDay -> HCPosition.MIDDLE
                !isLastInDay && isFirstInDay -> HCPosition.FIRST
                else -> HCPosition.SINGLE
            }

            list.add(
                message.copy(
                    isFirstInDay = needStartNewDay,
                    position = position
                )
            )
        }

        return list
    }

    private fun MessageModel.isVisible(): Boolean {
        return !isTemp()
    }

    // A message with neither a server id nor a local id is a placeholder.
    private fun MessageModel.isTemp(): Boolean {
        return !isValidId(this.id) && localId.isBlank()
    }

    suspend fun applyTempMessages(flowId: Int) {
        // Nothing happens unless both conditions hold; then only the list for flowId is applied,
        // but the whole map is cleared, dropping lists buffered under other ids.
        if (tempMessages.isNotEmpty() && tempMessagesEnabled) {
            tempMessages[flowId]?.let { handleMessagesAdded(it) }
            tempMessages.clear()
        }
    }

    suspend fun handleMessageDeleted(deleted: MessagesSocketDeleted) {
        withContext(Dispatchers.Default) {
            val messagesClone = messagesCopy

            val index = messagesClone.indexOfFirst { message ->
                message.id == deleted.messageId
            }

            // Only the first entry with that id is removed, and the state is written only on a
            // match.
            if (index != -1) {
                messagesClone.removeAt(index)
                messagesState.value = messagesClone
            }
        }
    }

    /**
     * Returns a new list each call, so a caller's edits never reach the state.
     */
    fun currentMessages(): ArrayList<MessageModel> = messagesCopy

    fun clearMessages() {
        messagesState.value = emptyList()
    }

    private val messagesCopy: ArrayList<MessageModel>
        get() = ArrayList(messagesState.value)

    suspend fun appendMessages(messages: List<MessageModel>) {
        withContext(Dispatchers.Default) {
            // Incoming messages are added without matching against existing ones; order does not
            // matter because the observed flow sorts by time.
            messagesState.value = messagesCopy + messages
        }
    }

    suspend fun handleMessagesAdded(messages: List<MessageModel>) {
        // Moves a message placed before the stored list's last element just after it: with the
        // last at 1000, a message at 900 with index 2 becomes 1003.
        fun MessageModel.setTemporaryTimeIfNeeded(list: List<MessageModel>, messageIndex: Int) {
            val lastOrNull = if (list.isEmpty()) {
                0L
            } else {
                list.last().createdAt
            }

            if (tempMessagesEnabled && createdAt < lastOrNull) {
                createdAt = lastOrNull + messageIndex + 1
            }
        }

        withContext(context = Dispatchers.IO) {
            val newMessages = ArrayList<MessageModel>()

            val currentMessages = messagesCopy

            for ((index, message) in messages.withIndex()) {
                // Matches by id or local id; a bot message may also replace the newest bot message
                val messageToUpdate = currentMessages.withIndex().find { pair ->
                    val pairMessage: MessageModel = pair.value

                    (isValidId(pairMessage.id) && pairMessage.id == message.id) ||
                            (pairMessage.localId.isNotBlank() && pairMessage.localId == message.localId) ||
                            (tempMessagesEnabled &&
                                    pairMessage.isBot &&
                                    message.isBot &&
                                    pair.index == INITIAL_INDEX &&
                                    pairMessage.botParameters?.isActive == false)
                }
                val updateIndex = messageToUpdate?.index ?: -1

                // A match is replaced in its own slot by the merged message, so later incoming
                // messages are matched against the merged version.
                if (updateIndex >= 0 && updateIndex <= currentMessages.size) {
                    val currentMessage = currentMessages[updateIndex]
                    currentMessages[updateIndex] = currentMessage.mergeWith(message)
                } else {
                    message.setTemporaryTimeIfNeeded(
                        list = currentMessages,
                        messageIndex = index
                    )
                    newMessages.add(message)
                }
            }

            // StateFlow compares values by equality, so if merging changed nothing, writing the
            // list back does not notify observers.
            if (newMessages.isEmpty()) {
                messagesState.value = currentMessages
            } else {
                // This pass uses each message's position within newMessages; a message already
                // moved in the first pass is no longer before the last element, so it keeps its
                // time.
                for ((index, message) in newMessages.withIndex()) {
                    message.setTemporaryTimeIfNeeded(
                        list = currentMessages,
                        messageIndex = index
                    )
                }

                // New messages are prepended, so index 0 of the stored list, which the bot match
                // checks, holds the head of the latest batch.
                messagesState.value = newMessages + currentMessages
            }
        }
    }

    private fun MessageModel.BotParameters.isEmptyAnswer(): Boolean {
        // True only when there are no answer variants, no AI query, no field type and no value at
        // the same time.
        return (answerVariants.isNullOrEmpty() &&
                aiQuery.isNullOrBlank() &&
                fieldType == MessageModel.BotParameters.FieldType.NONE &&
                value.isNullOrBlank())
    }

    private suspend fun requestRatingBotRequestCheck(messages: List<MessageModel>) {
        // In the newest-first list this finds the newest rating request, while a set_rating
        // anywhere in the list suppresses it.
        val requestRatingIndex = messages.indexOfFirst { message ->
            message.techType == "request_rating"
        }

        val isRatingSet = messages.indexOfFirst { message ->
            message.techType == "set_rating"
        } >= 0

        if (requestRatingIndex >= 0 && !isRatingSet) {
            val techProfile = messages[requestRatingIndex].tech

            // The type defaults to 3 when there is no tech profile or no type, and the inverted
            // flag is set only when it is explicitly true.
            val ratingType = techProfile?.ratingType ?: 3
            val ratingIsInverted = techProfile?.ratingSortInverted == true

            // This shared flow has no replay or buffer, so emit waits until current collectors
            // take the value and drops it when none are collecting.
            return actionsFlow.emit(
                value = ChatActionsViewState.RatingRequestVisible(
                    ratingType = ratingType,
                    isInverted = ratingIsInverted
                )
            )
        } else {
            // None is always emitted here; when temp messages are enabled, a bot-answer state
            // follows, so collectors get two values per list.
            actionsFlow.emit(value = ChatActionsViewState.None)

            if (tempMessagesEnabled) {
                // The list is newest first, so the last message is at its head.
                val lastMessage = messages.firstOrNull()

                if (lastMessage?.botParameters != null && !lastMessage.botParameters!!.isEmptyAnswer()) {
                    // Active parameters show the answer, and a non-bot message shows it even when
                    // inactive.
                    if (lastMessage.botParameters!!.isActive || !lastMessage.isBot) {
                        Log.d("ChatWarden", "1. Bot answer visible: ${lastMessage.botParameters}")
                        return actionsFlow.emit(
                            value = ChatActionsViewState.ChatBotAnswerRequestVisible(
                                lastMessage.botParameters!!,
                                lastMessage.senderId
                            )
                        )
                    }
                }

                Log.d("ChatWarden", "1. Bot answer gone\n $lastMessage")
                return actionsFlow.emit(
                    value = ChatActionsViewState.ChatBotAnswerRequestGone
                )
            }
        }
    }

    private companion object {
        const val INITIAL_INDEX = 0
    }

}
