/*
 * Maps a payment card to its label string, unchanged, so the card's label is shown exactly as
 * stored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PaymentCard
import io.reactivex.rxjava3.functions.Function

internal object CardDetailMapper : Function<PaymentCard, String> {
	override fun apply(card: PaymentCard): String = card.label
}
