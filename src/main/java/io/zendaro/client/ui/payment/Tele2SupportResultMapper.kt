/*
 * Discards the incoming payment method and returns the feature-flag manager's observeResult value,
 * typed as Any for the caller.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.domain.FeatureFlagManager
import io.reactivex.rxjava3.functions.Function

class Tele2SupportResultMapper(private val manager: FeatureFlagManager) : Function<PayMethod, Any> {
    override fun apply(t: PayMethod) = manager.observeResult
}
