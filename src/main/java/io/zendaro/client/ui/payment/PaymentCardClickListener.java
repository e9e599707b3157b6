/*
 * Forwards a click on a payment card row to the adapter together with the card this listener was
 * built for. choice 0 emits the card on itemClicks, and any other value emits it on
 * removeCardClicks, so a single class serves both the row and its remove button.
 */
package io.zendaro.client.ui.payment;

import android.view.View;

import io.zendaro.client.common.ext.RxKt;
import io.zendaro.client.data.network.dto.PaymentCard;

public final class PaymentCardClickListener implements View.OnClickListener {
	public PaymentCardClickListener(PaymentCardsAdapter adapter, PaymentCard card, int choice) {
		this.choice = choice;
		this.adapter = adapter;
		this.card = card;
	}

	public final PaymentCardsAdapter adapter;
	public final PaymentCard card;
	public final int choice;

	@Override
	public final void onClick(View view) {
		switch(choice) {
			case 0:
				RxKt.accept(adapter.itemClicks, card);
				break;
			default:
				RxKt.accept(adapter.removeCardClicks, card);
				break;
		}
	}
}
