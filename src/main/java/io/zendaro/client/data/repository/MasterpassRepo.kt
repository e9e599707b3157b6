/*
 * Logs the user in to Masterpass on the server by taking the fingerprint from the Masterpass
 * object and sending it with the auth token. The request is retried according to the network
 * context.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.Masterpass
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.data.network.dto.request.MasterpassAuthRequest

interface MasterpassRepo {

    fun logInMasterpass(): Observable<Unit>

    class Impl(
        private val api: Api,
        private val authManager: AuthManager,
        private val masterpass: Masterpass,
        private val networkContext: NetworkContext
    ) : MasterpassRepo {
        override fun logInMasterpass(): Observable<Unit> {
            return masterpass.fingerprint
                .flatMapObservable { fingerprint ->
                    performWithRetry(authManager.withAuthToken {
                        // toSingleDefault turns the completion of the request into a single Unit,
                        // so performWithRetry yields a value that flatMapObservable can flatten.
                        api.logInMasterpass(it, MasterpassAuthRequest(fingerprint)).toSingleDefault(Unit)
                    }, networkContext)
                }
        }

    }

}
