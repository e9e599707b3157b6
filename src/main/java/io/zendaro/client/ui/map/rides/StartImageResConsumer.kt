/*
 * Passes each received image resource id to the view as its start image.
 */
package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

class StartImageResConsumer(private val view: ActiveRidesView) : Consumer<Int> {
    override fun accept(startImageRes: Int) {
        view.setStartImageRes(startImageRes)
    }

}
