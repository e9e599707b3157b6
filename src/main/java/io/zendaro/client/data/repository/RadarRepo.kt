/*
 * Starts, moves, stops and reads the user's radar searches through the backend, each as one
 * authorized Api call. Each call runs through performWithRetry with the shared NetworkContext and
 * becomes an OpResult stream via toResult. A radar is identified by its id string. activeRadar
 * reduces the server's list to at most one radar.
 */
package io.zendaro.client.data.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Radar
import io.zendaro.client.data.network.dto.request.RadarParams
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable

interface RadarRepo {
    fun deleteRadar(id: String): Observable<OpResult<Unit>>
    fun updateRadarLocation(id: String, location: Location): Observable<OpResult<Radar>>
    val activeRadar: Observable<OpResult<Optional<Radar>>>
    fun searchRadars(params: RadarParams): Observable<OpResult<Radar>>

    class Impl(
        private val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext
    ) : RadarRepo {
        // Deleting calls stopRadar, which completes without a value, so toSingleDefault(Unit)
        // turns completion into a Unit item.
        override fun deleteRadar(id: String): Observable<OpResult<Unit>> =
            performWithRetry(
                authManager.withAuthToken { token ->
                    api.stopRadar(token, id).toSingleDefault(Unit)
                },
                networkContext
            ).toResult()

        // Sends the new location for radar id and emits the updated Radar from the server.
        override fun updateRadarLocation(id: String, location: Location): Observable<OpResult<Radar>> =
            performWithRetry(
                authManager.withAuthToken { token ->
                    api.updateRadar(token, id, location)
                },
                networkContext
            ).toResult()

        // The list from getActiveRadars is mapped to its first element before retry. An empty list
        // gives an empty Optional, and extra radars after the first are dropped.
        override val activeRadar: Observable<OpResult<Optional<Radar>>>
            get() =
                performWithRetry(
                    authManager.withAuthToken { token ->
                        api.getActiveRadars(token)
                    }.map { it.firstOrNull().toOptional() },
                    networkContext
                ).toResult()

        // Searching starts a radar from params through startRadar and emits the created Radar.
        override fun searchRadars(params: RadarParams): Observable<OpResult<Radar>> {
            return performWithRetry(
                authManager.withAuthToken { token -> api.startRadar(token, params) },
                networkContext
            )
                .toResult()
        }
    }
}
