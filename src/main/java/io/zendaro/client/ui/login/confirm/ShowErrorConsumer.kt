/*
 * Shows each received string on the view as an error message.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Consumer

class ShowErrorConsumer(private val view: PhoneConfirmView) : Consumer<String> {

    override fun accept(t: String) {
        view.showError(t)
    }

}
