/*
 * Fetches scooters from the server, by id or inside a map area with an optional category, and
 * sends a scooter's location, each as an Observable of OpResult. Every call gets a token from
 * AuthManager, runs through performWithRetry with the NetworkContext, and then goes through
 * toResult. The location call goes through ApiLongPooling, while the others use Api.
 */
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
import io.zendaro.client.data.network.dto.request.LocationWrap

interface ScootersRepo {
    fun getScooter(id: String): Observable<OpResult<Scooter>>
    fun updateScooterLocation(
        id: String,
        location: Location
    ): Observable<OpResult<Unit>>

    /**
     * Impl passes the fixed string en alongside the token in every query, whatever the caller's
     * settings.
     */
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
        // Looks up one scooter by id and yields it as a single OpResult.
        override fun getScooter(id: String): Observable<OpResult<Scooter>> =
            authManager.withAuthToken { api.getScooter(it, id) }
                .performWithRetry(networkContext)
                .toResult()

        // Wraps the location in LocationWrap before sending it, with the scooter id, through
        // ApiLongPooling.turnScooterAlarmOn.
        override fun updateScooterLocation(
            id: String,
            location: Location
        ): Observable<OpResult<Unit>> =
            authManager.withAuthToken { apiLongPooling.turnScooterAlarmOn(it, id, LocationWrap(location)) }
                .performWithRetry(networkContext)
                .toResult()

        // Bounds go out as two corners, south-west then north-east.
        override fun findInBounds(
            bounds: MapBounds,
            category: Scooter.Category?,
        ): Observable<OpResult<List<Scooter>>> =
            authManager.withAuthToken {
                // A null category is left out of the query.
                api.getScooters(
                    it, "en",
                    category,
                    bounds.southWest,
                    bounds.northEast,
                )
            }.performWithRetry(networkContext)
                .toResult()
    }
}
