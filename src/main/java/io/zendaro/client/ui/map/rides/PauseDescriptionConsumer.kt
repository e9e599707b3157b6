package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

/** Applies pause description text to the view. */
internal class PauseDescriptionConsumer(private val view: ActiveRidesView) : Consumer<String> {
    override fun accept(value: String) {
        // Each emission replaces the pause description shown by the view.
        view.setPauseDescriptionText(value)
    }
}
