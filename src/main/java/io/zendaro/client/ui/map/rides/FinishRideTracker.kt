/*
 * Sends one FinishRideClicked analytics event for each Unit it receives and ignores the value
 * itself.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.domain.analytics.Analytics
import io.reactivex.rxjava3.functions.Consumer

class FinishRideTracker(private val analytics: Analytics) : Consumer<Unit> {
    override fun accept(u: Unit) {
        analytics.trackEvent(Analytics.Event.FinishRideClicked)
    }

}
