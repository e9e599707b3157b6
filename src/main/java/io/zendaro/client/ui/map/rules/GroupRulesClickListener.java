/*
 * Sends a click on a group-rules item to one of the adapter's event streams, picked by choice when
 * the listener is built: 0 pushes a unit event into onProceedClick, and any other value pushes one
 * into onWalletClick.
 */
package io.zendaro.client.ui.map.rules;

import android.view.View;

import io.zendaro.client.common.ext.RxKt;

public final class GroupRulesClickListener implements View.OnClickListener {
	public final int choice;

	public GroupRulesClickListener(GroupRulesAdapter adapter, int choice) {
		this.choice = choice;
		this.adapter = adapter;
	}

	public final GroupRulesAdapter adapter;

	@Override
	public final void onClick(View view) {
		switch(choice) {
			case 0:
				RxKt.acceptUnit(adapter.onProceedClick);
				break;
			default:
				RxKt.acceptUnit(adapter.onWalletClick);
				break;
		}
	}
}
