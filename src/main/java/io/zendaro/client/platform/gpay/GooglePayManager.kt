/*
 * Defines RxJava-based operations for payment readiness, card scanning and payment requests, with
 * a sealed Result that reports a token, a cancellation or an error. Stub is an inert
 * implementation that reports the feature as unavailable.
 */
package io.zendaro.client.platform.gpay

import android.content.Intent
import io.zendaro.client.models.Money
import io.zendaro.client.models.ScannedPaymentCard
import io.zendaro.client.models.UserCountry
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface GooglePayManager {

    sealed class Result {
        data class Success(val token: String) : Result()
        data object Cancelled : Result()
        data object Error : Result()
    }

    fun isAvailable(): Single<Boolean>
    fun isReadyToPay(): Single<Boolean>
    fun scanPaymentCard(): Maybe<ScannedPaymentCard>
    fun requestPayment(price: Money, country: UserCountry): Single<Result>
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    class Stub : GooglePayManager {

        override fun isAvailable(): Single<Boolean> = availableResult

        override fun isReadyToPay(): Single<Boolean> = readyResult

        override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

        // Stub answers every payment request with Error, whatever the price or country, so callers
        // always take their failure path.
        override fun requestPayment(price: Money, country: UserCountry): Single<Result> = Single.just<Result>(Result.Error)

        // Maybe.never neither emits nor completes, so a scan subscriber waits until it disposes.
        override fun scanPaymentCard(): Maybe<ScannedPaymentCard> = Maybe.never()

        private val readyResult = Single.just(false)

        private val availableResult = Single.just(false)
    }
}
