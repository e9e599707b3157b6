package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

/** Applies computed vertical bias value to the title view. */
internal class TitleBiasConsumer(private val view: ActiveRidesView) : Consumer<Number> {
    override fun accept(value: Number) {
        // Any Number is accepted and converted with toFloat before reaching the view.
        view.setTitleVerticalBias(value.toFloat())
    }
}
