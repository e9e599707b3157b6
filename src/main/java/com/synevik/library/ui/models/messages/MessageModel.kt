package com.synevik.library.ui.models.messages

import android.os.Parcelable
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.utils.uri.SUri
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 * One row of a chat: a message as the screens show it, built from a server message, a socket
 * update or a message being sent.
 */
data class MessageModel(
    var id: String? = null,
    /** Client-side id of a message still being sent; the server echoes it back. */
    var channelId: String? = null,
    var createdAt: Long = 0,
    var updatedAt: TimeData? = null,
    var chat: Int = -1,
    var kind: Int = -1,
    var from: From = From.CUSTOMER,
    var type: MessageTypes = MessageTypes.NONE,
    var text: String? = null,
    var parts: ArrayList<MessagePart> = arrayListOf(),
    var senderId: Int? = null,
    var senderName: String? = null,
    var authorType: String? = null,
    var botParameters: BotParameters? = null,
    var tech: Tech? = null,
    var broadcast: Broadcast? = null,
    var status: Int = STATUS_SENT,
    var formattedTime: String = "",
    var unread: Boolean = false,
    var isRead: Boolean = false,
    var isReply: Boolean = false,
    var isEdited: Boolean = false,
    var isUpdated: Boolean = false,
    var isBroadcast: Boolean = false,
    var isPrivate: Boolean = false,
    var isBot: Boolean = false,
    var isEmail: Boolean = false,
    var isSent: Boolean = false,
    var hasVideoLink: Boolean = false,
    var highlighted: Boolean = false,
    var position: HCPosition = HCPosition.NONE,
    var groupPosition: HCPosition = HCPosition.NONE,
    var payload: Any? = null,
    /** The text as a parser rendered it. */
    var parsedText: CharSequence? = null,
    /** The oldest message of its day in the list, which shows the date above it. */
    var isFirstInDay: Boolean = false,
) {

    /** The local id of a message being sent, blank for messages from the server. */
    val localId: String
        get() = channelId.orEmpty()

    val userId: Int?
        get() = senderId

    val isOutgoing: Boolean
        get() = from == From.CUSTOMER

    val isLocal: Boolean
        get() = id.isNullOrBlank() && localId.isNotBlank()

    /** The kind of a technical message (e.g. "request_rating"), which it carries as its text. */
    val techType: String?
        get() = if (from == From.TECH) text else null

    /**
     * The same message as [other] tells it now (a server echo, an edit, a failure), keeping what
     * [other] leaves empty; it keeps the time it was first shown at, so it keeps its place.
     */
    fun mergeWith(other: MessageModel): MessageModel = other.copy(
        id = other.id ?: id,
        channelId = other.channelId ?: channelId,
        createdAt = if (createdAt > 0) createdAt else other.createdAt,
        text = other.text ?: text,
        parts = if (other.parts.isEmpty()) parts else other.parts,
        senderId = other.senderId ?: senderId,
        senderName = other.senderName ?: senderName,
        botParameters = other.botParameters ?: botParameters,
    )

    fun isPending(): Boolean = status == STATUS_SENDING

    fun isFailed(): Boolean = status == STATUS_FAILED

    /** A message still being sent shows the time it was created until the server's time arrives. */
    fun setTemporaryTimeIfNeeded(list: List<MessageModel>, messageIndex: Int) {
        if (createdAt == 0L) createdAt = list.getOrNull(messageIndex - 1)?.createdAt ?: System.currentTimeMillis()
    }

    enum class From(val value: String) {
        CUSTOMER("customer"),
        AGENT("agent"),
        TECH("tech"),
        SYSTEM("system");

        companion object {
            /** Unknown and missing senders are system messages. */
            fun fromString(value: String?): From = entries.firstOrNull { it.value == value } ?: SYSTEM
        }
    }

    @Parcelize
    data class Article(
        val id: Int = -1,
        val title: String? = null,
        val content: String? = null,
        val langTag: String? = null,
        val url: String? = null,
    ) : Parcelable

    @Parcelize
    data class File(
        var name: String? = null,
        var extension: String? = null,
        /** Size as shown, e.g. "1.5 MB". */
        var size: String? = null,
        var fileSize: Long = 0,
        var uri: SUri? = null,
        var type: Type = Type.NONE,
        var url: String? = null,
        var previewUrl: String? = null,
    ) : Parcelable {
        enum class Type { IMAGE, FILE, NONE }
    }

    @Parcelize
    data class Location(
        val latitude: Double,
        val longitude: Double,
    ) : Parcelable

    @Parcelize
    data class AnswerVariant(
        val option: String?,
        val label: String?,
    ) : Parcelable

    /**
     * A question a bot asks: the answers it offers or the kind of value it wants typed.
     */
    data class BotParameters(
        var answerVariants: List<AnswerVariant>? = null,
        val cid: String? = null,
        val pageNumber: String? = null,
        val channel: String? = "",
        val aiSessionId: String? = null,
        val fieldType: FieldType = FieldType.NONE,
        val journeySessionId: List<String>? = null,
        val workflowId: String? = null,
        val replyId: String? = null,
        val aiQuery: String? = null,
        val value: String? = null,
        val hint: String? = null,
        val defaultAnswer: String? = null,
        val isComplete: Boolean = false,
        val isActive: Boolean = true,
    ) {
        enum class FieldType {
            // The chat warden picks an input strategy by ordinal: 1 AI, 2 blocked, 3-6 typed
            // values, 7 date, 8-9 answer variants.
            NONE, AI_COMMUNICATION, BLOCK_INPUT, STRING, INT, FLOAT, URL, DATE, BOOLEAN, COLLECTION,
            NUMBER, DECIMAL, EMAIL, CHOICE, OPTION_SELECTION, DROPDOWN, DATE_TIME
        }
    }

    /**
     * A technical event in the chat (assignment, rating request, status change ...).
     */
    data class Tech(
        val agent: String? = null,
        val agentId: Int? = null,
        val toRating: Int? = null,
        val rating: Int? = null,
        val ratingType: Int = 3,
        val ratingSortInverted: Boolean = false,
        val metricValue: Int? = null,
        val metricUnit: TimeUnit? = null,
        val agentToPause: Long? = null,
        val from: String? = null,
        val timeToClose: String? = null,
        val isAuto: Boolean? = null,
        /** Value and first letter of the unit, e.g. "5m". */
        val shortMetric: String? = null,
        val status: Int? = null,
        /** A status change with no agent's name (e.g. made by a rule). */
        val isDefault: Boolean? = null,
    )

    data class Broadcast(
        val id: Int,
        val type: Type,
    ) {
        enum class Type {
            NONE, PRIVATE, PROACTIVE, TARGETED, MANUAL, MANUAL_CHAT, MANUAL_EMAIL, PROGRAMMING,
            UNSEEN_RESENT, SENT_BY_EMAIL_REPLY
        }
    }

    companion object {
        /** A message of plain text shown only on this device (the debug menu's answers). */
        fun fromText(text: String): MessageModel = MessageModel(
            from = From.SYSTEM,
            type = MessageTypes.CONTENT_AGENT,
            text = text,
            parts = arrayListOf(MessagePart.Text(value = text)),
            createdAt = System.currentTimeMillis(),
        )

        const val STATUS_SENDING = 0
        const val STATUS_SENT = 1
        const val STATUS_DELIVERED = 2
        const val STATUS_SEEN = 3
        const val STATUS_FAILED = -1
    }
}
