/*
 * Builds one marker per ride scooter, in list order, with the second flag false and the third flag
 * marking the selected scooter.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.ui.map.ScooterMapMarker
import io.reactivex.rxjava3.functions.BiFunction

internal object RideScooterMarkersMapper : BiFunction<List<Scooter>, Optional<Scooter>, List<ScooterMapMarker>> {
    override fun apply(scootersInRide: List<Scooter>, selected: Optional<Scooter>): List<ScooterMapMarker> {
        val markers = mutableListOf<ScooterMapMarker>()
        for (scooter in scootersInRide) {
            // An empty selection yields a null id, which matches no scooter whose id is non-null.
            markers.add(ScooterMapMarker(scooter, false, scooter.id == selected.toNullable()?.id))
        }
        return markers
    }
}
