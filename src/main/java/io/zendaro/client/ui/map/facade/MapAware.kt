/*
 * Relays the map facade pushes into: map taps, parking and scooter marker taps and camera idle
 * positions, on top of the lite map's members.
 */
package io.zendaro.client.ui.map.facade

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.ui.map.map.MapPosition

interface MapAware: MapLiteAware {
    val mapClicks: PublishRelay<Location>
    val parkingClicks: PublishRelay<Parking>
    val idles: PublishRelay<MapPosition>
    val markerClicks: PublishRelay<Scooter>
}
