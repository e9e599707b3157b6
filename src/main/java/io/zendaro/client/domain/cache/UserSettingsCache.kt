/*
 * Exposes user settings as reactive streams, each derived by mapping the user stream of a
 * UserCache. The Impl keeps no state of its own: every property reads the latest user's settings,
 * and each Money value pairs a settings amount with the user's currencyOrEmpty. Refresh requests,
 * refreshing status, retry state and clearing are all forwarded to that same UserCache.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.zendaro.client.models.InsuranceType
import io.zendaro.client.models.Money
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

interface UserSettingsCache : BaseCache {
    val currency: Observable<String>
    val buyPromoGiftLink: Observable<Optional<String>>
    val insuranceType: Observable<InsuranceType>
    val walletTopUpValues: Observable<List<TopUpValue>>
    val firstRideCashbackPercent: Observable<Int>
    val startRideMinBalance: Observable<Money>
    val maxAlarmScooterDistance: Observable<Int>
    val googlePayDefaultPrice: Observable<Money>
    val insurancePrice: Observable<Money>
    val startRideFreezeAmount: Observable<Money>

    class Impl(val userCache: UserCache) : UserSettingsCache {
        // Only this stream drops consecutive duplicates; every other property emits again on each
        // user emission, even when its value is unchanged.
        override val currency: Observable<String> = userCache.user.map { it.currencyOrEmpty }.distinctUntilChanged()

        // Each entry el needs at least two elements, because el[0] and el[1] fill the first two
        // TopUpValue arguments; the user's currency is attached to every resulting value.
        override val walletTopUpValues: Observable<List<TopUpValue>> = userCache.user.map { user ->
            user.settings.walletTopUpValues.map { el ->
                TopUpValue(
                    el[0],
                    el[1],
                    user.currencyOrEmpty
                )
            }
        }
        // Reads the groupRideMinBalance setting rather than a field named for starting a ride.
        override val startRideMinBalance: Observable<Money> =
            userCache.user.map { Money(it.settings.groupRideMinBalance, it.currencyOrEmpty) }
        override val startRideFreezeAmount: Observable<Money> =
            userCache.user.map { Money(it.settings.startRideFreezeAmount, it.currencyOrEmpty) }

        override val insurancePrice: Observable<Money> =
            userCache.user.map { Money(it.settings.insurancePrice, it.currencyOrEmpty) }
        override val insuranceType: Observable<InsuranceType> =
            userCache.user.map { it.settings.insuranceType }
        override val firstRideCashbackPercent: Observable<Int> =
            userCache.user.map { it.settings.firstRideCashbackPercent }
        override val googlePayDefaultPrice: Observable<Money> =
            userCache.user.map { Money(it.settings.googlePayDefaultPrice, it.currencyOrEmpty) }
        override val maxAlarmScooterDistance: Observable<Int> =
            userCache.user.map { it.settings.maxAlarmScooterDistance }
        override val buyPromoGiftLink: Observable<Optional<String>> =
            userCache.user.map { it.settings.normalizedPromoGiftLink.toOptional() }

        // Refresh requests go straight to the UserCache, so they refresh the whole user record
        // behind every derived stream.
        override val refreshRequests: Consumer<Any> = userCache.refreshRequests
        override val refreshing: Observable<Boolean> = userCache.refreshing
        override val retryState = userCache.retryState

        // Clears the shared UserCache, not only the settings derived here.
        override fun clear() {
            userCache.clear()
        }
    }
}
