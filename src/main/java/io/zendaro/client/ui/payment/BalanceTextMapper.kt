/*
 * Turns a wallet into display text by formatting its total balance with no currency passed and
 * forced integer output.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.domain.Formatter
import io.reactivex.rxjava3.functions.Function

/**
 * The formatter receives currency null, so any currency text depends on its own handling of a
 * missing currency.
 */
internal class BalanceTextMapper(private val formatter: Formatter) : Function<Wallet, String> {
	override fun apply(wallet: Wallet): String =
		formatter.formatPrice(price = wallet.totalBalance, currency = null, forceInteger = true)
}
