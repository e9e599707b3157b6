/*
 * Holds card number, expiry month and expiry year as nullable strings.
 */
package io.zendaro.client.models

data class ScannedPaymentCard(
    val cardNumber: String?,
    val expireMonth: String?,
    val expireYear: String?,
)
