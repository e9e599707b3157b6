package com.synevik.library.repository.remote.api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chat-bot gateway ("gateway.synevik.<zone>"): answers to a bot's questions go as GraphQL
 * mutations.
 */
interface BotApi {

    @POST("graphql")
    suspend fun sendResponse(@Body answer: MessageOutModel.BotAnswer): BotResponse

    /** The answer as a chat message, when the gateway posted one. */
    class BotResponse(
        @SerializedName("message") val message: NMessage? = null,
    )
}
