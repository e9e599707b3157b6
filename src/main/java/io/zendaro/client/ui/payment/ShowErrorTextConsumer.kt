/*
 * Passes each received string to the wallet view's showErrorText.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

class ShowErrorTextConsumer(private val view: WalletView) : Consumer<String> {
    override fun accept(t: String) = view.showErrorText(t)
}
