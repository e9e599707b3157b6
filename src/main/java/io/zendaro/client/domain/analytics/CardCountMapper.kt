package io.zendaro.client.domain.analytics

import io.zendaro.client.data.network.dto.PaymentCard
import io.reactivex.rxjava3.functions.Function

internal object CardCountMapper : Function<List<PaymentCard>, Int> {
    /**
     * Inactive (unverified) cards are not counted; an empty list gives 0.
     */
    override fun apply(it: List<PaymentCard>) = it.count { !it.isInactive() }
}
