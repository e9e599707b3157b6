/*
 * Reports a ScreenOpened analytics event with the Screen parameter set to "Wallet" each time it
 * receives a Unit, so one emission records one event.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.analytics.Analytics.Event.ScreenOpened
import io.zendaro.client.domain.analytics.Analytics.Param.Screen
import io.reactivex.rxjava3.functions.Consumer

class ScreenOpenedAnalyticsConsumer(private val analytics: Analytics) : Consumer<Unit> {
    override fun accept(t: Unit) = analytics.trackEvent(ScreenOpened, Screen to "Wallet")
}
