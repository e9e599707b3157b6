/*
 * Sends the user's location to the server as a user event, using the current auth token. The call
 * is retried through performWithRetry, and the outcome is wrapped as an OpResult.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.request.UserEvent
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.Locatable

/**
 * Tells the server where the user opened the app.
 */
interface AnalyticsRepo {
    fun sendLocation(location: Locatable): Observable<OpResult<Unit>>

    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : AnalyticsRepo {
        // withAuthToken passes the token into the API call. The event carries the latitude and
        // longitude of the given Locatable.
        override fun sendLocation(location: Locatable): Observable<OpResult<Unit>> =
            performWithRetry(authManager.withAuthToken { api.sendUserEvent(it, UserEvent(location.latitude, location.longitude)) }, networkContext).toResult()
    }
}
