package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * The bot question a message carries: the answers it offers, or the value it asks for and how
 * that value is checked. A bot answer sent by the customer carries only its value.
 */
data class NChatBotParameters(
    @SerializedName("value") val value: String? = null,
    @SerializedName("messageId") val messageId: String? = null,
    @SerializedName("isAi") val isAi: Boolean? = null,
    @SerializedName("questionType") val questionType: String? = null,
    @SerializedName("validationType") val validationType: String? = null,
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("pageNumber") val pageNumber: String? = null,
    @SerializedName("aiSessionId") val aiSessionId: String? = null,
    @SerializedName("journeySessionId") val journeySessionId: List<String>? = null,
    @SerializedName("workflowId") val workflowId: String? = null,
    @SerializedName("replyId") val replyId: String? = null,
) {
    data class Option(
        @SerializedName("value") val value: String? = null,
        @SerializedName("label") val label: String? = null,
    )
}
