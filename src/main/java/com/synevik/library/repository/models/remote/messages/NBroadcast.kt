package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/** The campaign a broadcast message came from and the chat it was sent into. */
data class NBroadcast(
    @SerializedName("broadcastId") val broadcastId: Int = -1,
    @SerializedName("broadcastType") val broadcastType: Int = 0,
    @SerializedName("broadcastSendingType") val broadcastSendingType: Int = 0,
    @SerializedName("broadcastChat") val broadcastChat: Int = -1,
) {
    val id: Int
        get() = broadcastId
}
