/*
 * Sends one of two bill-related payment calls with the auth token passed to invoke, picked by
 * kind.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.request.PayBillRequest
import io.zendaro.client.data.network.dto.request.PaymentCardExtra
import io.zendaro.client.data.network.dto.request.SmsCodeRequest

/**
 * Confirms a wallet top-up ([kind] 0) or repays a bill (any other [kind]).
 */
class TopUpOrRepayCall(
    val instance: PaymentRepo.Impl,
    val billId: String,
    val smsCode: String?,
    val kind: Int,
) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    val token = o as String
    // Kind 0 needs a non-null smsCode, or !! throws NullPointerException; the repay branch sends
    // the card extra only when smsCode is non-null.
    return if (kind == 0) instance.api.topUpWalletByTele2Confirm(token, billId, SmsCodeRequest(smsCode!!))
    else instance.api.repayBill(token, billId, PayBillRequest(smsCode?.let(::PaymentCardExtra)))
  }
}
