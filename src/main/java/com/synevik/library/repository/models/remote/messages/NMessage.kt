package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * A chat message as the server sends it, over REST and the socket. NMessageItemDeserializer fills
 * the fields whose wire shape varies (techData, file/attachments, flat broadcast fields).
 */
class NMessage {
    @SerializedName("id") var id: String? = null
    @SerializedName("chat") var chat: Int = -1
    /** Client-side id the sender gave the message (echoed back). */
    @SerializedName("channel") var channel: String? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("subtype") var subtype: String? = null
    /** customer, agent or tech */
    @SerializedName("from") var from: String? = null
    @SerializedName("text") var text: String? = null
    @SerializedName("content") var content: List<NContentItem>? = null
    @SerializedName("createdAt") var createdAt: TimeData = TimeData()
    @SerializedName("updatedAt") var updatedAt: TimeData? = null
    @SerializedName("sentAt") var sentAt: TimeData? = null
    @SerializedName("read") var read: Boolean? = null
    @SerializedName("edited") var edited: Boolean = false
    @SerializedName("replyTo") var replyTo: Int? = null
    @SerializedName("senderId") var senderId: Int? = null
    @SerializedName("senderName") var senderName: String? = null
    /** The customer the message belongs to (set on broadcast messages). */
    @SerializedName("author") var authorId: Int? = null
    @SerializedName("customer") var customerId: Int = -1
    @SerializedName("clientId") var clientId: String? = null
    @SerializedName("status") var status: Int? = null
    @SerializedName("deliveryStatus") var deliveryStatus: String? = null
    @SerializedName("seen") var isSeen: Boolean = false
    @SerializedName("seenEnabled") var isSeenEnabled: Boolean = false
    @SerializedName("failed") var isFailed: Boolean = false
    @SerializedName("provider") var provider: String? = null
    @SerializedName("chatBotParameters") var chatBotParameters: NChatBotParameters? = null
    @SerializedName("techData") var techData: NTechData? = null
    @SerializedName("files") var files: List<NFile>? = null
    @SerializedName("broadcast") var broadcast: NBroadcast? = null
    var attachment: NMessageAttachment? = null

    val chatId: Int
        get() = chat

    /** The chat of a message without an author of its own is the customer's. */
    val fallbackAuthorId: Int
        get() = customerId

    val isTech: Boolean
        get() = from == "tech" || techData != null

    val isTextMessage: Boolean
        get() = content.isNullOrEmpty()

    val isBroadcast: Boolean
        get() = broadcast != null

    val isSent: Boolean
        get() = !isFailed

    val isRead: Boolean
        get() = read == true

    fun setChannelId(channelId: String?) {
        channel = channelId
    }

    fun setBotValue(value: String) {
        text = value
    }

    fun markAsOutgoing() {
        from = "customer"
    }

    fun markAsBotAnswer() {
        type = "optionSelectionReply"
    }

    fun markAsSent() {
        isFailed = false
    }

    fun setKind(kind: Int) {
        chat = kind
    }
}
