/*
 * Decides, as a stream, whether the user may trigger an alarm on a given scooter. A first combined
 * stage checks eligibility from lock state, debts, payment means, balance, promos and the user's
 * active rides. Only while that holds does a second stage compare the device location with the
 * scooter's position against the allowed distance. Both stages suppress repeated values.
 */
package io.zendaro.client.domain

import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import io.zendaro.client.common.ext.gms.distanceMeters
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.models.ScooterId

interface PreAlarmChecker {

    fun observeCanAlarm(scooterId: String): Observable<Boolean>

    class Impl(
        private val scooterCache: ScooterCache,
        private val rideManager: RideManager,
        private val billCache: BillCache,
        private val paymentCardCache: PaymentCardCache,
        private val walletCache: WalletCache,
        private val userSettingsCache: UserSettingsCache,
        private val promoCache: PromoCache,
        private val featureFlagManager: FeatureFlagManager,
        private val gpsProvider: GpsProvider,
    ) : PreAlarmChecker {

        override fun observeCanAlarm(scooterId: String): Observable<Boolean> {
            // combineLatest emits nothing until every source has emitted at least once, and it
            // re-evaluates on any change.
            return Observable.combineLatest(
                featureFlagManager.isAppLocked,
                billCache.hasDebts,
                paymentCardCache.hasPayableCard(),
                walletCache.walletRelay,
                promoCache.hasFreeRide,
                userSettingsCache.startRideMinBalance,
                rideManager.activeRides(),
                scooterCache.findById(ScooterId(scooterId)),
            ) { lock, hasDebts, hasPaymentCard, wallet, hasFreeRide, minAmount, rides, optScooter ->
                when {
                    // Example: with balance 100 and a minimum of 150, no card and no free ride,
                    // this branch fails and the rules below decide.
                    !lock && !hasDebts &&
                        (hasPaymentCard || hasFreeRide || wallet.totalBalance >= minAmount.value) -> true
                    // An unknown scooter is never eligible here.
                    optScooter !is Some<Scooter> -> false
                    // Users who cannot start a ride may alarm only for their own active rides
                    else -> rides.any { it.scooter.id == optScooter.value.id }
                }
            }
                .distinctUntilChanged()
                .switchMap { canAlarm ->
                    if (canAlarm) {
                        // switchMap drops this inner stream when eligibility turns false, so
                        // location is observed only while eligible. filterSome waits until the
                        // scooter is in the cache. Example: 40 m away with a 50 m limit gives
                        // true.
                        Observable.combineLatest(
                            gpsProvider.observeLocation(Priority.BalancedPower),
                            scooterCache.findById(ScooterId(scooterId)).filterSome(),
                            userSettingsCache.maxAlarmScooterDistance,
                        ) { location, scooter, maxDistanceToAlarm ->
                            location.distanceMeters(scooter) <= maxDistanceToAlarm
                        }
                    } else {
                        // Emits false once, without subscribing to location.
                        Observable.just(false)
                    }
                }
                .distinctUntilChanged()
        }

    }

}
