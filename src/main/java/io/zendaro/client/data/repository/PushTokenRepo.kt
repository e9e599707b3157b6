/*
 * Registers the device's push token with the backend. The call is authorized through AuthManager,
 * run through performWithRetry with the shared NetworkContext, and wrapped by toResult into an
 * OpResult of Unit.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.data.network.dto.request.PushTokenRequest

interface PushTokenRepo {
    fun registerPushToken(pushToken: String, provider: String): Observable<OpResult<Unit>>

    class Impl(
            private val api: Api,
            private val authManager: AuthManager,
            private val networkContext: NetworkContext
    ) : PushTokenRepo {

        // pushToken and provider are sent together in one PushTokenRequest, and the emitted value
        // is Unit.
        override fun registerPushToken(pushToken: String, provider: String): Observable<OpResult<Unit>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.setPushToken(token, PushTokenRequest(pushToken, provider)) }, networkContext)
                    .toResult()
        }
    }
}
