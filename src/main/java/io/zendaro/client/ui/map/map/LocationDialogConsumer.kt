/*
 * Passes a triple's title, message and location on to the view's location dialog.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location
import io.reactivex.rxjava3.functions.Consumer

internal class LocationDialogConsumer(private val view: MapLayoutView) : Consumer<Triple<Location?, String, String>> {
    override fun accept(input: Triple<Location?, String, String>) {
        val (location, title, message) = input
        // A null location throws here, so emitters must send a non-null one.
        view.showLocationDialog(title, message, location!!)
    }
}
