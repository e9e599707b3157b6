/*
 * Records a ScooterClicked analytics event for every scooter received; the scooter's own data is
 * not included in the event.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.analytics.Analytics
import io.reactivex.rxjava3.functions.Consumer

internal class ScooterClickAnalyticsConsumer(private val analytics: Analytics) : Consumer<Scooter> {
    override fun accept(scooter: Scooter) {
        analytics.trackEvent(Analytics.Event.ScooterClicked)
    }
}
