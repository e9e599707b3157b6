/*
 * Passes each emitted top-up value to the wallet view for display, unchanged.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Consumer

internal class TopUpValueConsumer(private val view: WalletView) : Consumer<TopUpValue> {
	override fun accept(topUpValue: TopUpValue) = view.showTopUpValue(topUpValue)
}
