package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

/** Applies a title string to the view. */
internal class TitleConsumer(private val view: ActiveRidesView) : Consumer<String> {
    /**
     * Each emission replaces the view's title with the latest string.
     */
    override fun accept(value: String) {
        view.setTitle(value)
    }
}
