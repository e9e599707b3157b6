/*
 * Packs a top-up value, payment method and flag into one Triple in argument order, so combined
 * streams emit them together.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Function3
import kotlin.Triple

internal object TopUpMethodTripleZipper
	: Function3<TopUpValue, PayMethod, Boolean, Triple<TopUpValue, PayMethod, Boolean>> {
	override fun apply(t1: TopUpValue, t2: PayMethod, t3: Boolean) = Triple(t1, t2, t3)
}
