/*
 * Drives the map's side menu by turning user, permission, location, news, promo and feature-flag
 * streams into enabled, visible and badge states on the view, and click relays into navigation
 * calls. Every subscription is made once, during construction, and added to the inherited
 * disposables, so each lives as long as the presenter. A shared location-ready flag, built from
 * the permission status and two location-manager streams, gates most items and the news badge.
 * Reactive state updates switch to the main scheduler, while click handlers call the view
 * directly.
 */
package io.zendaro.client.ui.map.sidemenu

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.UserLocationManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * The constructor parameters are plain parameters, not properties, so they are reachable only from
 * property initializers and the init block.
 */
class SideMenuPresenter(
     viewState: SideMenuView,
     userCache: UserCache,
     promoCache: PromoCache,
     newsCache: NewsCache,
     permissionManager: PermissionManager,
     locationManager: UserLocationManager,
     featureFlagManager: FeatureFlagManager,
     schedulers: AppSchedulers,
     timeFacade: TimeFacade,
     analytics: Analytics
) : BaseViewModel() {

    /**
     * Fixed destinations handed to the view. Each social URL is paired with a package name and
     * passed together with it to openExternalApp.
     */
    private companion object {
        const val VERSION_NAME = "3.61.2"
        const val WEB_LINK = "https://examplebrand.example/"
        const val INSTAGRAM_URL = "https://www.instagram.com/examplebrand/"
        const val FACEBOOK_URL = "https://www.facebook.com/examplebrand"
        const val INSTAGRAM_PACKAGE = "com.instagram.android"
        const val FACEBOOK_PACKAGE = "com.facebook.katana"
    }

    /**
     * Relays with an apply block get a logging subscriber when the property is initialized. These
     * properties are initialized before init runs, so that subscriber is attached ahead of the
     * navigation subscriber added in init.
     */
    val menuClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Menu' button") }.addTo(disposables)
    }

    val accountClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Account' item") }.addTo(disposables)
    }

    val paymentClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Payment' item") }.addTo(disposables)
    }

    /**
     * Relays without an apply block, like this one, log nothing, and only their init subscription
     * reacts to them.
     */
    val supportClicks = PublishRelay.create<Unit>()

    val certificatesClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Certificates' item") }.addTo(disposables)
    }

    val packagesClicks = PublishRelay.create<Unit>()

    val promosClicks = PublishRelay.create<Unit>()

    val newsClicks = PublishRelay.create<Unit>()

    val ridesClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Rides' item") }.addTo(disposables)
    }

    val helpClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Help' item") }.addTo(disposables)
    }

    val settingsClicks = PublishRelay.create<Unit>()

    val webPageClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'WebPage' button") }.addTo(disposables)
    }

    val instagramClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Instagram' button") }.addTo(disposables)
    }

    val facebookClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Facebook' button") }.addTo(disposables)
    }

    /**
     * This relay has no logging or navigation subscriber. Only the buffered chain at the end of
     * init consumes it.
     */
    val crashRelay = PublishRelay.create<Unit>()

    val inviteClicks = PublishRelay.create<Unit>().apply {
        subscribe { AppLog.logDebug("[MapSideMenu] Click 'Invite' banner") }.addTo(disposables)
    }

    init {
        // Emits again on each user update. A blank or empty name falls back to the formatted
        // phone.
        userCache.user
            .map { user -> user.name.ifBlank { user.formatPhone } }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { firstName -> viewState.setFooterText(firstName) }
            .addTo(disposables)

        // combineLatest stays silent until all three sources have emitted once, so the dependent
        // items keep the view's initial state until then.
        val location = permissionManager.observeStatus(Permission.Location)
        val isLocationRequested = locationManager.requestingState
        val isLocationUpdating = locationManager.locating
        // The flag is true only for Granted while neither requesting nor updating. For example,
        // Granted with updating true gives false, and turns true once updating becomes false.
        // replayingShare lets the several downstream chains share one upstream combine and hands
        // the latest value to later subscribers.
        val discoveredLocation = Observable
            .combineLatest(location, isLocationRequested, isLocationUpdating) { status, isRequesting, isUpdating ->
                val isLocationDiscovered = (status == PermissionStatus.Granted && !isRequesting && !isUpdating)
                return@combineLatest isLocationDiscovered
            }
            .distinctUntilChanged()
            .replayingShare()

        // One flag value enables or disables five items at once.
        discoveredLocation
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isEnabled ->
                viewState.setSupportEnabled(isEnabled)
                viewState.setNewsEnabled(isEnabled)
                viewState.setCertificatesEnabled(isEnabled)
                viewState.setPackagesEnabled(isEnabled)
                viewState.setSubscriptionsEnabled(isEnabled)
            }
            .addTo(disposables)

        // The profile item needs the location flag and an unlocked app. Being located but locked
        // gives false.
        Observable
            .combineLatest(discoveredLocation, featureFlagManager.isAppLocked) { isLocated, isLocked ->
                return@combineLatest (isLocated && !isLocked)
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isEnabled -> viewState.setProfileItemEnabled(isEnabled) }
            .addTo(disposables)

        // The badge shows only when located and at least one news item is new, and an empty news
        // list gives false. The shared result feeds both the item badge and the menu-button badge,
        // so the two stay in step.
        Observable
            .combineLatest(discoveredLocation, newsCache.newsStream) { isLocated, news -> isLocated && news.any { it.isNew } }
            .distinctUntilChanged()
            .replayingShare()
            .apply {
                observeOn(schedulers.mainThreadScheduler)
                    .subscribe { hasUnread -> viewState.setNewsBadgeVisible(hasUnread) }
                    .addTo(disposables)

                observeOn(schedulers.mainThreadScheduler)
                    .subscribe { hasUnread -> viewState.setMenuButtonBadgeVisible(hasUnread)  }
                    .addTo(disposables)
            }

        // The packages item shows when the flag is on or at least one package is active. With the
        // flag off and an empty list, it is hidden.
        Observable
            .combineLatest(featureFlagManager.isPackages, promoCache.packages) { supportEnabled, packages ->
                val isPackagesEnabled = supportEnabled || packages.any { it.isActive }
                return@combineLatest isPackagesEnabled
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isVisible -> viewState.setPackagesVisible(isVisible) }
            .addTo(disposables)

        // This follows the same rule as packages, using the subscription flag and list.
        Observable
            .combineLatest(featureFlagManager.isSubscriptions, promoCache.subscriptions) { supportEnabled, subscriptions ->
                val isSubscriptionsEnabled = supportEnabled || subscriptions.any { it.isActive }
                return@combineLatest isSubscriptionsEnabled
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isVisible -> viewState.setSubscriptionsVisible(isVisible) }
            .addTo(disposables)

        // A null city or null country compares unequal, so both social items stay visible unless
        // the country is known to be UserCountry.Russia.
        userCache.user
            .map { user -> user.city?.country != UserCountry.Russia }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isEnabled ->
                viewState.setFacebookVisible(isEnabled)
                viewState.setInstagramVisible(isEnabled)
            }
            .addTo(disposables)

        // This is called once at construction with the fixed version string.
        viewState.setUserName(VERSION_NAME)

        // These click handlers have no observeOn, so the view methods run on whichever thread
        // calls accept on the relay.
        menuClicks.subscribe { viewState.openSideMenu() }.addTo(disposables)
        accountClicks.subscribe { viewState.openAccount() }.addTo(disposables)
        paymentClicks.subscribe { viewState.showPaymentScreen() }.addTo(disposables)
        // The support and help relays both lead to openHelp.
        supportClicks.subscribe { viewState.openHelp() }.addTo(disposables)
        certificatesClicks.subscribe { viewState.showPromoScreen() }.addTo(disposables)
        packagesClicks.subscribe { viewState.openPackages() }.addTo(disposables)
        promosClicks.subscribe { viewState.openSubscriptions() }.addTo(disposables)
        newsClicks.subscribe { viewState.openNews() }.addTo(disposables)
        ridesClicks.subscribe { viewState.openRideHistory() }.addTo(disposables)
        helpClicks.subscribe { viewState.openHelp() }.addTo(disposables)
        settingsClicks.subscribe { viewState.openQuiz() }.addTo(disposables)
        webPageClicks.subscribe { viewState.openWebLink(WEB_LINK) }.addTo(disposables)
        instagramClicks.subscribe { viewState.openExternalApp(INSTAGRAM_URL, INSTAGRAM_PACKAGE) }.addTo(disposables)
        facebookClicks.subscribe { viewState.openExternalApp(FACEBOOK_URL, FACEBOOK_PACKAGE) }.addTo(disposables)
        inviteClicks.subscribe { viewState.openInvite() }.addTo(disposables)

        // every ten events: show a message, then record a manual crash after two seconds
        crashRelay
            .buffer(10)
            .observeOn(schedulers.mainThreadScheduler)
            .doOnNext { viewState.showSuccess(R.string.menu_crash_message) }
            .delay(2, TimeUnit.SECONDS, schedulers.computationScheduler)
            .subscribe { AppLog.instance.recordMessage("Manual crash") }
            .addTo(disposables)

        // This is a third subscriber on inviteClicks, alongside the log and openInvite ones. It
        // reports each banner click to analytics with the banner parameter set to Menu.
        inviteClicks
            .subscribe {
                analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "Menu")
            }
            .addTo(disposables)
    }
}
