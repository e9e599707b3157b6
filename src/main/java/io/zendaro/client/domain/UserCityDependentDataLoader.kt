/*
 * Forces the wallet, ride tariff, news and map area caches to refresh when a signed-in user's city
 * becomes known or changes, but only while the app updater says the app can continue. Two nested
 * switchMaps pick the live source: the update status chooses between the auth state and nothing,
 * and the auth state chooses between the user stream and nothing. Any later status or auth change
 * drops the previous inner subscription.
 */
package io.zendaro.client.domain

import io.zendaro.client.common.ext.emit
import io.zendaro.client.domain.cache.BaseCache
import io.zendaro.client.domain.cache.MapAreaCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.platform.appupdate.AppUpdater
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class UserCityDependentDataLoader(
    disposable: CompositeDisposable,
    updater: AppUpdater,
    manager: AuthManager,
    userCache: UserCache,
    newsCache: NewsCache,
    walletCache: WalletCache,
    rideTariffCache: RideTariffCache,
    mapAreaCache: MapAreaCache,
) {

    init {
        // Emits when the pair of user id and city differs from the previous user, so a new user in
        // the same city also triggers a refresh. The null check comes after the comparison, so for
        // user A with city X, then no city, then X again, the third emission passes again.
        val cityPresent = userCache.user
            .distinctUntilChanged { user -> user.userId to user.city }
            .filter { it.city != null }

        updater.status
            .switchMap { status ->
                if (status.canContinue) {
                    manager.state
                        .distinctUntilChanged()
                        .switchMap { state ->
                            when (state) {
                                is AuthManager.State.Authenticated -> cityPresent
                                AuthManager.State.Anonymous -> Observable.empty()
                            }
                        }
                } else {
                    Observable.empty()
                }
            }
            .subscribe {
                walletCache.refreshRequests.emit(BaseCache.ForceToRefresh)

                rideTariffCache.refreshRequests.emit(BaseCache.ForceToRefresh)

                newsCache.refreshRequests.emit(BaseCache.ForceToRefresh)

                mapAreaCache.refreshRequests.emit(BaseCache.ForceToRefresh)
            }
            .addTo(disposable)
    }
}
