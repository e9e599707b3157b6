/*
 * Turns top-up values into list items for the wallet screen, one item per value in the same order,
 * so an empty list gives an empty list. Amounts and bonuses are formatted as integers, and the
 * bonus text is built through the wallet_top_up_bonus string resource.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.R
import io.zendaro.client.domain.Formatter
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal

internal class TopUpItemMapper(private val formatter: Formatter, private val res: ResourceProvider) :
	Function<List<TopUpValue>, List<WalletPresenter.TopUpItem>> {
	override fun apply(topUpValues: List<TopUpValue>): List<WalletPresenter.TopUpItem> = topUpValues.map {
		val amount: BigDecimal = it.price
		val bonus: BigDecimal = it.bonus
		// The flag is true only for a bonus above zero; for example, 0 gives false and 50 gives
		// true, though bonus text is still built for zero.
		WalletPresenter.TopUpItem(
			formatter.formatPrice(amount, forceInteger = true),
			res.getFormattedString(R.string.wallet_top_up_bonus, formatter.formatPrice(bonus, forceInteger = true)),
			bonus > BigDecimal.ZERO
		)
	}
}
