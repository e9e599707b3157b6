/*
 * Builds the selected-card text by inserting the card's detail into the
 * wallet_selected_card_detail string resource through the resource provider's formatted-string
 * lookup.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.R
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function

/**
 * Only the detail field is read; other card fields do not affect the text.
 */
internal class CardDetailTextMapper(private val res: ResourceProvider) : Function<PaymentCard, String> {
	override fun apply(paymentCard: PaymentCard): String =
		res.getFormattedString(R.string.wallet_selected_card_detail, paymentCard.detail)
}
