/*
 * Wraps the Google Pay wallet client to check payment readiness, run a card payment sheet and
 * launch card recognition. A payment starts when requestPayment pushes a State.Start into
 * stateRelay; the first init pipeline turns it into a PaymentDataRequest and launches the sheet on
 * the current activity. The host must forward every activity result to handleActivityResult, which
 * feeds resultRelay. The second init pipeline matches that result against the latest state's code
 * and pushes a State.Complete back into stateRelay, where requestPayment's Single picks it up.
 * Card scanning shares resultRelay, told apart only by its own request code.
 */
package io.zendaro.client.platform.gpay.gms

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest
import com.google.android.gms.wallet.PaymentCardRecognitionResult
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.serialization.ObjectConverter
import io.zendaro.client.data.storage.RuntimeConfig
import io.zendaro.client.models.Money
import io.zendaro.client.models.ScannedPaymentCard
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.RequestCodeGenerator
import io.zendaro.client.platform.gpay.GooglePayManager
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.withLatestFrom
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import java.math.RoundingMode

/**
 * Every long-lived subscription goes into the injected disposables, so disposing it stops both
 * init pipelines. The context is only used when the payments client is first built.
 */
class GooglePayManagerImpl(
    context: Context,
    private val disposables: CompositeDisposable,
    private val appService: AppService,
    private val runtimeConfig: RuntimeConfig,
    private val requestCodeGenerator: RequestCodeGenerator,
    private val objectConverter: ObjectConverter,
    schedulers: AppSchedulers,
) : GooglePayManager {

    /**
     * Built in the production environment on first access, with no locking around creation.
     */
    private val paymentsClient: PaymentsClient by lazy(LazyThreadSafetyMode.NONE) {
        Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        )
    }
    /**
     * The nullable return lets a RESULT_OK with no usable payment data fall through to
     * Result.Error below.
     */
    private val paymentDataParser: (Intent) -> PaymentData? = PaymentData::getFromIntent
    /**
     * Holds the latest State and is shared by both init pipelines and requestPayment. Being a
     * BehaviorRelay, it replays the last state to late subscribers, so requestPayment still sees
     * the Start it has just pushed. Serialized because states are accepted from different threads.
     */
    private val stateRelay = BehaviorRelay
        .create<State>()
        .toSerialized()
    /**
     * Carries (requestCode, result) pairs from handleActivityResult with no replay, so results
     * that arrive while nothing is subscribed are dropped.
     */
    private val resultRelay = PublishRelay.create<Pair<Int, ActivityResult>>().toSerialized()

    /**
     * Each subscription queries the wallet again. A failed query becomes None rather than an
     * error, so callers see "no scanner" instead of a failure.
     */
    private val cardScannerSource: Single<Optional<PendingIntent>> = Single.create { emitter ->
        paymentsClient.getPaymentCardRecognitionIntent(PaymentCardRecognitionIntentRequest.getDefaultInstance())
            .addOnSuccessListener { emitter.onSuccess(Some(it.paymentCardRecognitionPendingIntent)) }
            .addOnFailureListener { emitter.onSuccess(None) }
    }
    /**
     * Readiness is asked with the bare card method and no tokenization. The Single is not cached,
     * so each isReadyToPay subscriber triggers a new query.
     */
    private val readinessSource: Single<Boolean> = Single.create { emitter ->
        val request = IsReadyToPayRequest.fromJson(
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
                .toString()
        )
        // The result is read only after isSuccessful, and comparing the nullable Boolean with true
        // turns a null result into false.
        paymentsClient.isReadyToPay(request)
            .addOnCompleteListener { task -> emitter.onSuccess(task.isSuccessful && task.result == true) }
    }
    /**
     * Only the first answer is kept for the manager's lifetime, and that includes a failed lookup
     * reported as false.
     */
    private val cachedCardScannerAvailable: Single<Boolean> = cardScannerSource.map { it is Some }.cache()

    init {
        // Using switchMap means a newer Start drops the activity lookup of an older one. Switching
        // to the main thread is needed because the sheet is launched from an Activity.
        stateRelay.ofType<State.Start>()
            .switchMapSingle { state -> appService.currentActivity().firstOrError().map { activity -> state to activity } }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { (state, activity) ->
                val (requestCode, country, price) = state;

                // The when has no else branch, so adding a UserCountry value will not compile
                // until this mapping and the merchant name mapping below are extended.
                val merchantId = when (country) {
                    UserCountry.Belarus -> runtimeConfig.bePaidByCredentials.merchantId
                    UserCountry.Georgia -> runtimeConfig.bePaidGeCredentials.merchantId
                    UserCountry.Kazakhstan -> runtimeConfig.bePaidKzCredentials.merchantId
                    UserCountry.Russia -> runtimeConfig.bePaidRuCredentials.merchantId
                }

                // A fresh object is built for each payment so the tokenization block added here
                // never leaks into the readiness request.
                val cardPaymentMethod = buildCardPaymentMethod()
                cardPaymentMethod.put(
                    "tokenizationSpecification", JSONObject()
                        .put("type", "PAYMENT_GATEWAY")
                        .put(
                            "parameters", JSONObject(
                                mapOf(
                                    "gateway" to "ecomcharge",
                                    "gatewayMerchantId" to merchantId
                                )
                            )
                        )
                )

                // The price is rounded to two decimals with banker's rounding, so 10.005 becomes
                // "10.00", 10.015 becomes "10.02" and 7 becomes "7.00". The country code is
                // uppercased, so "by" becomes "BY".
                val transactionInfo = JSONObject()
                    .put("totalPriceStatus", "FINAL")
                    .put("totalPrice", "${price.value.setScale(2, RoundingMode.HALF_EVEN)}")
                    .put("currencyCode", price.currency)
                    .put("countryCode", country.isoCode.uppercase())

                val merchantName = when (country) {
                    UserCountry.Belarus -> "Example Merchant A"
                    UserCountry.Georgia -> "Example Merchant B"
                    UserCountry.Kazakhstan -> "Example Merchant C"
                    UserCountry.Russia -> "Example Merchant D"
                }

                val merchantInfo = JSONObject()
                    .put("merchantName", merchantName)

                val paymentDataRequestJson = JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put(
                        "allowedPaymentMethods", JSONArray().put(cardPaymentMethod)
                    )
                    .put("transactionInfo", transactionInfo)
                    .put("merchantInfo", merchantInfo)

                val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                // The sheet's outcome comes back through the activity's result callback under
                // requestCode, which must reach handleActivityResult.
                AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request),
                    activity,
                    requestCode
                )
            }
            .also(disposables::add)

        // Pairs each activity result with the latest state and keeps only results for the pending request
        resultRelay.withLatestFrom(stateRelay)
            .filter { (result, state) -> result.first == state.code }
            .map { it.first }
            .map { (requestCode, result) ->
                val resultCode = result.resultCode
                val data = result.data
                when (resultCode) {
                    // Missing intent data, unparsable PaymentData and a missing token all collapse
                    // into Result.Error.
                    Activity.RESULT_OK -> data?.let(paymentDataParser)?.let { extractPaymentToken(it) }?.let {
                        State.Complete(requestCode, GooglePayManager.Result.Success(it))
                    }
                        ?: State.Complete(requestCode, GooglePayManager.Result.Error).also { AppLog.logInfo("[GooglePay] Failed to extract payment data") }
                    Activity.RESULT_CANCELED -> State.Complete(requestCode, GooglePayManager.Result.Cancelled).also { AppLog.logDebug("[GooglePay] Payment cancelled") }
                    else -> AutoResolveHelper.getStatusFromIntent(data).let {
                        AppLog.logInfo("[GooglePay] Payment error [${it?.statusMessage}]")
                        State.Complete(requestCode, GooglePayManager.Result.Error)
                    }
                }
            }
            .switchMap { Observable.just(it) }
            .subscribe(stateRelay)
            .also(disposables::add)
    }

    /**
     * Accepts every result the host receives. Codes that belong to neither a payment nor a scan
     * are filtered out downstream.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultRelay.accept(Pair(requestCode, ActivityResult(resultCode, data)))
    }

    /**
     * The token is read from paymentMethodData.tokenizationData.token. A missing level gives null,
     * and a decode failure is logged and also returns null.
     */
    private fun extractPaymentToken(paymentData: PaymentData): String? {
        return try {
            objectConverter.decode(JsonElement.serializer().nullable, paymentData.toJson())
                ?.jsonObject?.get("paymentMethodData")?.jsonObject?.get("tokenizationData")?.jsonObject?.get("token")?.jsonPrimitive?.content
        } catch (e: RuntimeException) {
            AppLog.logError("[GooglePay] Failed to extract token", e)
            null
        }
    }

    /**
     * The Start is pushed eagerly at call time, not when the returned Single is subscribed. The
     * result is matched only against the latest Start, so a request superseded by a newer one
     * never sees its own Complete.
     */
    override fun requestPayment(price: Money, country: UserCountry): Single<GooglePayManager.Result> {
        return requestCodeGenerator.nextRequestCode()
            .map { code -> State.Start(code, country, price) }
            .subscribe(stateRelay)
            .also(disposables::add)
            .run {
                val completed = stateRelay.ofType<State.Complete>()
                val started = stateRelay.ofType<State.Start>()
                // withLatestFrom pairs each Complete with the most recent Start. The filter keeps
                // the Complete only when both carry the same code.
                completed.withLatestFrom(started)
                    .filter { (com, start) -> com.code == start.code }
                    .map { it.first }
            }
            .take(1)
            .singleOrError()
            .map { com -> com.result }
    }

    override fun isReadyToPay(): Single<Boolean> = readinessSource
    /**
     * Availability here means that the card recognition intent could be obtained, not that payment
     * is ready.
     */
    override fun isAvailable(): Single<Boolean> = cachedCardScannerAvailable

    /**
     * Completes empty when no recognition intent is available. Otherwise it launches the scanner
     * under a fresh request code and waits for its result on resultRelay.
     */
    override fun scanPaymentCard(): Maybe<ScannedPaymentCard> {
        return cardScannerSource
            .filterSome()
            .flatMap { res ->
                requestCodeGenerator.nextRequestCode().flatMapMaybe { code ->
                    appService.currentActivity().firstOrError()
                        .map {
                            try {
                                // The scanner's result comes back through handleActivityResult
                                // under code.
                                it.startIntentSenderForResult(res.intentSender, code, null, 0, 0, 0, null)
                            } catch (e: IntentSender.SendIntentException) {
                                AppLog.recordException(e, "[GooglePay] Failed to start payment card recognition")
                                // A synthetic cancel is pushed so the takeUntil below ends the
                                // scan empty. It is seen because takeUntil subscribes to its
                                // trigger before it subscribes to this source.
                                resultRelay.accept(Pair(code, ActivityResult(Activity.RESULT_CANCELED, null)))
                            }
                        }
                        .flatMapObservable { Observable.never<ScannedPaymentCard>() }
                        .run {
                            val result = resultRelay.filter { (c, res) -> c == code && res.resultCode == Activity.RESULT_OK }
                                .switchMap { (_, res) ->
                                    res.data
                                        ?.let { SafeParcelableSerializer.deserializeFromIntentExtra(it, "com.google.android.gms.wallet.PaymentCardRecognitionResult", PaymentCardRecognitionResult.CREATOR) }
                                        ?.let {
                                            // Expiry parts are converted with plain toString, so
                                            // month 3 becomes "3" rather than "03". A missing
                                            // expiration date leaves both fields null.
                                            ScannedPaymentCard(
                                                cardNumber = it.pan,
                                                expireMonth = it.creditCardExpirationDate?.month?.toString(),
                                                expireYear = it.creditCardExpirationDate?.year?.toString()
                                            )
                                        }
                                        ?.let { Observable.just(it) }
                                        ?: Observable.empty()
                                }
                            // The never-completing side keeps the merge open, so firstElement
                            // waits for a card until a non-OK result under this code ends it.
                            Observable.merge(result, this)
                                .takeUntil(resultRelay.filter { (c, res) -> c == code && res.resultCode != Activity.RESULT_OK })
                        }
                        .firstElement()
                }
            }
    }

    /**
     * The code links a Start, the activity result carrying the same request code and the matching
     * Complete. Each subclass overrides it in its constructor so it takes part in data-class
     * equality and copy.
     */
    abstract class State(open val code: Int) {
        data class Start(override val code: Int, val country: UserCountry, val price: Money) : State(code)
        data class Complete(override val code: Int, val result: GooglePayManager.Result) : State(code)
    }

    companion object {
        const val NO_ERROR_CODE = 0

        /**
         * This is the shared base card method used by both readiness and payment requests. It
         * allows two card networks and two authentication methods, and requires no billing
         * address.
         */
        fun buildCardPaymentMethod(): JSONObject {
            return JSONObject()
                .put("type", "CARD")
                .put("parameters", JSONObject()
                    .put("allowedCardNetworks", JSONArray(listOf("VISA", "MASTERCARD")))
                    .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
                    .put("billingAddressRequired", false)
                )
        }
    }
}
