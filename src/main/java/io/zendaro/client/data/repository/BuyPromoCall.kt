/*
 * Builds a promo purchase request and sends it with the auth token passed to invoke; the
 * subscription flag is true only for the Subscription kind, and the card extra is attached only
 * when paymentExtra is non-null.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.network.dto.request.BuyPromoRequest
import io.zendaro.client.data.network.dto.request.PaymentCardExtra
import io.zendaro.client.models.PromoTemplateId

/**
 * Buys the promo [id]; subscriptions are flagged in the request.
 */
class BuyPromoCall(
    val instance: PromoRepo.Impl,
    val id: Long,
    val type: PromoTemplate.Kind,
    val paymentExtra: String?,
) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    val token = o as String
    return instance.api.buyPromo(token, BuyPromoRequest(
        PromoTemplateId(id), type == PromoTemplate.Kind.Subscription, paymentExtra?.let(::PaymentCardExtra)
    ))
  }
}
