/*
 * Fetches the global settings with no token: api.getGlobalSettings() is wrapped in
 * performWithRetry with the network context and turned into an OpResult.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.GlobalSettings
import io.zendaro.client.data.network.rest.Api

/**
 * Settings that hold for every user, read without a session.
 */
interface CommonRepo {
    val globalSettings: Observable<OpResult<GlobalSettings>>

    class Impl(
        private val api: Api,
        private val networkContext: NetworkContext,
    ) : CommonRepo {
        // A getter, so every read of globalSettings builds a new stream rather than returning a
        // stored one.
        override val globalSettings: Observable<OpResult<GlobalSettings>>
            get() = performWithRetry(api.getGlobalSettings(), networkContext).toResult()
    }
}
