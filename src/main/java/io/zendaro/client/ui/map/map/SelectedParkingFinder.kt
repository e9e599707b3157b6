/*
 * Returns, wrapped in an Optional, the first parking marker whose id equals the selected parking's
 * id, or an empty Optional if none does.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.ui.map.ParkingMapMarker
import io.reactivex.rxjava3.functions.BiFunction

internal object SelectedParkingFinder : BiFunction<Optional<Parking>, List<ParkingMapMarker>, Optional<ParkingMapMarker>> {
    override fun apply(selected: Optional<Parking>, parkings: List<ParkingMapMarker>): Optional<ParkingMapMarker> {
        // An empty selection compares each id against null.
        val selectedParking = parkings.find { it.parking.id == selected.toNullable()?.id }
        return selectedParking.toOptional()
    }
}
