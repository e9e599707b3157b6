package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.auth.NAuthResponse
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Device sessions of the organization's chat service. Calls are signed through the headers given,
 * not by the client.
 */
interface AuthApi {

    /** Opens a session for a registered device; the customer is named when the device is new. */
    @POST("api/auth")
    suspend fun auth(
        @Query("organization") domain: String,
        @Query("userModelId") userModelId: String?,
        @Query("userId") userId: Int?,
        @Query("deviceId") deviceId: Int,
        @HeaderMap headers: Map<String, String>
    ): NAuthResponse?

    @POST("api/auth/refresh")
    fun refreshAuthAsync(
        @Query("refreshToken") refreshToken: String,
        @HeaderMap headers: Map<String, String>
    ): Call<NAuthResponse>
}
