/*
 * Gson model of chat details; every field is nullable, so absent JSON keys stay null.
 */
package com.synevik.library.repository.models.remote.chats

import com.google.gson.annotations.SerializedName

data class ChatInfoData(
        @SerializedName("id") var id: Int?,
        @SerializedName("is_blocked") var isBlocked: Boolean?,
        @SerializedName("type") var type: String?
)
