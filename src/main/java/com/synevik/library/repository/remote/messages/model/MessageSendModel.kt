package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a message sent to a chat: its text as plain text, markdown and HTML, its structured
 * content and files.
 */
class MessageSendModel(
    /** The chat the message goes to. */
    @Transient val kind: Int,
    @SerializedName("text") val text: String?,
    /** Who sends it: customer, or email for a reply by e-mail. */
    @SerializedName("role") val name: String?,
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("localId") val localId: String?,
    @SerializedName("files") val files: List<File>,
    @SerializedName("channel") val channelId: String?,
) {
    @SerializedName("content") var content: List<SendContentItem> = emptyList()
    @SerializedName("plainText") var title: String? = null
    @SerializedName("markdownText") var subtitle: String? = null
    @SerializedName("htmlText") var footnote: String? = null

    val chatId: Int
        get() = kind

    val role: String?
        get() = name

    class File(file: MessageOutModel.File) {
        @SerializedName("cdnName") val cdnName: String? = file.cdnName
        @SerializedName("extension") val extension: String? = file.extension
        @SerializedName("name") val originalName: String? = file.originalName
        @SerializedName("size") val size: Long? = file.size
        @SerializedName("mimeType") val resourceType: String? = file.resourceType
    }
}

/** A node of structured content: a block holding items, a text run with a style, code, or a link. */
class SendContentItem(
    @SerializedName("text") val text: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("isCode") val isCode: Boolean? = null,
    @SerializedName("style") val style: String? = null,
    @SerializedName("items") val items: List<SendContentItem>? = null,
    @SerializedName("href") val href: String? = null,
    @SerializedName("mediaUrl") val mediaUrl: String? = null,
    @SerializedName("articleId") val articleId: Int? = null,
) {
    class Builder {
        var text: String? = null
        var type: String? = null
        var code: String? = null
        var isCode: Boolean? = null
        var style: String? = null
        var items: List<SendContentItem>? = null
        var href: String? = null
    }
}

/** Body that opens a chat with its first message, in a department when one was picked. */
class ChatOutModel(
    @SerializedName("message") val message: MessageSendModel,
    @SerializedName("department") val department: MessageOutModel.Department?,
    @SerializedName("position") val position: Int?,
)

/** Body that replaces the text of a message already sent. */
class MessageUpdateModel(message: MessageOutModel) {
    @SerializedName("text") val text: String? = message.text
    @SerializedName("channel") val channelId: String? = message.channelId
}
