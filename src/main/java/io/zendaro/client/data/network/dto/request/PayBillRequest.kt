/*
 * Serializable request body for paying a bill, optionally carrying card details under
 * "credit_card", which is null unless given.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PayBillRequest(
    @SerialName("credit_card") val cardExtra: PaymentCardExtra? = null
) {
    /**
     * A null card hashes to 0, which agrees with equals treating two card-less requests as equal.
     */
    override fun hashCode() = cardExtra?.hashCode() ?: 0

    override fun toString() = "PayBillRequest(cardExtra=$cardExtra)"

    override fun equals(other: Any?) = this === other || (other is PayBillRequest &&
            cardExtra == other.cardExtra)
}
