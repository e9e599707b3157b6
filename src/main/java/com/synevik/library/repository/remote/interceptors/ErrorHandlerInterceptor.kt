/*
 * Turns failed HTTP statuses and thrown exceptions into ordinary Response objects, so callers
 * never receive an exception from this step.
 */
package com.synevik.library.repository.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

open class ErrorHandlerInterceptor : Interceptor {
    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            var response = chain.proceed(request)

            if (response.isSuccessful.not()) {
                // The body can be read only once here, so the rebuilt response must carry the text
                // again; a missing body becomes the text "null".
                val message = response.body?.string().toString()

                val body = message

                // The error text becomes both the status message and the body, so anything reading
                // the status message gets the server's error text.
                response = Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(response.code)
                    .message(message)
                    .body(body.toResponseBody(null))
                    .build()
            }

            return response

        } catch (e: Exception) {
            val message = e.localizedMessage

            val body = "{$e}"

            // An exception maps to status 999, with the exception's text wrapped in braces as the
            // body.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(message ?: "Unknown error")
                .body(body.toResponseBody(null))
                .build()
        }
    }
}
