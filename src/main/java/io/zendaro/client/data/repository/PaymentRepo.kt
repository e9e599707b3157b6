/*
 * Wraps wallet, payment-card, bill and top-up calls to the backend into Observable streams of
 * OpResult. Nearly every member follows one pipeline: AuthManager.withAuthToken hands the auth
 * token to a single Api call, performWithRetry runs it with the shared NetworkContext, and
 * toResult produces the OpResult stream. Card listing, card linking and deletion, bill payment and
 * code top-up also pass through MasterpassHelper.retryMasterpassAuthErrors. Card tokenization
 * differs: it first posts card data to ApiPayment with per-country basic credentials from
 * RuntimeConfig, then registers the returned token through Api. Impl holds no mutable state, so
 * calls need no particular order.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.Endpoint
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Bill
import io.zendaro.client.data.network.dto.MtsMoneyStatus
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.TopUpResult
import io.zendaro.client.data.network.dto.TransactionResult
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.data.network.dto.request.TokenizePaymentCardRequest
import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.data.network.rest.ApiPayment
import io.zendaro.client.data.storage.RuntimeConfig
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.PaymentCardData
import io.zendaro.client.models.UserCountry
import io.reactivex.rxjava3.core.Observable
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import okhttp3.Credentials
import android.util.Base64
import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.request.TopUpWalletRequest
import io.zendaro.client.data.network.dto.request.PaymentCardExtra
import io.zendaro.client.data.network.dto.request.SmsCodeRequest
import io.zendaro.client.data.network.dto.request.MainCardRequest
import io.zendaro.client.data.network.dto.request.PayBillRequest

interface PaymentRepo {
    fun deleteMasterpassCard(token: String, stamp: String): Observable<OpResult<Unit>>
    fun linkPaymentCard(token: String, cvv: String): Observable<OpResult<PaymentCard>>
    val savedPaymentCards: Observable<OpResult<List<PaymentCard>>>
    val paymentCards: Observable<OpResult<List<PaymentCard>>>
    fun getPaymentCard(token: String): Observable<OpResult<PaymentCard>>
    fun getPaymentCardByStamp(cardStamp: String): Observable<OpResult<PaymentCard>>
    fun topUpWalletByTele2Confirm(transId: String, smsCode: String): Observable<OpResult<TransactionResult>>

    fun topUpWalletByAmount(amount: BigDecimal): Observable<OpResult<TransactionResult>>

    fun deletePaymentCard(cardStamp: String): Observable<OpResult<Unit>>

    val bills: Observable<OpResult<List<Bill>>>

    fun payBill(billId: String, pin: String?): Observable<OpResult<Unit>>
    val wallet: Observable<OpResult<Wallet>>
    fun redeemTopUpCode(code: String): Observable<OpResult<TopUpResult>>

    val mtsMoneyStatus: Observable<OpResult<MtsMoneyStatus>>
    fun topUpWalletWithCode(amount: BigDecimal, code: String?): Observable<OpResult<Wallet>>

    fun updateWallet(data: UpdateWalletRequest): Observable<OpResult<Wallet>>
    fun tokenizePaymentCard(data: PaymentCardData, paymentActivation: UserCountry): Observable<OpResult<PaymentCard>>

    /**
     * Every method and getter builds a new chain from the injected clients and keeps nothing
     * between calls.
     */
    class Impl(
            val api: Api,
            val apiLongPooling: ApiLongPooling,
            private val apiPayment: ApiPayment,
            private val authManager: AuthManager,
            private val masterpassHelper: MasterpassHelper,
            private val networkContext: NetworkContext,
            private val runtimeConfig: RuntimeConfig
    ) : PaymentRepo {

        // A non-null code is wrapped in PaymentCardExtra and sent with amount, while a null code
        // sends a null extra. Masterpass auth errors are retried before toResult.
        override fun topUpWalletWithCode(amount: BigDecimal, code: String?): Observable<OpResult<Wallet>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.topUpWallet(token, TopUpWalletRequest(amount, code?.let(::PaymentCardExtra))) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()
        }

        override fun updateWallet(data: UpdateWalletRequest): Observable<OpResult<Wallet>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.updateWallet(token, data) }, networkContext)
                    .toResult()
        }

        // Confirms a Tele2 top-up for transId with the SMS code. Any TransactionResult whose
        // status is not Successful is thrown from doOnNext as a RuntimeException, so it reaches
        // toResult as an error rather than as a value.
        override fun topUpWalletByTele2Confirm(transId: String, smsCode: String): Observable<OpResult<TransactionResult>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.topUpWalletByTele2Confirm(token, transId, SmsCodeRequest(smsCode)) }, networkContext)
                    .doOnNext { x -> if (x.status != TransactionResult.Status.Successful) throw RuntimeException() }
                    .toResult()
        }


        // Linking takes two calls: attachMasterpassCard turns the Masterpass token into a
        // PaymentCard, and a copy of that card with cvc set to cvv goes to addPaymentCard. Only
        // the attach step gets the Masterpass auth retry. The add step has its own
        // performWithRetry. The lambdas name the auth token authToken because token here is the
        // card token.
        override fun linkPaymentCard(token: String, cvv: String): Observable<OpResult<PaymentCard>> {
            return performWithRetry(
                    authManager.withAuthToken { authToken -> api.attachMasterpassCard(authToken, token) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .switchMap { card ->
                        performWithRetry(
                                authManager.withAuthToken { authToken -> api.addPaymentCard(authToken, card.copy(cvc = cvv)) }, networkContext)
                    }
                    .toResult()
        }

        // The token string is encoded to UTF-8 bytes and then to Base64 without line breaks, so
        // "ab" becomes "YWI=". It is then added as a TokenizedPaymentCard with provider GooglePay.
        override fun getPaymentCard(token: String): Observable<OpResult<PaymentCard>> {
            return performWithRetry(
                    authManager.withAuthToken { authToken -> api.addPaymentCard(
                            authToken,
                            TokenizedPaymentCard(
                                    Base64.encodeToString(token.encodeToByteArray(), Base64.NO_WRAP),
                                    tokenProvider = PaymentCard.Provider.GooglePay
                            )
                    ) }, networkContext)
                    .toResult()
        }


        // The delete call completes without a value, so toSingleDefault(Unit) turns completion
        // into one Unit item for performWithRetry and toResult.
        override fun deleteMasterpassCard(token: String, stamp: String): Observable<OpResult<Unit>> {
            return performWithRetry(
                    authManager.withAuthToken { authToken -> api.deleteMasterpassCard(authToken, token).toSingleDefault(Unit) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()
        }

        // Each read of this getter sends a new card-list request, with Masterpass auth errors
        // retried.
        override val paymentCards: Observable<OpResult<List<PaymentCard>>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getPaymentCards(token) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()

        // This getter uses the same pipeline as paymentCards but reads from getMasterpassCards.
        override val savedPaymentCards: Observable<OpResult<List<PaymentCard>>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getMasterpassCards(token) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()

        override val wallet: Observable<OpResult<Wallet>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getWallet(token) }, networkContext)
                    .toResult()

        // This calls setMainPaymentCard for cardStamp with a default MainCardRequest and emits the
        // PaymentCard that call returns.
        override fun getPaymentCardByStamp(cardStamp: String): Observable<OpResult<PaymentCard>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.setMainPaymentCard(token, cardStamp, MainCardRequest()) }, networkContext)
                    .toResult()
        }

        // Completion is mapped to Unit as in deleteMasterpassCard. This path has no Masterpass
        // retry.
        override fun deletePaymentCard(cardStamp: String): Observable<OpResult<Unit>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.deletePaymentCard(token, cardStamp).toSingleDefault(Unit) }, networkContext)
                    .toResult()
        }

        // A non-null pin is wrapped in PaymentCardExtra, and null sends a null extra. Masterpass
        // auth errors are retried as for code top-ups.
        override fun payBill(billId: String, pin: String?): Observable<OpResult<Unit>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.repayBill(token, billId, PayBillRequest(pin?.let(::PaymentCardExtra))) }, networkContext)
                    .let { masterpassHelper.retryMasterpassAuthErrors(it) }
                    .toResult()
        }

        override fun redeemTopUpCode(code: String): Observable<OpResult<TopUpResult>> {
            return performWithRetry(
                    authManager.withAuthToken { token -> api.topUpWalletByCode(token, code) }, networkContext)
                    .toResult()
        }

        override val bills: Observable<OpResult<List<Bill>>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getUnpaidBills(token) }, networkContext)
                    .toResult()

        // Starts a Tele2 top-up with a request built from amount alone. Unlike the confirm step,
        // the result status is not checked here.
        override fun topUpWalletByAmount(amount: BigDecimal): Observable<OpResult<TransactionResult>> {
            return performWithRetry(authManager.withAuthToken { api.topUpWalletByTele2(it, TopUpWalletRequest(amount)) }, networkContext).toResult()
        }

        // Goes through apiLongPooling rather than api. Each read sends a new request.
        override val mtsMoneyStatus: Observable<OpResult<MtsMoneyStatus>>
            get() = performWithRetry(authManager.withAuthToken { apiLongPooling.checkMtsMoneyTerms(it) }, networkContext).toResult()

        override fun tokenizePaymentCard(data: PaymentCardData, paymentActivation: UserCountry): Observable<OpResult<PaymentCard>> {
            // The when has no else branch, so every UserCountry value needs its own credentials
            // branch here for this to compile.
            val credentials = when (paymentActivation) {
                UserCountry.Georgia -> runtimeConfig.bePaidGeCredentials
                UserCountry.Kazakhstan -> runtimeConfig.bePaidKzCredentials
                UserCountry.Russia -> runtimeConfig.bePaidRuCredentials
                UserCountry.Belarus -> runtimeConfig.bePaidByCredentials
            }
            // The holder is empty on the Prod endpoint and a fixed name on every other endpoint.
            // expireYear is treated as two digits and prefixed, so "27" becomes "2027".
            val bePaidRequest = TokenizePaymentCardRequest(
                    data = TokenizePaymentCardRequest.PaymentData(
                            cardNumber = data.cardNumber,
                            holder = if (runtimeConfig.endpoint == Endpoint.Prod) "" else "Ivan Ivanov",
                            cvv = data.cvv,
                            expireMonth = data.expireMonth,
                            expireYear = "20" + data.expireYear,
                            publicKey = credentials.publicKey
                    )
            )
            // Credentials.basic encodes "id:secretKey" in ISO-8859-1 and Base64 as a Basic
            // authorization header value.
            val basicAuth =
                    credentials.run { Credentials.basic(id, secretKey, StandardCharsets.ISO_8859_1) }

            // Tokenization and the follow-up addPaymentCard form one chain inside
            // performWithRetry, so whatever retry it applies covers both calls. The tokenize
            // response is passed to addPaymentCard unchanged, and no Masterpass retry applies.
            return performWithRetry(
                    apiPayment.tokenizeCard(basicAuth, bePaidRequest)
                            .flatMap { authManager.withAuthToken { token -> api.addPaymentCard(token, it) } }, networkContext)
                    .toResult()
        }
    }
}
