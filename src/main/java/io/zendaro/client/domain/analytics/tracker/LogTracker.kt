/*
 * Writes each analytics call to the debug log instead of sending it anywhere.
 */
package io.zendaro.client.domain.analytics.tracker

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.domain.analytics.Analytics

class LogTracker : Analytics {
    override fun setUserId(userId: String?) =
        AppLog.logDebug("Analytics User ID: $userId")

    /**
     * A payload of A to 1 and B to "x" logs "Analytics event: <event> | A=1, B=x". An empty
     * payload leaves nothing after "| ".
     */
    override fun trackEvent(event: Analytics.Event, vararg payload: Pair<Analytics.Param, Any>) =
        AppLog.logDebug("Analytics event: $event | ${payload.joinToString { "${it.first}=${it.second}" }}")

    override fun incrementUserProperty(property: Analytics.UserProperty, value: Int) =
        AppLog.logDebug("Analytics User property: $property +$value")

    override fun setUserProperty(property: Analytics.UserProperty, value: Any) =
        AppLog.logDebug("Analytics User property: $property=\"$value\"")
}
