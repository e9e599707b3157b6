/*
 * Wraps promo-code and promo-purchase calls into OpResult streams. Each call gets the auth token
 * from AuthManager, runs one Api request through performWithRetry with the shared NetworkContext,
 * and ends in toResult. Only buying a promo from a template also passes through MasterpassHelper's
 * auth-error retry.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.data.network.dto.request.DeviceIdRequest
import io.zendaro.client.data.network.dto.request.BuyPromoRequest
import io.zendaro.client.data.network.dto.request.PaymentCardExtra
import io.zendaro.client.data.network.dto.request.UpdatePromoRequest
import io.zendaro.client.models.PromoTemplateId

interface PromoRepo {
    fun activatePromo(code: String, deviceId: String): Observable<OpResult<Promo>>
    fun getPromoFromTemplate(promoTemplateId: Long, kind: PromoTemplate.Kind, cardStamp: String?): Observable<OpResult<Promo>>
    fun previewPromo(code: String): Observable<OpResult<Promo>>
    fun claimPromo(code: String): Observable<OpResult<Promo>>
    val activePromos: Observable<OpResult<List<Promo>>>

    class Impl(
            val api: Api,
            private val authManager: AuthManager,
            private val masterpassHelper: MasterpassHelper,
            private val networkContext: NetworkContext
    ) : PromoRepo {

        // The deviceId travels in a DeviceIdRequest body alongside the code in the
        // activatePromoCode call.
        override fun activatePromo(code: String, deviceId: String): Observable<OpResult<Promo>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.activatePromoCode(token, code, DeviceIdRequest(deviceId)) }, networkContext)
                    .toResult()
        }

        // The boolean in BuyPromoRequest is true only when kind is Subscription. A non-null
        // cardStamp is wrapped in PaymentCardExtra, and null sends a null extra.
        override fun getPromoFromTemplate(promoTemplateId: Long, kind: PromoTemplate.Kind, cardStamp: String?): Observable<OpResult<Promo>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.buyPromo(token, BuyPromoRequest(PromoTemplateId(promoTemplateId), kind == PromoTemplate.Kind.Subscription, cardStamp?.let(::PaymentCardExtra))) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()
        }

        // Previewing is done through markPromoCodeAsRead and emits the Promo that call returns.
        override fun previewPromo(code: String): Observable<OpResult<Promo>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.markPromoCodeAsRead(token, code) }, networkContext)
                    .toResult()
        }

        // Claiming sends updatePromo for code with a default UpdatePromoRequest.
        override fun claimPromo(code: String): Observable<OpResult<Promo>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.updatePromo(token, code, UpdatePromoRequest()) }, networkContext)
                    .toResult()
        }

        // Each read of this getter requests the promo list again rather than reusing an earlier
        // result.
        override val activePromos: Observable<OpResult<List<Promo>>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getPromos(token) }, networkContext)
                    .toResult()

    }
}
