package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

/** Applies a description string to the view. */
internal class DescriptionConsumer(private val view: ActiveRidesView) : Consumer<String> {
    override fun accept(value: String) {
        // Each emission overwrites the previous description; nothing is appended or queued.
        view.setDescription(value)
    }
}
