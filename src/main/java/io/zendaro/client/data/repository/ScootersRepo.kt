package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.ui.map.map.MapBounds
import io.reactivex.rxjava3.core.Observable

/**
 * Every call needs the auth token and goes through the network-context retry. Failures reach the
 * caller as OpResult values.
 */
interface ScootersRepo {
    fun getScooter(id: String): Observable<OpResult<Scooter>>
    fun updateScooterLocation(
        id: String,
        location: Location
    ): Observable<OpResult<Unit>>

    fun findInBounds(
        bounds: MapBounds,
        category: Scooter.Category?,
    ): Observable<OpResult<List<Scooter>>>

    class Impl(
        private val api: Api,
        private val apiLongPooling: ApiLongPooling,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : ScootersRepo {
        override fun getScooter(id: String): Observable<OpResult<Scooter>> =
            authManager.withAuthToken { api.getScooter(it, id) }
                .performWithRetry(networkContext)
                .toResult()

        override fun updateScooterLocation(
            id: String,
            location: Location
        ): Observable<OpResult<Unit>> =
            authManager.withAuthToken { api.updateScooterLocation(it, id, location) }
                .performWithRetry(networkContext)
                .toResult()

        // Bounds go out as two corners, top-left then bottom-right, latitude before longitude, in
        // the argument order the API call expects.
        override fun findInBounds(
            bounds: MapBounds,
            category: Scooter.Category?,
        ): Observable<OpResult<List<Scooter>>> =
            authManager.withAuthToken {
                // A null category is sent as a null name. Otherwise the enum constant's name is
                // sent as is.
                api.findScooters(
                    it, bounds.topLeft.lat,
                    bounds.topLeft.lng,
                    bounds.bottomRight.lat,
                    bounds.bottomRight.lng,
                    category?.name,
                )
            }.performWithRetry(networkContext)
                .toResult()
    }
}
