/*
 * Hands each received resource id unchanged to the view's showSuccess.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Consumer

class ShowSuccessConsumer(private val view: PhoneConfirmView) : Consumer<Int> {

    override fun accept(t: Int) {
        view.showSuccess(t)
    }

}
