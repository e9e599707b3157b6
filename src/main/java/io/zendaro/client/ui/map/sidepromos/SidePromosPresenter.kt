/*
 * Drives the map's side promo area from feature flags and cached packages and subscriptions,
 * pushing label and banner visibility to the view and turning click relays into navigation
 * commands. Every subscription is made in init and added to disposables, so its lifetime is tied
 * to the view model's. The flag streams feed both visibility and click routing, while the cache
 * streams only affect the label.
 */
package io.zendaro.client.ui.map.sidepromos

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

class SidePromosPresenter(viewState: SidePromosView,
                          cache: PromoCache,
                          manager: FeatureFlagManager,
                          facade: TimeFacade,
                          schedulers: AppSchedulers) : BaseViewModel() {

    /**
     * Fed by the UI with click events; each relay has one logging subscriber and one action
     * subscriber below.
     */
    val promoClicks = PublishRelay.create<Unit>()
    val packagesBannerClicks = PublishRelay.create<Unit>()
    val subscriptionsBannerClicks = PublishRelay.create<Unit>()

    init {
        promoClicks
                .subscribe { AppLog.logDebug("[MapSidePromo] Click 'Promo %' label") }
                .addTo(disposables)
        packagesBannerClicks
                .subscribe { AppLog.logDebug("[MapSidePromo] Click 'Packages' banner") }
                .addTo(disposables)
        subscriptionsBannerClicks
                .subscribe { AppLog.logDebug("[MapSidePromo] Click 'Subscriptions' banner") }
                .addTo(disposables)

        // The label shows only while at least one flag is true and neither cache list has an
        // active item; for example, packs flag true, subscriptions flag false and one active
        // package gives false. combineLatest emits nothing until all four sources have emitted
        // once, and distinctUntilChanged skips repeats when the lists change without changing the
        // result.
        val isSomethingActive = Observable.combineLatest(
                manager.isPackages,
                manager.isSubscriptions,
                cache.packages,
                cache.subscriptions,
                { isPacksSupportedByApi, isSubscriptionSupportedByApi, packages, subscriptions ->
                    (isPacksSupportedByApi || isSubscriptionSupportedByApi)
                            && (packages.none { it.isActive })
                            && (subscriptions.none { it.isActive })
                })
                .distinctUntilChanged()
                .observeOn(schedulers.mainThreadScheduler())

        isSomethingActive
                .subscribe { viewState.setPromoSideLabelVisible(it) }
                .addTo(disposables)

        // withLatestFrom pairs each click with the current flags, so a click that arrives before
        // both flags have emitted is dropped.
        promoClicks.withLatestFrom(
                manager.isPackages,
                manager.isSubscriptions,
                { _, isPacksSupportedByApi, isSubscriptionSupportedByApi ->
                    isPacksSupportedByApi to isSubscriptionSupportedByApi
                })
                .subscribe { (isPacksSupportedByApi, isSubscriptionSupportedByApi) ->
                    when {
                        // With both features on, the user picks in the side view; with only one
                        // on, its screen opens directly, e.g. packs true and subscriptions false
                        // calls openPackages.
                        isPacksSupportedByApi && isSubscriptionSupportedByApi ->
                            viewState.showPromoSideView()

                        isPacksSupportedByApi ->
                            viewState.openPackages()

                        isSubscriptionSupportedByApi ->
                            viewState.openSubscriptions()

                        else -> throw IllegalStateException("Should never happen")
                    }
                }
                .addTo(disposables)

        // Banner visibility follows each flag on its own and is switched to the main thread before
        // touching the view.
        manager.isPackages
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.setPacksBannerVisible(it) }
                .addTo(disposables)

        manager.isSubscriptions
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.setSubscriptionsBannerVisible(it) }
                .addTo(disposables)

        // Banner clicks navigate without checking flags; the banner itself is shown only while its
        // flag is true.
        packagesBannerClicks
                .subscribe { viewState.openPackages() }
                .addTo(disposables)

        subscriptionsBannerClicks
                .subscribe { viewState.openSubscriptions() }
                .addTo(disposables)
    }

}
