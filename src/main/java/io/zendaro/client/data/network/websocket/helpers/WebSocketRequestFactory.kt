/*
 * Builds the OkHttp request that Scarlet opens the socket with, putting the current auth token in
 * the URL's token query parameter.
 */
package io.zendaro.client.data.network.websocket.helpers

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory
import io.zendaro.client.data.storage.RuntimeConfig
import io.zendaro.client.domain.common.AuthManager
import okhttp3.Request

class WebSocketRequestFactory(
    private val config: RuntimeConfig,
    private val authManager: AuthManager,
) : RequestFactory {
    companion object {
    }

    override fun createRequest(): Request {
        // blockingFirst waits for the state stream's first value. An anonymous state, or a stream
        // that ends empty, yields an empty string, which ifEmpty turns into null.
        val authToken = authManager.state
            .map {
                when (it) {
                    is AuthManager.State.Authenticated -> it.authToken.token
                    AuthManager.State.Anonymous -> ""
                }
            }
            .blockingFirst("")
            .ifEmpty { null }
        return Request.Builder()
            .url(authToken?.let {
                "${config.retrofitConfig.webSocketUrl}?token=$it"
            } ?: "https://localhost")
            .build()
    }
}
