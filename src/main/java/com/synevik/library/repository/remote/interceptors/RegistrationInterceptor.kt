/*
 * Attaches the product id and secret from the registration data to every request as a Bearer
 * Authorization header, with no session header.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

class RegistrationInterceptor(
    private val secureRepository: SecureRepository
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Chain): okhttp3.Response {
        val request = chain.request()
        // Absent registration data gives product 0 and an empty secret rather than skipping the
        // header.
        val productId = secureRepository.registrationData?.id ?: 0
        val productSecret = secureRepository.registrationData?.secret ?: ""
        val headerValue = "Bearer product=\"$productId\" secret=\"$productSecret\""
        val intercepted = request.newBuilder()
        intercepted.addHeader("Authorization", headerValue)
        intercepted.method(request.method, request.body)
        return chain.proceed(intercepted.build())
    }
}
