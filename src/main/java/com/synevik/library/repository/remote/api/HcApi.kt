/*
 * Declares the chat service's HTTP calls for Retrofit. Each suspend method is one request: its
 * {id} path parts are filled from the @Path arguments, and its JSON answer is parsed into the
 * named response model. Calls that return Response<Unit> do not throw on an error status and parse
 * no body, so the caller reads success from the response. Map bodies and query maps carry
 * @JvmSuppressWildcards so that Retrofit sees Map<String, Object> rather than a wildcard type,
 * which it rejects.
 */
package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.repository.models.remote.chats.NChatResponse
import com.synevik.library.repository.models.remote.chats.NCreateChatResponse
import com.synevik.library.repository.models.remote.chats.NMessageResponse
import com.synevik.library.repository.models.remote.chats.NMessagesResponse
import com.synevik.library.repository.models.remote.chats.NUnreadChatsCountResponse
import com.synevik.library.repository.models.remote.chats.NUploadResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatsResponse
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.departments.NDepartmentsResponse
import com.synevik.library.repository.models.remote.device.DeviceResponse
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The organization's chat service ("<organization>.synevik.<zone>"). The "organization" client
 * signs calls with the application's id and secret, the "device" client with the customer's token.
 */
interface HcApi {

    /**
     * Reads the application record for the numeric id that goes into the path.
     */
    @GET("api/applications/{id}")
    suspend fun getApplication(@Path("id") applicationId: Int): NApplicationResponse

    /**
     * Lists the departments under the same application id that getApplication takes.
     */
    @GET("api/applications/{id}/departments")
    suspend fun getDepartments(@Path("id") applicationId: Int): NDepartmentsResponse

    /** Registers this device with its customer; the answer carries the device and customer ids. */
    @POST("api/devices")
    suspend fun createDevice(@Body device: NDeviceOut): DeviceResponse

    /**
     * Resends the device record for an id already issued through createDevice; the answer has the
     * same shape as createDevice's.
     */
    @PUT("api/devices/{id}")
    suspend fun updateDevice(@Path("id") deviceId: Int, @Body device: NDeviceOut): DeviceResponse

    /** Ends the device session of the token it is called with. */
    @DELETE("api/auth")
    suspend fun logout(): Response<Unit>

    /** Keeps the customer shown as online. */
    @POST("api/ping")
    suspend fun ping(): Response<Unit>

    /**
     * Posts a free-form event whose map keys become the JSON object's fields; the customer id goes
     * in the path, not the body.
     */
    @POST("api/customers/{id}/events")
    suspend fun sendEvent(
        @Path("id") customerId: Int,
        @Body event: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * Each map entry becomes one query parameter, e.g. limit=20&offset=0&orderBy=...; the caller
     * sets paging, ordering, search and sort all through this map.
     */
    @GET("api/chats")
    suspend fun getChats(@QueryMap options: Map<String, @JvmSuppressWildcards Any>): NChatsResponse

    @GET("api/chats/unreadCount")
    suspend fun getUnreadChatsCount(): NUnreadChatsCountResponse

    @GET("api/chats/{id}")
    suspend fun getChat(@Path("id") chatId: Int): NChatResponse

    /**
     * Messages of one chat, paged through the query map the same way getChats is.
     */
    @GET("api/chats/{id}/messages")
    suspend fun getMessages(
        @Path("id") chatId: Int,
        @QueryMap options: Map<String, @JvmSuppressWildcards Any>
    ): NMessagesResponse

    /**
     * Same query shape as getMessages, but the ids here are broadcast-chat ids, under a different
     * path.
     */
    @GET("api/broadcastChats/{id}/messages")
    suspend fun getBroadcastMessages(
        @Path("id") chatId: Int,
        @QueryMap options: Map<String, @JvmSuppressWildcards Any>
    ): NMessagesResponse

    /** Opens a chat with its first message. */
    @POST("api/chats")
    suspend fun createChatAsync(@Body chat: ChatOutModel): NCreateChatResponse

    /**
     * Sends the map as the JSON body of changes; the answer is the whole chat.
     */
    @PUT("api/chats/{id}")
    suspend fun updateChatAsync(
        @Path("id") chatId: Int,
        @Body changes: Map<String, @JvmSuppressWildcards Any>
    ): NChatResponse

    /**
     * Adds a message to a chat that already exists; a new chat and its first message go through
     * createChatAsync instead.
     */
    @POST("api/chats/{id}/messages")
    suspend fun sendMessageAsync(@Path("id") chatId: Int, @Body message: MessageSendModel): NMessageResponse

    /**
     * Both ids go into the path; the body holds only the new text and the channel from
     * MessageUpdateModel.
     */
    @PUT("api/chats/{id}/messages/{messageId}")
    suspend fun updateMessageAsync(
        @Path("id") chatId: Int,
        @Path("messageId") messageId: Int,
        @Body message: MessageUpdateModel
    ): NMessageResponse

    /**
     * Sends the chosen option as the map body; only the status comes back.
     */
    @POST("api/chats/{id}/optionSelectionReply")
    suspend fun sendOptionSelectionReplyAsync(
        @Path("id") chatId: Int,
        @Body selection: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * Takes a regular chat id; a broadcast chat is marked read through readBroadcastChatAsync.
     */
    @POST("api/chats/{id}/read")
    suspend fun readChatAsync(@Path("id") chatId: Int): Response<Unit>

    @POST("api/chats/{id}/rating")
    suspend fun rateChatAsync(
        @Path("id") chatId: Int,
        @Body rating: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /** Answers a broadcast message, which moves the conversation into a chat of its own. */
    @POST("api/broadcastChats/{id}/reply")
    suspend fun replyBroadcastChatAsync(
        @Path("id") chatId: Int,
        @Body reply: Map<String, @JvmSuppressWildcards Any>
    ): NChatResponse

    @POST("api/broadcastChats/{id}/read")
    suspend fun readBroadcastChatAsync(@Path("id") chatId: Int): Response<Unit>

    /**
     * The six calls from here record, for manual and auto messages alike, that the customer
     * opened, clicked or replied to a message. Each takes a message id, not a chat id, and sends
     * no body.
     */
    @POST("api/manualMessages/{id}/opened")
    suspend fun openManualMessageAsync(@Path("id") messageId: Int): Response<Unit>

    @POST("api/autoMessages/{id}/opened")
    suspend fun openAutoMessageAsync(@Path("id") messageId: Int): Response<Unit>

    @POST("api/manualMessages/{id}/clicked")
    suspend fun setManualMessageClickedAsync(@Path("id") messageId: Int): Response<Unit>

    @POST("api/autoMessages/{id}/clicked")
    suspend fun setAutoMessageClickedAsync(@Path("id") messageId: Int): Response<Unit>

    @POST("api/manualMessages/{id}/replied")
    suspend fun setManualMessageRepliedAsync(@Path("id") messageId: Int): Response<Unit>

    @POST("api/autoMessages/{id}/replied")
    suspend fun setAutoMessageRepliedAsync(@Path("id") messageId: Int): Response<Unit>

    /**
     * Uploads one file as a multipart part; the caller builds the part, including its form name
     * and media type.
     */
    @Multipart
    @POST("api/files")
    suspend fun uploadFileAsync(@Part file: MultipartBody.Part): NUploadResponse
}
