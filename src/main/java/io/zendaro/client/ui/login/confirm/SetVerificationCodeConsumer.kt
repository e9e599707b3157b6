/*
 * Passes each emitted string straight to the view as the verification code.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Consumer

class SetVerificationCodeConsumer(private val view: PhoneConfirmView) :
    Consumer<String> {
    override fun accept(t: String) = view.setVerificationCode(t)
}
