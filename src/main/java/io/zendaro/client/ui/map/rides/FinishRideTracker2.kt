/*
 * Records a FinishRideClicked analytics event each time a Unit arrives, without reading the value.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.domain.analytics.Analytics
import io.reactivex.rxjava3.functions.Consumer

class FinishRideTracker2(private val analytics: Analytics) : Consumer<Unit> {
	override fun accept(t: Unit) {
		analytics.trackEvent(Analytics.Event.FinishRideClicked)
	}

}
