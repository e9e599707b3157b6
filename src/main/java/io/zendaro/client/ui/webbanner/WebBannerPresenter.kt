/*
 * Drives a start-up HTML banner by rendering the banner that matches bannerId from remote config
 * for the current user and sending it to the view as Base64. It also reacts to URIs pushed into
 * uriRelay, and each URI closes the banner, opens a deep link or opens an external URI. Every URI
 * except the close one also marks the banner as not to be shown again and records a click event.
 * All subscriptions go into disposables when the first view attaches.
 */
package io.zendaro.client.ui.webbanner

import android.net.Uri
import android.util.Base64
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.models.StartUpHtmlBannerTracker
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

@InjectViewState
class WebBannerPresenter(
    private val bannerId: HtmlBannerId,
    private val remoteConfigManager: RemoteConfigManager,
    private val userCache: UserCache,
    private val userStorage: UserStorage,
    private val resourceProvider: ResourceProvider,
    private val appSchedulers: AppSchedulers,
    private val analytics: Analytics
) : BasePresenter<WebBannerView>() {

    override fun onFirstViewAttach() {
        AppLog.logDebug("[WebBanner] Opened (${bannerId.value})")
        // Logs the close when the presenter's disposables are disposed.
        Disposable.fromAction { AppLog.logDebug("[WebBanner] Closed") }.addTo(disposables)
        uriRelay.subscribe { AppLog.logDebug("[WebBanner] Redirect to $it") }.addTo(disposables)
        // Setting counter to counterSize on the matching tracker and saving the whole list records
        // that this banner has been shown. If no tracker matches bannerId, the list is saved
        // unchanged.
        userStorage.getStartUpBanners().apply { find { it.bannerId == bannerId }?.apply { counter = counterSize } }.also {
            userStorage.saveStartUpBanners(it)
        }
        // Re-renders whenever the config or the user changes. A config without this banner yields
        // Observable.empty, so nothing is shown. distinctUntilChanged skips reloading identical
        // HTML, for example after a user update that leaves city and locale the same.
        Observables.combineLatest(
            remoteConfigManager.configRelay, userCache.user
        ) { config, user ->
            config to user
        }.switchMap { (config, user) ->
            config.startUpBanners.find { it.id == bannerId }?.let { banner ->
                banner.render(user.city, resourceProvider.getUserLocale())
                    .toByteArray()
                    .let { Base64.encodeToString(it, Base64.DEFAULT) }
            }?.let { Observable.just(it) } ?: Observable.empty()
        }.distinctUntilChanged().observeOn(appSchedulers.mainThreadScheduler()).subscribe {
            viewState.showHtml(it)
        }.addTo(disposables)
        uriRelay.subscribe { uri ->
            when {
                uri.toString() == "eleven://close" -> viewState.close()
                DeepLink.isDeepLink(uri) -> viewState.openDeepLink(DeepLink(uri.toString()))
                else -> viewState.openUri(uri)
            }
        }.addTo(disposables)
        // Any URI other than the close URI rebuilds this banner's tracker with notShowAgain set,
        // keeping counterSize and counter as they were.
        uriRelay.filter { it.toString() != "eleven://close" }.subscribe {
            val banners = userStorage.getStartUpBanners().map {
                if (it.bannerId == bannerId) {
                    StartUpHtmlBannerTracker(counterSize = it.counterSize, counter = it.counter, bannerId = it.bannerId, notShowAgain = true)
                } else {
                    it
                }
            }
            userStorage.saveStartUpBanners(banners)
        }.addTo(disposables)
        userCache.user.firstOrError().subscribe { user ->
            analytics.trackEvent(
                event = Analytics.Event.WebBannerOpened,
                Analytics.Param.Name to bannerId.value,
                Analytics.Param.Location to (user.city?.id?.value ?: "Unknown")
            )
        }.addTo(disposables)
        // withLatestFrom drops clicks that arrive before userCache.user has emitted once, whereas
        // the opened event above waits for the first user.
        uriRelay.filter { it.toString() != "eleven://close" }.withLatestFrom(
            userCache.user
        ) { _, user -> user }.subscribe { user ->
            analytics.trackEvent(
                event = Analytics.Event.WebBannerClicked,
                Analytics.Param.Name to bannerId.value,
                Analytics.Param.Location to (user.city?.id?.value ?: "Unknown")
            )
        }.addTo(disposables)
    }

    /**
     * The fragment's WebView client shares this relay. A PublishRelay does not replay, so URIs
     * pushed before these subscriptions exist are lost.
     */
    val uriRelay = PublishRelay.create<Uri>()

}
