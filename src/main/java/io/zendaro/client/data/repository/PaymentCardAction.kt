/*
 * Runs one card operation, chosen by kind, against the repository's api, using the auth token
 * passed to invoke as a String and the constructor's id as a card id, code or raw token.
 */
package io.zendaro.client.data.repository

import android.util.Base64
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.request.MainCardRequest

/**
 * Authorized payment card request; [kind] selects the operation on [id].
 */
class PaymentCardAction(val instance: PaymentRepo.Impl, val id: String, val kind: Int) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    val token = o as String
    return when (kind) {
      0 -> instance.api.setMainPaymentCard(token, id, MainCardRequest())
      1 -> instance.api.topUpWalletByCode(token, id)
      // Kind 2 treats id as a raw wallet token: its UTF-8 bytes are Base64-encoded without line
      // breaks and sent with only the token and provider filled in.
      2 -> {
        // The Google Pay token is sent Base64-encoded
        val encoded = Base64.encodeToString(id.encodeToByteArray(), Base64.NO_WRAP)
        instance.api.addPaymentCard(
            token,
            TokenizedPaymentCard(
                encoded, null, null, null, null, null, null, null, null, null, null, null, null,
                PaymentCard.Provider.GooglePay
            )
        )
      }
      3 -> instance.api.attachMasterpassCard(token, id)
      // Both delete branches turn the completion into a Unit value with toSingleDefault, so they
      // emit a value like the other branches.
      4 -> instance.api.deletePaymentCard(token, id).toSingleDefault(Unit)
      else -> instance.api.deleteMasterpassCard(token, id).toSingleDefault(Unit)
    }
  }
}
