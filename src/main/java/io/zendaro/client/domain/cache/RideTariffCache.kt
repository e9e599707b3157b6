/*
 * Keeps the latest list of per-scooter ride tariffs and turns it into RideTariff streams priced in
 * the user's currency, with an active promo applied where there is one. Websocket tariff updates
 * and main-card changes both feed refreshRequestRelay. fetchData loads the list once the user's
 * city is known, and onRefreshed stores each result in tariffRelay. Every public stream reads
 * tariffRelay through combineLatest, so none of them emits until a list, or the empty list from
 * clear, has been stored. A scooter's tariff is looked up by exact type and version first, then by
 * type alone, then the default entry.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.Randomizer
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.data.repository.WebSocketRepo
import io.zendaro.client.models.Money
import io.zendaro.client.models.RideTariff
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit

interface RideTariffCache : BaseCache {
    fun tariffForRide(ride: Ride): Observable<RideTariff>
    fun tariffForScooter(scooter: Scooter): Observable<RideTariff>
    fun observeScooterTariffs(): Observable<List<ScooterRideTariff>>

    fun currencyTariffs(): Observable<RideTariff>
    fun promoTariffs(): Observable<RideTariff>

    class Impl(
        disposable: CompositeDisposable,
        private val rideRepo: RideRepo,
        webSocketRepo: WebSocketRepo,
        private val userCache: UserCache,
        private val userSettingsCache: UserSettingsCache,
        private val promoCache: PromoCache,
        paymentCardCache: PaymentCardCache,
        randomizer: Randomizer,
        private val timeFacade: TimeFacade,
        schedulers: AppSchedulers
    ) : BaseCache.Impl(disposable), RideTariffCache {
        // Holds the latest tariff list and replays it to each new subscriber. It is the single
        // shared source that all derived streams read.
        private val tariffRelay = BehaviorRelay.create<List<ScooterRideTariff>>()

        init {
            // Each item from either source is one refresh request. The random delay is drawn once,
            // when Impl is built, so it stays the same for this instance's whole lifetime. skip
            // drops main-card emissions from the first five seconds after subscription.
            Observable.merge(
                    // Random delay of up to 2 seconds before refreshing
                    webSocketRepo.rideTariffUpdates.delay(
                        (2000f * randomizer.nextRandom()).toLong(),
                        TimeUnit.MILLISECONDS,
                        schedulers.computationScheduler()
                    ),

                    paymentCardCache.observeMainCard().skip(5L, TimeUnit.SECONDS, schedulers.computationScheduler())

            )
                    .subscribe(refreshRequestRelay)
                    .addTo(disposable)
        }

        // distinctUntilChanged drops repeats of an equal list. replayingShare keeps one upstream
        // subscription and hands the last list to late subscribers.
        val scooterTariffs: Observable<List<ScooterRideTariff>> = tariffRelay.distinctUntilChanged().replayingShare()

        // All three amounts are wrapped with the same currency string.
        private fun ScooterRideTariff.toRideTariff(currency: String): RideTariff = RideTariff(
            initial = Money(initial, currency),
            perMinute = Money(perMinute, currency),
            perMinuteOnPause = Money(perMinuteOnPause, currency)
        )

        // Recomputed whenever the tariff list or the currency changes, always from the default
        // entry rather than any scooter-specific one.
        val currencyTariffs: Observable<RideTariff> = Observable.combineLatest(
            tariffRelay,
            userSettingsCache.currency,
            BiFunction { tariffs: List<ScooterRideTariff>, currency: String ->
                tariffs.findDefaultTariff().toRideTariff(currency)
            }
        )
            .distinctUntilChanged()
            .replayingShare()

        // Each call builds a new stream for that ride. The base tariff comes from the ride's
        // scooter and is then adjusted by the ride's own promo, not the cache's active promo.
        override fun tariffForRide(ride: Ride): Observable<RideTariff> = Observable.combineLatest(
            tariffRelay,
            userSettingsCache.currency,
            BiFunction { tariffs: List<ScooterRideTariff>, currency: String ->
                tariffs.findScooterTariff(ride.scooter).toRideTariff(currency)
            }
        )
            .distinctUntilChanged()
            .switchMap { tariff ->
                val promo = ride.promo ?: return@switchMap Observable.just(tariff)

                // Check how many promo-free-pause seconds are left
                val promoPauseLeft = when {
                    // Free pause seconds minus the whole ride duration so far. For example, 300
                    // free seconds on a ride that has lasted 120 s leaves 180.
                    promo.freePauseSeconds != null -> promo.freePauseSeconds!!.toLong() -
                            ride.duration(timeFacade).toLong(DurationUnit.SECONDS)
                    else -> null
                }

                // While paused, the free pause ends once the remaining seconds run out
                val freePauseAsync: Observable<Boolean> = when {
                    // A null count means the promo sets no pause limit, so the pause stays free.
                    promoPauseLeft == null -> Observable.just(true)
                    // The allowance is already used up.
                    promoPauseLeft <= 0L -> Observable.just(false)
                    // While paused, this emits true now and false once the remaining seconds pass,
                    // e.g. false after 180 s.
                    ride.isPaused -> Observable.timer(promoPauseLeft, TimeUnit.SECONDS).map { false }.startWithItem(true)
                    else -> Observable.just(true)
                }

                // switchMap cancels the previous timer whenever the base tariff changes, and the
                // new one is started from a freshly computed remainder.
                freePauseAsync.map { freePause ->
                    applyPromo(tariff, promo, freePause)
                }
            }
            .distinctUntilChanged()
            .replayingShare()


        // The base tariff is deduplicated before it meets activePromo, so a repeated list or
        // currency value does not re-run applyPromo.
        override fun tariffForScooter(scooter: Scooter): Observable<RideTariff> = Observable.combineLatest(
            Observable.combineLatest(
                tariffRelay,
                userSettingsCache.currency,
                BiFunction { tariffs: List<ScooterRideTariff>, currency: String ->
                    tariffs.findScooterTariff(scooter).toRideTariff(currency)
                }
            )
                .distinctUntilChanged(),
            promoCache.activePromo,
            BiFunction { tariff: RideTariff, activePromo: Optional<Promo> ->
                when (activePromo) {
                    is Some -> {

                        val promo = activePromo.value
                        // No ride duration is involved here. The pause counts as free when the
                        // promo sets no limit or sets a positive number of seconds.
                        val freePause = promo.freePauseSeconds == null || promo.freePauseSeconds!! > 0

                        applyPromo(tariff, promo, freePause)
                    }
                    None -> tariff
                }
            }
        )
            .distinctUntilChanged()
            .replayingShare()

        // Waits for the user's city, then makes a single repository call for the tariff list.
        override fun fetchData(arg: Any): Observable<OpResult<List<ScooterRideTariff>>> = userCache.user
            .waitForUserCityToContinue()
            .flatMapObservable { rideRepo.getScooterRideTariffs() }

        override fun observeScooterTariffs(): Observable<List<ScooterRideTariff>> = scooterTariffs

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // The cast is unchecked: a value of any other type would fail here, before the relay
            // is touched.
            @Suppress("UNCHECKED_CAST")
            data as List<ScooterRideTariff>
            tariffRelay.accept(data)
        }

        override fun currencyTariffs(): Observable<RideTariff> = currencyTariffs

        // Same promo rules as tariffForScooter, but applied to the default-entry tariff from
        // currencyTariffs.
        val promoAppliedTariffs: Observable<RideTariff> = Observable.combineLatest(
            currencyTariffs,
            promoCache.activePromo,
            BiFunction { tariff: RideTariff, promo: Optional<Promo> ->
                when (promo) {
                    is Some -> {

                        val mPromo = promo.value
                        val freePause = mPromo.freePauseSeconds == null || mPromo.freePauseSeconds!! > 0

                        applyPromo(tariff, mPromo, freePause)
                    }
                    None -> tariff
                }
            }
        ).distinctUntilChanged()
            .replayingShare()

        override fun promoTariffs(): Observable<RideTariff> = promoAppliedTariffs

        override fun clear() {
            // Pushing an empty list keeps the derived streams alive. They then emit prices built
            // from an empty ScooterRideTariff(), and no log message is recorded because the list
            // is empty.
            tariffRelay.accept(emptyList())
        }

        private companion object {
            private fun applyPromo(
                tariff: RideTariff,
                promo: Promo,
                freePause: Boolean
            ): RideTariff {
                // Matched by declaration order of Promo.Type: the first type discounts the start fee,
                // the next two waive it
                val initial = when (promo.type?.ordinal) {
                    1, 2 -> BigDecimal.ZERO
                    0 -> promo.discountedAmount(tariff.initial.value)
                    else -> tariff.initial.value
                }

                // FreeRides is always zero. For Discount and all other types, the minute price is
                // zero while remainingRides is above zero. Once no rides remain, Discount charges
                // the discounted price and the other types charge the full price.
                val perMinute = when (promo.type) {
                    Promo.Type.FreeRides ->
                        // Always free ride
                        BigDecimal.ZERO
                    Promo.Type.Discount ->
                        // Full discount while promo rides remain
                        if (promo.remainingRides <= 0) promo.discountedAmount(
                            tariff.perMinute.value
                        )
                        else BigDecimal.ZERO
                    else ->
                        if (promo.remainingRides <= 0) tariff.perMinute.value
                        else BigDecimal.ZERO

                }

                // Mirrors the per-minute rules but is keyed on freePause. Discount charges the
                // discounted pause price once the free pause is over; other types charge the full
                // pause price.
                val perMinutePause = when (promo.type) {
                    Promo.Type.FreeRides ->
                        // Always free ride
                        BigDecimal.ZERO
                    Promo.Type.Discount ->
                        // Full discount while promo pause seconds are left
                        if (freePause) BigDecimal.ZERO
                        else promo.discountedAmount(tariff.perMinuteOnPause.value)
                    else ->
                        if (freePause) BigDecimal.ZERO
                        else tariff.perMinuteOnPause.value
                }

                // Each amount keeps the currency of the matching field in the input tariff.
                return RideTariff(
                    Money(initial, tariff.initial.currency),
                    Money(perMinute, tariff.perMinute.currency),
                    Money(perMinutePause, tariff.perMinuteOnPause.currency)
                )
            }

            /**
             * The factor is computed in float and passed through its string form to BigDecimal.
             * For example, percent 20 gives "0.8", and 10 becomes 8.0. A percent of 0 returns the
             * amount unchanged.
             */
            private fun Promo.discountedAmount(amount: BigDecimal) = if (percent != 0) amount.multiply(
                BigDecimal((1.0f - (percent / 100.0f)).toString())
            )
            else amount
        }
    }
}

/**
 * The default entry is the one with neither a type nor a version. If there is none, an empty
 * ScooterRideTariff() is returned, and a message is logged only when the list was not empty.
 */
internal fun List<ScooterRideTariff>.findDefaultTariff(): ScooterRideTariff = firstOrNull {
    it.scooterType == null && it.scooterVersion == null
} ?: ScooterRideTariff().also {
    if (isNotEmpty()) {
        AppLog.recordMessage("[RideTariffCache] No default ride tariff")
    }
}

internal fun List<ScooterRideTariff>.findScooterTariff(
    scooter: Scooter
): ScooterRideTariff {
    val id = scooter.type

    // For a scooter of type A, version 2: an (A, 2) entry wins, otherwise an (A, no version)
    // entry, otherwise the default. The explicit non-null check on version stops a scooter with no
    // version from matching an entry with no version at this first step.
    return (firstOrNull {
        it.scooterType == id && it.scooterVersion != null && it.scooterVersion == scooter.version
    } // Check exact version
        ?: firstOrNull {
            it.scooterType == id && it.scooterVersion == null
        } // Check no version
        ?: findDefaultTariff()) // Pick the default one
}
