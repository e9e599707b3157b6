/*
 * Gson model for one chat entry in a chat list, as read from JSON with camelCase keys. It links a
 * chat to its customer, agents, applications, department and last message. It also carries
 * timestamps as TimeData and status fields such as rating, lock and close details. It nests
 * NMessage, NCustomer and TimeData, and exposes a single derived flag, isBroadcastChat.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson can then keep
 * these defaults, such as id -1 and status 0, for keys missing from the JSON.
 */
data class NChatData(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("broadcastChat")
    val broadcastChatId: Int? = null,
    @SerializedName("heardFrom")
    val heardFrom: TimeData? = null,
    @SerializedName("dateToSort")
    val dateToSort: TimeData? = null,
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("applicationId")
    val applicationId: Int? = null,
    @SerializedName("applications")
    val applications: List<Int>? = null,
    @SerializedName("createdAt")
    val createdAt: TimeData? = null,
    @SerializedName("lastMessageAt")
    val lastMessageAt: TimeData? = null,
    @SerializedName("lastMessage")
    val lastMessage: NMessage? = null,
    @SerializedName("customer")
    val customer: NCustomer? = null,
    @SerializedName("agent")
    val agent: Int? = null,
    @SerializedName("lastCommunicatedAgentId")
    val lastCommunicatedAgentId: Int? = null,
    @SerializedName("communicatedAgents")
    val communicatedAgents: List<Int>? = null,
    @SerializedName("closedBy")
    val closedBy: String? = null,
    @SerializedName("lastCustomerSubject")
    val lastCustomerSubject: Any? = null,
    @SerializedName("notes")
    val notes: Any? = null,
    @SerializedName("closedAt")
    val closedAt: TimeData? = null,
    @SerializedName("unreadMessagesCount")
    val unreadMessagesCount: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("rating")
    val rating: Int? = null,
    @SerializedName("department")
    val department: Int? = null,
    @SerializedName("locked")
    val locked: Boolean? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("integrationError")
    val integrationError: String? = null,
    @SerializedName("provider")
    val provider: String? = null
) {
    // Derived only from the type string, not from broadcastChatId. For example, type
    // "broadcastChat" gives true, while null or any other value gives false.
    val isBroadcastChat get() = type == "broadcastChat"
}
