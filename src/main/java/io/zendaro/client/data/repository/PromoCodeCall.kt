package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.request.UpdatePromoRequest

/**
 * Marks a promo code as read ([kind] 0) or updates it (any other [kind]).
 */
class PromoCodeCall(val instance: PromoRepo.Impl, val id: String, val kind: Int) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    val token = o as String
    return when (kind) {
      0 -> instance.api.markPromoCodeAsRead(token, id)
      else -> instance.api.updatePromo(token, id, UpdatePromoRequest())
    }
  }
}
