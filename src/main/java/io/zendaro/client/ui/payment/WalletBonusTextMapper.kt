/*
 * Formats the wallet's bonus as integer text, taking the currency from the second argument, so one
 * mapper serves any currency code passed in.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.domain.Formatter
import io.reactivex.rxjava3.functions.BiFunction

internal class WalletBonusTextMapper(private val formatter: Formatter) : BiFunction<Wallet, String, String> {
	override fun apply(wallet: Wallet, s: String): String = formatter.formatPrice(price = wallet.bonus, currency = s, forceInteger = true)
}
