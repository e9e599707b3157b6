/*
 * Loads map data for a signed-in user. Both the zone list and the parkings inside the given bounds
 * are fetched with the token from AuthManager.withAuthToken and the fixed language "en". Each
 * request goes through performWithRetry with the network context and is turned into an OpResult.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.ui.map.map.MapBounds

/**
 * The city's zones and parkings. The language sent is fixed; LanguageHeaderInterceptor puts the
 * user's own on the request.
 */
interface MapRepo {
    val areas: Observable<OpResult<List<Area>>>

    fun getParkings(bounds: MapBounds): Observable<OpResult<List<Parking>>>

    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : MapRepo {
        // A getter, so every read of areas builds a new request stream.
        override val areas: Observable<OpResult<List<Area>>>
            get() = performWithRetry(authManager.withAuthToken { api.getAreas(it, "en") }, networkContext).toResult()

        // Only the south-west and north-east corners of the bounds are sent.
        override fun getParkings(bounds: MapBounds): Observable<OpResult<List<Parking>>> =
            performWithRetry(authManager.withAuthToken { api.getParkings(it, "en", bounds.southWest, bounds.northEast) }, networkContext).toResult()
    }
}
