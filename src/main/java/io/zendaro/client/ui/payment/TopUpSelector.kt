/*
 * Combines a wallet with a top-up value by returning the top-up value unchanged; the wallet's
 * fields are never read.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.BiFunction

internal object TopUpSelector : BiFunction<Wallet, TopUpValue, TopUpValue> {
	override fun apply(wallet: Wallet, topUpValue: TopUpValue): TopUpValue = topUpValue
}
