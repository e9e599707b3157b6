/*
 * Posts multipart file parts to "/", passing the target URL as a Dynamic-Url header; completes
 * only on success.
 */
package io.zendaro.client.data.network.rest

import io.reactivex.rxjava3.core.Completable
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiCloud {
    /**
     * The vararg becomes an array, and Retrofit adds each part to the body in the order given.
     */
    @Multipart
    @POST("/")
    fun uploadPhoto(
        @Header("Dynamic-Url") url: String,
        @Part vararg fileParts: MultipartBody.Part
    ): Completable
}
