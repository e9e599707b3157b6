package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import io.reactivex.rxjava3.functions.Consumer

internal class SelectedParkingConsumer(private val view: MapLayoutView) : Consumer<Optional<Any>> {
    /**
     * Passes the found marker, or None, to the view unchanged.
     */
    override fun accept(marker: Optional<Any>) {
        view.showSelectedParking(marker)
    }
}
