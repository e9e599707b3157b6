/*
 * Hands each received string to the wallet view through showNotification.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

class ShowMessageConsumer(private val view: WalletView) : Consumer<String> {
    override fun accept(t: String) = view.showNotification(t)
}
