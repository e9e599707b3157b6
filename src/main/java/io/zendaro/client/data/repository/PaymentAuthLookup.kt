package io.zendaro.client.data.repository

/**
 * Authorized payment request; [kind] selects the endpoint called with the auth token.
 */
class PaymentAuthLookup(val instance: PaymentRepo.Impl, val kind: Int) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    // o must be the auth token String; every endpoint takes it first.
    val authToken = o as String
    return when (kind) {
      0 -> instance.api.getWallet(authToken)
      1 -> instance.apiLongPooling.checkMtsMoneyTerms(authToken)
      2 -> instance.api.getMasterpassCards(authToken)
      3 -> instance.api.getUnpaidBills(authToken)
      else -> instance.api.getPaymentCards(authToken)
    }
  }
}
