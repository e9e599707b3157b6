/*
 * Forwards just two analytics events to Adjust, each as a fixed event token. User IDs, user
 * properties and all other events are dropped.
 */
package io.zendaro.client.domain.analytics.tracker

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import io.zendaro.client.domain.analytics.Analytics

class AdjustTracker : Analytics {
    override fun setUserId(userId: String?) {}

    override fun trackEvent(event: Analytics.Event, vararg payload: Pair<Analytics.Param, Any>) {
        when {
            // Matches by enum position, so reordering Analytics.Event changes which event sends
            // this token.
            event.ordinal == 4 ->
                Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_1"))
            event == Analytics.Event.ScreenOpened ->
                Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_2"))
            else -> {}
        }
    }

    override fun incrementUserProperty(property: Analytics.UserProperty, value: Int) {}

    override fun setUserProperty(property: Analytics.UserProperty, value: Any) {}
}
