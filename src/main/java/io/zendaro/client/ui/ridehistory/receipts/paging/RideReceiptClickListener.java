/*
 * Forwards a click on a ride receipt row by emitting that row's item on the adapter's onItemClick
 * stream. Both branches of the choice switch do the same thing.
 */
package io.zendaro.client.ui.ridehistory.receipts.paging;

import android.view.View;

import io.zendaro.client.common.ext.RxKt;

public final class RideReceiptClickListener implements View.OnClickListener {
	public RideReceiptClickListener(RideReceiptAdapter adapter, RideReceiptItem item, int choice) {
		this.choice = choice;
		this.adapter = adapter;
		this.item = item;
	}

	public final RideReceiptItem item;
	public final int choice;
	public final RideReceiptAdapter adapter;

	@Override
	public final void onClick(View view) {
		switch(choice) {
			case 0:
				RxKt.accept(adapter.onItemClick, item);
				break;
			default:
				RxKt.accept(adapter.onItemClick, item);
				break;
		}
	}
}
