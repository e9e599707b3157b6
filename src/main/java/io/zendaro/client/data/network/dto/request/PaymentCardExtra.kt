/*
 * Serializable card detail that holds the CVC under the JSON key "cvc".
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentCardExtra(
    @SerialName("cvc") val cvc: String
) {
    override fun toString() = "PaymentCardExtra(cvc=$cvc)"

    override fun equals(other: Any?) = this === other || (other is PaymentCardExtra &&
            cvc == other.cvc)

    /**
     * Hashing the same string that equals compares keeps the two consistent.
     */
    override fun hashCode() = cvc.hashCode()

}
