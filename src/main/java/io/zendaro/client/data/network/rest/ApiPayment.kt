/*
 * Declares one Retrofit call that POSTs a TokenizePaymentCardRequest to v2/credit_cards with a
 * fixed JSON Content-Type and an Authorization value supplied by the caller. It emits a
 * TokenizedPaymentCard, the type Api.addPaymentCard takes as its body.
 */
package io.zendaro.client.data.network.rest

import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.request.TokenizePaymentCardRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiPayment {
    @Headers("Content-Type: application/json")
    @POST("v2/credit_cards")
    fun tokenizeCard(
        @Header("Authorization") authentication: String,
        @Body paymentRequest: TokenizePaymentCardRequest
    ): Single<TokenizedPaymentCard>
}
