/*
 * Sends the user's call-back request: startCall posts an empty CallRequest with the token supplied
 * by AuthManager.withAuthToken. The call goes through performWithRetry with the network context,
 * and toResult turns the outcome into an OpResult.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.request.CallRequest
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager

/**
 * Asks support to call the user back.
 */
interface CallRepo {
    fun startCall(): Observable<OpResult<Unit>>

    /**
     * api is public, unlike the other two dependencies.
     */
    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : CallRepo {
        override fun startCall(): Observable<OpResult<Unit>> =
            performWithRetry(authManager.withAuthToken { api.requestCall(it, CallRequest()) }, networkContext).toResult()
    }
}
