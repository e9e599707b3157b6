/*
 * Records a TopUpCodeAdded analytics event for each operation result received, without inspecting
 * the result, so every result counts alike.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.analytics.Analytics.Event.TopUpCodeAdded
import io.reactivex.rxjava3.functions.Consumer

class TopUpCodeAddedAnalyticsConsumer(private val analytics: Analytics) : Consumer<OpResult<*>> {
    override fun accept(t: OpResult<*>) = analytics.trackEvent(TopUpCodeAdded)
}
