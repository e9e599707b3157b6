/*
 * Rewrites each request's URL by putting the stored domain in place of the _dps_ placeholder, and
 * adds fixed SDK headers before sending.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.domain.DomainRepository
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HostSelectionInterceptor(
    private val domainRepository: DomainRepository,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val originalRequest: Request = chain.request()

        // With no domain, or a result that does not parse as a URL, the call fails with an
        // IOException instead of reaching the network.
        val currentDomain = domainRepository.get() ?: throw IOException("wrong domain: null")
        val urlWithDomain = originalRequest.url.toString().replace("_dps_", currentDomain)
        val serverUrl = urlWithDomain.toHttpUrlOrNull() ?: throw IOException("wrong domain: $urlWithDomain")
        val newRequest = originalRequest.newBuilder().apply {
            // addHeader appends, so a header the request already has is sent twice.
            addHeader("SDK-Version", "3.4.6")
            addHeader("User-Agent", "SDK android")
            addHeader("Connection", "close")
            url(serverUrl)
        }.build()

        return chain.proceed(newRequest)
    }
}
