/*
 * A Callable that reads one radar setting from the presenter. choice 0 returns the distance; any
 * other value returns the duration, wrapped as a kotlin Duration object.
 */
package io.zendaro.client.ui.radar;

import java.util.concurrent.Callable;

import kotlin.time.Duration;

public final class RadarDurationCallable implements Callable {
	public RadarDurationCallable(RadarPresenter presenter, int choice) {
		this.choice = choice;
		this.presenter = presenter;
	}

	public final RadarPresenter presenter;
	public final int choice;

	@Override
	public final Object call() {
		Object result;
		switch(choice) {
			case 0:
				result = presenter.radarSettings.getDistance();
				break;
			default:
				// The stored raw value is boxed into a Duration
				try {
					// box-impl is a static method, so invoke gets a null receiver; any reflective
					// failure is rethrown unchecked as IllegalStateException.
					result = Duration.class.getMethod("box-impl", long.class).invoke(null, presenter.radarSettings.getDuration());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				break;
		}

		return result;
	}
}
