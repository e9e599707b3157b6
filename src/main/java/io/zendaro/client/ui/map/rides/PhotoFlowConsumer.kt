package io.zendaro.client.ui.map.rides

import io.zendaro.client.models.PhotoFlowType
import io.reactivex.rxjava3.functions.Consumer

/** Opens the photo screen for a ride pause on each event. */
internal class PhotoFlowConsumer(private val view: ActiveRidesView) : Consumer<Unit> {
    override fun accept(value: Unit) {
        // Every event opens the screen again, always with the RidePause flow type.
        view.openTakePhotoScreen(PhotoFlowType.RidePause)
    }
}
