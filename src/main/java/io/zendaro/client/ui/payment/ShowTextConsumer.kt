/*
 * Passes each received string to the wallet view's showText for display.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

class ShowTextConsumer(private val view: WalletView) : Consumer<String> {
    override fun accept(t: String) = view.showText(t)
}
