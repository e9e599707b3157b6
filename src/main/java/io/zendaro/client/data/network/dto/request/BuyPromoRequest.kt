/*
 * JSON request body for buying a promo template. The card details and device id are optional
 * constructor arguments that default to null when not passed.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.PromoTemplateId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BuyPromoRequest(
    @SerialName("template") val promoTemplateId: PromoTemplateId,
    @SerialName("auto_prolongation") val autoProlongation: Boolean,
    @SerialName("credit_card") val paymentCardExtra: PaymentCardExtra? = null,
    @SerialName("device_id") val deviceId: String? = null,
)
