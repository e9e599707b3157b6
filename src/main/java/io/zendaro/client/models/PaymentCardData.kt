/*
 * Holds card number, expiry month, expiry year and CVV, all as strings.
 */
package io.zendaro.client.models

data class PaymentCardData(val cardNumber: String, val expireMonth: String, val expireYear: String, val cvv: String)
