/*
 * Handles a click on the add-photo item by logging it and calling the adapter's onAddClick
 * callback. Both branches of the choice switch run identical code.
 */
package io.zendaro.client.ui.report;

import android.view.View;

import io.zendaro.client.common.log.AppLog;

public final class PhotoAddClickListener implements View.OnClickListener {
	public final int choice;

	public PhotoAddClickListener(PhotoAdapter adapter, int choice) {
		this.choice = choice;
		this.adapter = adapter;
	}

	public final PhotoAdapter adapter;

	@Override
	public final void onClick(View view) {
		switch(choice) {
			case 0:
				AppLog.log("[PhotoItem] Click 'Add' button");
				adapter.onAddClick.invoke();
				break;
			default:
				AppLog.log("[PhotoItem] Click 'Add' button");
				adapter.onAddClick.invoke();
				break;
		}
	}
}
