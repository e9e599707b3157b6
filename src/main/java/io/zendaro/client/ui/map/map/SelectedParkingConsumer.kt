/*
 * Forwards the selected parking marker, or an empty Optional when none matched, to the view's
 * showSelectedParking.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import io.reactivex.rxjava3.functions.Consumer
import io.zendaro.client.ui.map.ParkingMapMarker

internal class SelectedParkingConsumer(private val view: MapLayoutView) : Consumer<Optional<ParkingMapMarker>> {
    override fun accept(marker: Optional<ParkingMapMarker>) {
        view.showSelectedParking(marker)
    }
}
