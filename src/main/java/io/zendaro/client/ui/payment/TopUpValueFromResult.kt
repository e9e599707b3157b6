/*
 * Builds a top-up value from a top-up result: the first constructor argument is zero, and the
 * result's amount and currency fill the other two.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.TopUpResult
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal

internal object TopUpValueFromResult : Function<TopUpResult, TopUpValue> {
	override fun apply(topUpResult: TopUpResult): TopUpValue = TopUpValue(
		BigDecimal.ZERO,
		topUpResult.amount,
		topUpResult.currency
	)
}
