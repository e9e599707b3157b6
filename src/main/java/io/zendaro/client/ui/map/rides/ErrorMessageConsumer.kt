/*
 * Forwards each received message string unchanged to the view's error display.
 */
package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

class ErrorMessageConsumer(private val view: ActiveRidesView) : Consumer<String> {
    override fun accept(message: String) {
        view.showErrorMessage(message)
    }

}
