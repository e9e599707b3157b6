/*
 * Mutable outgoing-message model whose Gson-annotated nested types describe attached files, bot
 * answer replies and the department. Builder classes hold values before they are copied into a
 * File or gathered for a message. collectUris collects the local URIs from image parts and
 * attached files so they can be uploaded before the message is sent.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.uri.SUri

class MessageOutModel {
    var text: String? = null
    /**
     * collectUris reads this field, so calling it before parts is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parts: List<MessagePart>
    var name: String? = null
    var clientId: String? = null
    var localId: String? = null
    var files: List<File>? = null
    var department: Department? = null
    var botAnswer: BotAnswer? = null
    var createdAt: Long = 0
    /**
     * sendStatus, kind and sourceType all start at 0 through the companion's DEFAULT_VALUE.
     */
    var sendStatus = DEFAULT_VALUE
    var kind = DEFAULT_VALUE
    var sourceType = DEFAULT_VALUE
    var isPrivate = false
    var isRead = false
    var isBot = false
    var channelId: String? = null
    var position: Int? = null

    /**
     * Each value is copied from the builder once, at construction. Later changes to the builder do
     * not affect the File.
     */
    class File(builder: Builder) {
        @SerializedName("cdn_name")
        val cdnName = builder.cdnName

        @SerializedName("extension")
        val extension = builder.extension

        @SerializedName("original_filename")
        val originalName = builder.originalName

        @SerializedName("size")
        val size = builder.size

        @SerializedName("resource_type")
        val resourceType = builder.resourceType

        /**
         * uri is the only field here without a serialized name. It is the local source that
         * collectUris reads.
         */
        val uri = builder.uri

        /**
         * Every field starts as null, so any File value can be null if it is never set.
         */
        class Builder {
            var cdnName: String? = null
            var extension: String? = null
            var originalName: String? = null
            var size: Long? = null
            var resourceType: String? = null
            var uri: SUri? = null
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    class BotAnswer {

        @SerializedName("query")
        var query: String? = null

        @SerializedName("variables")
        var variables: Variables? = null

        @SerializedName("isAiAnswer")
        var isAiAnswer: Boolean = false

        /**
         * Variables wraps a single optional Reply, and the Reply carries the chosen option and its
         * ids.
         */
        data class Variables(
            @SerializedName("reply") var reply: Reply? = null
        ) {
            data class Reply(
                @SerializedName("option") var option: String? = null,
                @SerializedName("value") var value: String? = null,
                @SerializedName("replyId") var replyId: String? = null,
                @SerializedName("workflowId") var workflowId: String? = null,
            )
        }


        companion object {
            const val DEFAULT_VALUE = 0
        }

        /**
         * Each Builder starts with its own empty BotAnswer, Variables and Reply objects plus an
         * isAiAnswer flag of false.
         */
        class Builder {
            val answer = BotAnswer()
            val variables = Variables()
            val reply = Variables.Reply()

            var isAiAnswer: Boolean = false
        }
    }

    /**
     * Both fields are private and have no getters, so they can only be read through serialization.
     */
    class Department (
        @SerializedName("id") private val id: Int,
        @SerializedName("type") private val type: String
    )

    /**
     * Mirrors the model's fields, but parts is a nullable ArrayList, and replyCount has no
     * matching field on MessageOutModel.
     */
    class Builder {
        var parts: ArrayList<MessagePart>? = null
        var text: String? = null
        var name: String? = null
        var files: List<File>? = null
        var department: Department? = null
        var channelId: String? = null
        var position: Int? = null
        var createdAt: Long = 0
        var botAnswer: BotAnswer? = null
        var sendStatus = DEFAULT_VALUE
        var kind = DEFAULT_VALUE
        var isPrivate = false
        var isRead = false
        var isBot = false
        var replyCount: Int? = null
    }

    /**
     * Image parts with a null uri and files with a null uri are skipped. For example, two images
     * where one has no uri plus one file with a uri give two URIs. The result is empty when there
     * are no image parts and files is null.
     */
    fun collectUris(): List<SUri> {
        val parts = parts.filterIsInstance<MessagePart.Image>().mapNotNull { it.uri }
        val files = files?.mapNotNull { it.uri } ?: emptyList()
        return parts + files
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
