/*
 * Drives the certificates screen: when the view first attaches, it requests a promo refresh and
 * connects cache, repository and relay streams to view-state calls, most of them delivered on the
 * main-thread scheduler. The view pushes typed codes and clicks into the three relays. A
 * seven-character code starts activation through the promo cache, and that shared result clears
 * the input, shows success, and feeds the progress and error streams. News banners load only after
 * the user's city is known. Every subscription goes into disposables, together with an action that
 * logs the screen closing when they are disposed.
 */
package io.zendaro.client.ui.promo.certificates

import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.isPast
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.waitForUserCityToContinue
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class CertificatesPresenter(val userCache: UserCache,
                            val userSettingsCache: UserSettingsCache,
                            val promoCache: PromoCache,
                            val rideCache: RideCache,
                            val newsRepo: NewsRepo,
                            val schedulers: AppSchedulers,
                            val analytics: Analytics,
                            val resourceProvider: ResourceProvider,
                            val timeFacade: TimeFacade) : BasePresenter<CertificatesView>() {

    /**
     * These are publish relays, which keep no values, so anything the view emits before
     * onFirstViewAttach subscribes is lost.
     */
    val promoCodeInput = PublishRelay.create<String>()
    val bannerClicks = PublishRelay.create<Unit>()
    val linkClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Certificates] Opened")
        disposables += Disposable.fromAction { AppLog.logDebug("[Certificates] Closed") }
        disposables += bannerClicks.subscribe { AppLog.logDebug("[Certificates] Click 'Invite' banner") }
        disposables += promoCodeInput.subscribe { AppLog.logDebug("[Certificates] Promo code entered: $it") }

        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Certificates")

        // Only requests the refresh; the progress for it comes from promoCache.refreshing further
        // down.
        promoCache.refreshRequests.accept(Unit)

        disposables += userSettingsCache.buyPromoGiftLink
                .map { it is Some }
                .distinctUntilChanged()
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::setPromoGiftVisible)

        // The description appears only for a user with zero rides.
        disposables += rideCache.rideCount
                .map { it == 0 }
                .distinctUntilChanged()
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::setDescriptionVisible)

        // Drops certificates whose expiry is past; a null expiry is kept because only an exact
        // true drops the item. sortedBy puts false before true, so active items come first, and
        // the sort is stable within each group. Example: [expired A, inactive B, active C] becomes
        // [C, B].
        disposables += promoCache.certificates
                .map { it.filter { it.expiresAt?.isPast(timeFacade) != true }.sortedBy { !it.isActive(timeFacade) } }
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::showPromos)

        // Only complete promo codes are sent for activation
        val activatePromoCodeSignal = promoCodeInput.filter { it.length == 7 }.share()
        // switchMap drops a pending activation when a newer seven-character code arrives, so only
        // the latest code's result reaches the view.
        val activationResults = activatePromoCodeSignal.switchMap { promoCache.addPromoCode(it) }
        // The three consumers below share one upstream subscription, so each code is activated
        // once rather than once per subscriber.
        val sharedActivationResults = activationResults.replayingShare()
        // Any result clears the input, whether it is a success or a failure.
        disposables += sharedActivationResults
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe { viewState.clearPromoCode() }
        disposables += sharedActivationResults.filterSuccess()
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe {
                    viewState.setKeyboardVisible(false)
                    viewState.showActivateSuccess()
                }

        disposables += bannerClicks.subscribe { viewState.openInvite() }

        // withLatestFrom emits nothing until a link has been seen, so clicks made before any Some
        // value are ignored.
        disposables += linkClicks.withLatestFrom(userSettingsCache.buyPromoGiftLink.filterSome(),
                                                 BiFunction { _: Unit, link: String -> link })
                .subscribe(viewState::openWebLink)

        val newsBanners = userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { newsRepo.loadBanners(NewsBanner.Screen.Certificates).replayingShare() }
        // The section is visible only for a success with at least one banner; a failure or an
        // empty list hides it.
        disposables += newsBanners
                .map { it is OpResult.Success && it.value.isNotEmpty() }
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::setNewsBannersVisible)
        disposables += newsBanners.filterSuccess()
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::showNewsBanners)

        // The progress indicator shows while any of three sources is busy: the promo refresh, an
        // activation from its code to its result, or the banner load up to its result.
        disposables += ProgressComposite(ProgressComposite.Progress(promoCache.refreshing),
                                         ProgressComposite.Progress.create(activatePromoCodeSignal, sharedActivationResults),
                                         ProgressComposite.Progress.create(Observable.just(Unit), newsBanners))
                .inProgress
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::setProgressVisible)

        // Refresh retry states, activation failures and banner failures merge into one stream, and
        // each is turned into text through resourceProvider.
        disposables += Observable.merge(promoCache.retryState.filterSome(),
                                        sharedActivationResults.filterFailure().map { it.retryable },
                                        newsBanners.filterFailure().map { it.retryable })
                .map { it.cause.throwableMessage(resourceProvider) }
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::showError)
    }
}
