/*
 * Forwards each received string to the view as the resend button's text.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Consumer

class SetResendButtonTextConsumer(private val view: PhoneConfirmView) : Consumer<String> {

    override fun accept(t: String) {
        view.setResendButtonText(t)
    }

}
