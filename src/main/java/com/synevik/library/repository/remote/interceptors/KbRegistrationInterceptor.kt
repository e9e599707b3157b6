/*
 * Adds product credentials from the registration data as a Bearer Authorization header and, when a
 * current user is stored, a Session-Token header.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response

class KbRegistrationInterceptor(
    private val secureRepository: SecureRepository
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Chain): okhttp3.Response {
        val request = chain.request()
        // Missing registration data still sends a header, with product 0 and an empty secret.
        val productId = secureRepository.registrationData?.id ?: 0
        val productSecret = secureRepository.registrationData?.secret ?: ""
        val headerValue = "Bearer product=\"$productId\" secret=\"$productSecret\""
        val authorizedRequest: Request = request.newBuilder().apply {
            addHeader("Authorization", headerValue)
            // Method and body are set to their current values, so the request changes only in its
            // headers.
            method(request.method, request.body)

            val currentUser = secureRepository.currentUser

            if (currentUser != null) {
                addHeader("Session-Token", currentUser)
            }
        }.build()
        return chain.proceed(authorizedRequest)
    }
}
