/*
 * Clears local user state whenever authentication turns anonymous after the first observed state.
 * The work is wired entirely in init: the constructor arguments are used only inside one
 * subscription, and the passed composite disposable owns that subscription. It clears shown
 * notifications, every injected cache and the active ride manager, then logs out of SyneVik if
 * that library is initialized.
 */
package io.zendaro.client.domain

import com.synevik.library.core.SyneVik
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.PromoTemplateCache
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.platform.notification.NotificationService
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LogOutHandler(
    disposable: CompositeDisposable,
    authManager: AuthManager,
    notificationService: NotificationService,
    billCache: BillCache,
    orderCache: BookingCache,
    newsCache: NewsCache,
    promoCache: PromoCache,
    promoTemplateCache: PromoTemplateCache,
    paymentCardCache: PaymentCardCache,
    userCache: UserCache,
    userSettingsCache: UserSettingsCache,
    rideTariffCache: RideTariffCache,
    moneyCache: WalletCache,
    rideCache: RideCache,
    radarCache: RadarCache,
    activeRideManager: RideManager,
) {

    init {
        // skip(1) drops the first emitted state, so starting the app while anonymous clears
        // nothing. Each later Anonymous emission clears again, because no distinct filter is
        // applied.
        disposable += authManager.state
            .skip(1)
            .ofType<AuthManager.State.Anonymous>()
            .subscribe {
                AppLog.logDebug("[LogOutHandler] Clear user data")
                // Everything below runs in sequence on the thread that emits the auth state, since
                // no scheduler is given.
                notificationService.clearNotifications()
                billCache.clear()
                orderCache.clear()
                newsCache.clear()
                promoCache.clear()
                promoTemplateCache.clear()
                paymentCardCache.clear()
                userCache.clear()
                userSettingsCache.clear()
                rideTariffCache.clear()
                moneyCache.clear()
                rideCache.clear()
                radarCache.clear()
                // The ride manager is cleared alongside the ride cache so that in-memory active
                // ride state is reset as well.
                activeRideManager.clear()

                // SyneVik is logged out only if it was initialized in this process.
                if (SyneVik.isInitialized()) {
                    SyneVik.logout()
                }
            }
    }

}
