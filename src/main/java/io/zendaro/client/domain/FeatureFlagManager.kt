/*
 * Exposes per-feature on/off switches as Boolean streams derived from the cached user. Each flag
 * stream except isNeverEnabled maps every emission of userCache.user to a feature-flag field or a
 * payment-method check, drops repeated values with distinctUntilChanged, and shares the result
 * through replayingShare. Late subscribers get the most recent value at once, and the upstream is
 * subscribed to only while someone listens. observeResult differs: it forwards to
 * checkTele2Support on each read instead of deriving from the user stream.
 */
package io.zendaro.client.domain

import com.jakewharton.rx3.replayingShare
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.UserCountry
import io.reactivex.rxjava3.core.Observable

interface FeatureFlagManager {

    val isAppLocked: Observable<Boolean>
    val isParkings: Observable<Boolean>
    val isBikes: Observable<Boolean>
    val isRequestCall: Observable<Boolean>
    val isNeverEnabled: Observable<Boolean>
    val isFreezeMoney: Observable<Boolean>
    val isTele2Pay: Observable<Boolean>
    val isMtsMoney: Observable<Boolean>
    val isMasterpass: Observable<Boolean>
    val isKaspi: Observable<Boolean>
    val isGooglePay: Observable<Boolean>
    val isPackages: Observable<Boolean>
    val isSubscriptions: Observable<Boolean>
    val isInsurance: Observable<Boolean>
    val isFirstRideCashback: Observable<Boolean>
    val isRideReceipts: Observable<Boolean>
    val observeResult: Observable<OpResult<Unit>>

    /**
     * The streams are built once, when the object is constructed; because they derive from
     * userCache.user, no flag emits until the cache emits a user.
     */
    class Impl(private val userCache: UserCache) : FeatureFlagManager {
        // If successive users carry appLocked as true, true, false, subscribers see true and then
        // false.
        override val isAppLocked = userCache.user
            .map { it.settings.featureFlags.appLocked }
            .distinctUntilChanged()
            .replayingShare()

        override val isParkings = userCache.user
            .map { it.settings.featureFlags.parkingsEnabled }
            .distinctUntilChanged()
            .replayingShare()

        override val isBikes = userCache.user
            .map { it.settings.featureFlags.bikeSupportEnabled }
            .distinctUntilChanged()
            .replayingShare()

        override val isRequestCall = userCache.user
            .map { it.settings.featureFlags.callbackEnabled }
            .distinctUntilChanged()
            .replayingShare()

        // A constant false that does not depend on user data.
        override val isNeverEnabled = Observable.just(false)
            // Флаг всегда выключен
            .replayingShare()

        override val isFreezeMoney = userCache.user
            .map { it.settings.featureFlags.rideStarMoneyFreezeEnabled }
            .distinctUntilChanged()
            .replayingShare()

        override val isMasterpass = userCache.user
            .map { it.settings.featureFlags.masterpassEnabled }
            .distinctUntilChanged()
            .replayingShare()

        // The payment-method flags read the user's payMethods list instead of featureFlags and are
        // true only when the list holds the matching PayMethod, here MTS.
        override val isMtsMoney =
            userCache.user
                .map { it.settings.payMethods.contains(PayMethod.MTS) }
                .distinctUntilChanged()
                .replayingShare()

        override val isTele2Pay =
            userCache.user
                .map { it.settings.payMethods.contains(PayMethod.Tele2Kz) }
                .distinctUntilChanged()
                .replayingShare()

        override val isPackages =
            userCache.user
                .map { it.settings.featureFlags.packagesEnabled }
                .distinctUntilChanged()
                .replayingShare()

        override val isSubscriptions =
            userCache.user
                .map { it.settings.featureFlags.subscriptionsEnabled }
                .distinctUntilChanged()
                .replayingShare()

        // Needs both the insuranceEnabled flag and a city in Russia, Kazakhstan or Belarus. With
        // no city, ?. yields null, which the set does not contain, so insuranceEnabled = true and
        // city = null emits false.
        override val isInsurance = userCache.user
            .map { it.settings.featureFlags.insuranceEnabled && it.city?.country in setOf(UserCountry.Russia, UserCountry.Kazakhstan, UserCountry.Belarus) }
            .distinctUntilChanged()
            .replayingShare()

        override val isFirstRideCashback = userCache.user
            .map { it.settings.featureFlags.firstRideCashbackEnabled }
            .distinctUntilChanged()
            .replayingShare()

        override val isRideReceipts = userCache.user
            .map { it.settings.featureFlags.rideReceiptsEnabled }
            .distinctUntilChanged()
            .replayingShare()

        override val isKaspi =
            userCache.user
                .map { user -> user.settings.payMethods.contains(PayMethod.KaspiKz) }
                .distinctUntilChanged()
                .replayingShare()

        override val isGooglePay =
            userCache.user
                .map { user -> user.settings.payMethods.contains(PayMethod.GooglePay) }
                .distinctUntilChanged()
                .replayingShare()

        // This custom getter calls checkTele2Support on every access, so this property holds no
        // stream of its own and applies no replay or deduplication.
        override val observeResult
            get() = userCache.checkTele2Support()
    }
}
