/*
 * Keeps the current wallet in a serialized relay and runs wallet payment calls through
 * PaymentRepo. The relay is fed from four sources: wallets on the user stream, cache refreshes via
 * onRefreshed, successful top-ups with a code, and successful wallet updates. Top-ups, fetches and
 * updates first pass through waitForUserCityToContinue on the user stream; the MTS status, code
 * redemption and Tele2 confirmation calls go straight to the repo. Where results are reshaped, a
 * Failure is rebuilt keeping only its retryable flag.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.MtsMoneyStatus
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.TopUpResult
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.models.TransactionId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.math.BigDecimal

interface WalletCache : BaseCache {

    fun topUpWalletByTele2(amount: BigDecimal): Observable<OpResult<TransactionId>>
    fun topUpWallet(amount: BigDecimal, code: String?): Observable<OpResult<Wallet>>
    fun getMtsMoneyStatus(): Observable<OpResult<MtsMoneyStatus>>
    fun redeemTopUpCode(code: String): Observable<OpResult<TopUpResult>>
    fun updateWallet(data: UpdateWalletRequest): Observable<OpResult<Unit>>
    fun confirmTransaction(transId: String, smsCode: String): Observable<OpResult<Unit>>
    /**
     * Typed as Relay, so callers can both subscribe to wallets and accept new ones into it.
     */
    val walletRelay: Relay<Wallet>

    class Impl(
        disposable: CompositeDisposable,
        val paymentRepo: PaymentRepo,
        val userCache: UserCache,
        cache: UserSettingsCache,
        storage: UserStorage
    ) : BaseCache.Impl(disposable), WalletCache {

        // Seeded with Wallet.empty so subscribers always get a value. Serialized because the user
        // stream, refreshes and top-up results all accept into it.
        override val walletRelay: Relay<Wallet> = BehaviorRelay.createDefault(Wallet.empty).toSerialized()

        // Order matters here: the one-time setup subscribes to the relay before the user stream
        // starts feeding it.
        init {
            // One-time automatic setup: once the first real wallet arrives with a zero balance,
            // enable card top-up with the first configured top-up value.
            if (!storage.isAutoTopUpWalletForced()) {
                // The flag is stored before the check even subscribes. A non-zero first balance, a
                // failed update or an early dispose therefore still means the setup is never tried
                // again for this storage.
                storage.setAutoTopUpWalletForced()
                // skip(1) drops the seeded Wallet.empty, so the check runs on the first wallet
                // accepted after it. This only holds because this subscription is made before the
                // user subscription below; if that one were made first and emitted at once, the
                // real wallet would be the one skipped.
                disposable.add(walletRelay.skip(1).firstOrError()
                        .filter { it.balance.compareTo(BigDecimal.ZERO) == 0 }
                        .flatMapSingle { cache.walletTopUpValues.firstOrError() }
                        .flatMapObservable { values -> updateWallet(UpdateWalletRequest(true, values[0].price, PayMethod.CARD)) }
                        .subscribe())
            }

            // A user whose wallet is null maps to an empty stream, so the relay keeps its previous
            // value instead of being reset. For example, a user with a wallet followed by one
            // without leaves the first wallet in place.
            disposable.add(userCache.user
                    .switchMap { it.wallet?.let { Observable.just(it) } ?: Observable.empty() }
                    .subscribe(walletRelay))

        }

        // Success is reduced to a TransactionId built from the repo result's id. The top-up is
        // then finished by passing that id and an SMS code to confirmTransaction.
        override fun topUpWalletByTele2(amount: BigDecimal): Observable<OpResult<TransactionId>> {
            return userCache.user
                    .waitForUserCityToContinue()
                    .flatMapObservable { paymentRepo.topUpWalletByAmount(amount) }
                    .map { result ->
                        when (result) {
                            is OpResult.Success -> OpResult.Success(TransactionId(result.value.id))
                            is OpResult.Failure -> OpResult.Failure(result.retryable)
                        }
                    }
        }

        // Fetches the wallet once the user stream passes the city gate; a successful result is
        // pushed into the relay by onRefreshed.
        override fun fetchData(refreshTag: Any): Observable<OpResult<Wallet>> {
            return userCache.user
                    .waitForUserCityToContinue()
                    .flatMapObservable { paymentRepo.wallet }
        }

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // The cast throws ClassCastException if the refresh data is anything other than a
            // Wallet.
            val wallet = data as Wallet
            AppLog.logDebug("[Cache] Wallet is refreshed (${wallet.totalBalance})")
            walletRelay.accept(wallet)
        }

        // Resets the relay to Wallet.empty after the base clear, so current and later subscribers
        // see the seed value rather than the last wallet.
        override fun clear() {
            super.clear()
            walletRelay.accept(Wallet.empty)
        }

        // On success the returned wallet is pushed into the relay before it reaches the caller;
        // failures pass through unchanged.
        override fun topUpWallet(amount: BigDecimal, code: String?): Observable<OpResult<Wallet>> {
            return userCache.user
                    .waitForUserCityToContinue()
                    .flatMapObservable { paymentRepo.topUpWalletWithCode(amount, code) }
                    .doOnNext { if (it is OpResult.Success) walletRelay.accept(it.value) }
        }

        // Plain pass-through with no city gate and no relay update.
        override fun getMtsMoneyStatus(): Observable<OpResult<MtsMoneyStatus>> {
            return paymentRepo.mtsMoneyStatus
        }

        // Plain pass-through; redeeming a code does not update the relay here.
        override fun redeemTopUpCode(code: String): Observable<OpResult<TopUpResult>> {
            return paymentRepo.redeemTopUpCode(code)
        }

        // Also used by the one-time setup in init. The repo's successful wallet is pushed into the
        // relay before the result is reduced to Unit.
        override fun updateWallet(data: UpdateWalletRequest): Observable<OpResult<Unit>> {
            return userCache.user
                    .waitForUserCityToContinue()
                    .flatMapObservable { paymentRepo.updateWallet(data) }
                    .doOnNext { if (it is OpResult.Success) walletRelay.accept(it.value) }
                    .map { result ->
                        when (result) {
                            is OpResult.Success -> OpResult.Success(Unit)
                            is OpResult.Failure -> OpResult.Failure(result.retryable)
                        }
                    }
        }

        // Unlike the top-up call that produces the transaction id, this does not wait for the user
        // city.
        override fun confirmTransaction(transId: String, smsCode: String): Observable<OpResult<Unit>> {
            return paymentRepo.topUpWalletByTele2Confirm(transId, smsCode)
                    .map { result ->
                        when (result) {
                            is OpResult.Success -> OpResult.Success(Unit)
                            is OpResult.Failure -> OpResult.Failure(result.retryable)
                        }
                    }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
