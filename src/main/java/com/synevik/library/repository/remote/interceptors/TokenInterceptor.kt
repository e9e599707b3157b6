/*
 * Adds an Authorization header built from the stored token to every outgoing request before
 * passing it down the OkHttp chain.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    val secureRepository: SecureRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any existing Authorization value instead of adding a second one.
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", secureRepository.token?.toString() ?: "")
                .method(request.method, request.body)
                .build()
        )
    }
}
