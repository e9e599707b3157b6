/*
 * Pushes a NumberPicker's new value, the third argument, into a presenter stream. choice 0 feeds
 * getDurationSelected and any other value feeds getDistanceSelected; the old value is ignored.
 */
package io.zendaro.client.ui.radar;

import android.widget.NumberPicker;

import io.zendaro.client.common.ext.RxKt;

public final class RadarValueChangeListener implements NumberPicker.OnValueChangeListener {
	public final int choice;

	public RadarValueChangeListener(RadarFragment fragment, int choice) {
		this.choice = choice;
		this.fragment = fragment;
	}

	public final RadarFragment fragment;

	@Override
	public final void onValueChange(NumberPicker picker, int i, int i2) {
		switch(choice) {
			case 0:
				RxKt.accept(fragment.getPresenter().getDurationSelected(), i2);
				break;
			default:
				RxKt.accept(fragment.getPresenter().getDistanceSelected(), i2);
				break;
		}
	}
}
