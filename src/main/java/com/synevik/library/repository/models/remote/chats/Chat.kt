/*
 * Gson wrapper whose nullable "data" field holds the chat's details.
 */
package com.synevik.library.repository.models.remote.chats

import com.google.gson.annotations.SerializedName

data class Chat(
        @SerializedName("data") var data: ChatInfoData?
)
