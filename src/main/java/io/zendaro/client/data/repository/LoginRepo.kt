package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.network.rest.Api

/**
 * Asks the server to send the SMS code for signing in; no session exists yet.
 */
interface LoginRepo {
    fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>>

    class Impl(
        private val api: Api,
        private val networkContext: NetworkContext,
    ) : LoginRepo {
        override fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>> =
            performWithRetry(api.requestPhoneVerification(null, request), networkContext).toResult()
    }
}
