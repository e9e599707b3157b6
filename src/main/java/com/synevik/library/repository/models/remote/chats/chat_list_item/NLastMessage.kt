/*
 * Gson model of a chat's last message, mostly with non-null defaults for absent keys. Its four
 * text fields are declared in the class body with getters that turn null, empty or whitespace-only
 * strings into null, so callers only need a null check.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.repository.models.time.TimeData

data class NLastMessage(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("read")
    val read: Boolean = false,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("createdAt")
    val createdAt: TimeData = TimeData(),
    @SerializedName("updatedAt")
    val updatedAt: TimeData? = null,
    @SerializedName("notifyByEmail")
    val notifyByEmail: Boolean = false,
    @SerializedName("file")
    val file: NFile? = null,
    @SerializedName("edited")
    val edited: Boolean = false,
    @SerializedName("cid")
    val cid: Any? = Any(),
    @SerializedName("customerNotified")
    val customerNotified: Boolean = false,
    @SerializedName("isResendIfUnseenDisabled")
    val isResendIfUnseenDisabled: Boolean = false,
    @SerializedName("tech_data")
    val techData: NTechData? = null
) {
    /**
     * The private setter means only reflection-based deserialization fills this field, and the
     * getter hides blank values.
     */
    @SerializedName("emailText")
    var emailText: String? = null
        get() = if (field.isNullOrBlank()) {
            null
        } else {
            field
        }
        private set

    /**
     * Same blank-to-null rule and private setter as emailText.
     */
    @SerializedName("htmlText")
    var htmlText: String? = null
        get() = if (field.isNullOrBlank()) {
            null
        } else {
            field
        }
        private set

    @SerializedName("markdownText")
    var markdownText: String? = null
        get() = if (field.isNullOrBlank()) {
            null
        } else {
            field
        }
        private set

    /**
     * Although text defaults to "", the getter reports that default as null.
     */
    @SerializedName("text")
    val text: String? = ""
        get() = if (field.isNullOrBlank()) {
            null
        } else {
            field
        }
}
