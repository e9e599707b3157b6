package io.zendaro.client.ui.payment

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toNullable
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.PaymentCard
import io.reactivex.rxjava3.functions.Function

/**
 * A brand beyond the sixth throws NoWhenBranchMatchedException instead of getting the no-card
 * icon.
 */
internal object CardIconMapper : Function<Optional<PaymentCard>, Int> {
	// Icons follow the declaration order of PaymentCard.Brand; the last brand shares the icon shown without a card
	override fun apply(card: Optional<PaymentCard>): Int = when (card.toNullable()?.brand()?.ordinal) {
		0 -> 2131231411
		1 -> 2131231415
		2 -> 2131231409
		3 -> 2131231405
		4 -> 2131231413
		5, null -> R.drawable.icon_no_card
		else -> throw NoWhenBranchMatchedException()
	}
}
