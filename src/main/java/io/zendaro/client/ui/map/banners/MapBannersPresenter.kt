/*
 * Binds the map screen's banners to app state and user clicks. Each banner's visibility and text
 * come from a cache or manager stream, which is moved to the main thread before it reaches the
 * view. Clicks arrive through public relays and fan out to several subscriptions: logging,
 * navigation, cache updates and analytics. All subscriptions are made once at construction and
 * collected in the inherited disposables.
 */
package io.zendaro.client.ui.map.banners

import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.PreRideChecker
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.models.NewsId
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.models.Money
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Exposes no methods, and all work happens in init. Click subscriptions have no observeOn, so
 * their view calls run on whichever thread accepts the value into the relay.
 */
class MapBannersPresenter(
    viewState: MapBannersView,
    paymentCardCache: PaymentCardCache,
    billCache: BillCache,
    rideTariffCache: RideTariffCache,
    promoCache: PromoCache,
    newsCache: NewsCache,
    rideCache: RideCache,
    preRideChecker: PreRideChecker,
    preRideManager: RideManager,
    featureFlagManager: FeatureFlagManager,
    appSchedulers: AppSchedulers,
    analytics: Analytics,
    resourceProvider: ResourceProvider,
    formatter: Formatter
) : BaseViewModel() {

    /**
     * Each click relay has several independent subscribers, which run in the order they were
     * subscribed below: the log line first, then navigation, then analytics.
     */
    val noLocationClicks = PublishRelay.create<Unit>()
    val noPaymentClicks = PublishRelay.create<Unit>()
    val howToRideClicks = PublishRelay.create<Unit>()
    val certificateClicks = PublishRelay.create<Unit>()
    val unpaidBillsClicks = PublishRelay.create<Unit>()
    /**
     * Both clicks and dismissals of a news item send its id to newsCache.markAsRead.
     */
    val dismissedNewsIds = PublishRelay.create<NewsId>()

    init {
        val payBillCvvEntered = PublishRelay.create<String>()

        disposables += payBillCvvEntered.subscribe {
            AppLog.logDebug("[MapBanners] Pay bill CVV entered")
        }
        disposables += noLocationClicks.subscribe { AppLog.logDebug("[MapBanners] Click 'No Location' banner") }
        disposables += noPaymentClicks.subscribe { AppLog.logDebug("[MapBanners] Click 'No Payment' banner") }
        disposables += howToRideClicks.subscribe { AppLog.logDebug("[MapBanners] Click 'How to Ride' banner") }
        disposables += certificateClicks.subscribe { AppLog.logDebug("[MapBanners] Click 'Certificate' banner") }
        disposables += unpaidBillsClicks.subscribe { AppLog.logDebug("[MapBanners] Click 'Unpaid bills' banner") }
        disposables += dismissedNewsIds.subscribe { AppLog.logDebug("[MapBanners] Dismiss news item ($it)") }

        // app locked banner
        disposables += featureFlagManager.isAppLocked
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setAppLockedBannerVisible(it) }

        // no location banner
        val shouldShowNoLocationBanner = preRideChecker.observeLocationAllowed()
            .map { it.not() }
            .observeOn(appSchedulers.mainThreadScheduler())

        // The banner shows when location is not allowed: an emitted false from
        // observeLocationAllowed becomes true here.
        disposables += shouldShowNoLocationBanner.subscribe { viewState.setNoLocationBannerVisible(it) }
        disposables += noLocationClicks.subscribe { viewState.showNoLocationIssue() }

        // no payment banner
        val shouldShowNoPaymentBanner = paymentCardCache.hasPayableCard().map { it.not() }.distinctUntilChanged()
            .observeOn(appSchedulers.mainThreadScheduler())
        // distinctUntilChanged stops the view from being told the same visibility twice in a row.
        disposables += shouldShowNoPaymentBanner.subscribe { viewState.setNoPaymentBannerVisible(it) }

        // The promo tariffs are subscribed twice, once for the initial price (message) and once
        // for the per-minute price (subtitle), so each emission formats both values separately.
        disposables += rideTariffCache
            .promoTariffs()
            .map { formatter.formatMoney(it.initial, false) }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setCardMessage(it) }

        disposables += rideTariffCache
            .promoTariffs()
            .map { formatter.formatMoney(it.perMinute, false) }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setCardSubtitle(it) }

        // no payment clicks
        disposables += noPaymentClicks
            .filterIfNot(featureFlagManager.isMasterpass)
            .subscribe { viewState.openAddPaymentCard() }

        // The same click reaches both this subscription and the one above;
        // featureFlagManager.isMasterpass is passed to filterIf here and to filterIfNot there.
        disposables += noPaymentClicks
            .filterIf(featureFlagManager.isMasterpass)
            .subscribe { viewState.showPaymentScreen() }

        // how to ride banner
        val shouldShowHowToRideBanner = Observable
            .combineLatest(
                rideCache.rideCount,
                preRideManager.hasNoActiveRide()
            ) { count, noActiveRide -> (count == 0) && noActiveRide }
            .observeOn(appSchedulers.mainThreadScheduler())
        // combineLatest emits nothing until both sources have emitted once. For example, a count
        // of 0 with no active ride gives true, while a count of 3 gives false whatever the ride
        // state.
        disposables += shouldShowHowToRideBanner.subscribe { viewState.setHowToRideBannerVisible(it) }

        disposables += howToRideClicks.subscribe { viewState.showOnBoarding(OnBoardingType.StartRide, null) }

        // new promo certificate banner
        disposables += promoCache.validPromo
            .map { it is Some }
            .distinctUntilChanged()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setNewPromoBannerVisible(it) }

        // Takes only the current valid promo through firstOrError. If it is absent, filterSome
        // completes empty and nothing is deleted. A later click switches away from a delete that
        // is still pending.
        disposables += certificateClicks
            .switchMapMaybe { promoCache.validPromo.firstOrError().filterSome() }
            .switchMap { promoCache.deletePromoCode(it.code.value) }
            .subscribe()
        // Opens the promo screen on every click, whether or not a promo was deleted.
        disposables += certificateClicks.subscribe { viewState.showPromoScreen() }

        // news
        val newsItems = newsCache.newsRelay
            .map { news -> news.filter { it.isNew } }
            .distinctUntilChanged()
        // Both keys join id, title, description and image URL, so a news item and its view model
        // give equal keys when those four fields match. replayingShare shares one upstream
        // subscription and replays the latest list to later subscribers.
        val newsItemsShared = newsItems.toAdapterItems(
            create = { news -> NewsItem.ViewModelImpl(news) },
            dataKeyOf = { news -> "${news.id}${news.title}${news.shortDescription}${news.imageUrl}" },
            itemKeyOf = { item -> "${item.newsId}${item.title}${item.description}${item.imageUrl}" },
        ).replayingShare()

        disposables += newsItemsShared
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.submitNews(it) }

        // switchMap listens only to the clicks of the newest list of view models, so clicks from a
        // replaced list are dropped.
        disposables += newsItemsShared
            .switchMap { viewModels -> Observable.merge(viewModels.map { it.newsClicks }) }
            .subscribe { dto ->
                when (dto.type) {
                    // Promotions prefer the deep link over the web URL; a promotion with neither
                    // does nothing when clicked.
                    News.Type.Promotion -> if (dto.deepLink != null) viewState.openDeepLink(DeepLink(dto.deepLink))
                    else dto.url?.let { viewState.openWebLink(it) }

                    // A News item opens its deep link unless the link is null or equals this exact
                    // string; in either of those cases it opens the details screen by id instead.
                    News.Type.News -> if (dto.deepLink != null && dto.deepLink != "eleven://deep.link/news/promo/details") viewState.openDeepLink(DeepLink(dto.deepLink))
                    else viewState.openNewsDetails(dto.id.value)
                }
            }

        // Both clicking and dismissing a news item mark it as read. flatMap keeps a pending
        // markAsRead running when the next id arrives.
        disposables += Observable
            .merge(
                newsItemsShared
                    .switchMap { viewModels -> Observable.merge(viewModels.map { it.newsClicks.map { dto -> dto.id } }) },
                dismissedNewsIds
            )
            .flatMap { newsCache.markAsRead(it.value) }
            .subscribe()

        // bills banner
        val hasDebts = billCache.hasDebts.observeOn(appSchedulers.mainThreadScheduler())
        // Visibility follows billCache.hasDebts directly, with no deduplication.
        disposables += hasDebts.subscribe { viewState.setUnpaidBillsBannerVisible(it) }

        // Only the first bill is used. An empty list emits nothing, so the view keeps its previous
        // action text.
        val billsFirst = billCache.bills
            .switchMap { bills ->
                val bill = bills.firstOrNull()
                if (bill == null) Observable.empty() else Observable.just(bill)
            }
        disposables += billsFirst
            .map {
                // Bill amounts always show coins, as the promo tariff prices above do.
                val amount = Money(it.amount, it.currency)
                // The formatted amount is inserted into the map_bills_banner_action_pay string
                // resource.
                resourceProvider.getFormattedString(
                    R.string.map_bills_banner_action_pay,
                    formatter.formatMoney(amount, false)
                )
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setCardAction(it) }

        // A missing first bill or a null description emits nothing, so the earlier title stays
        // shown.
        disposables += billCache.bills
            .switchMap { bills ->
                val description = bills.firstOrNull()?.description
                if (description == null) Observable.empty() else Observable.just(description)
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.setCardTitle(it) }

        // Unpaid-bill clicks only open the issue screen and write a log line; there is no
        // analytics event for them.
        disposables += unpaidBillsClicks.subscribe { viewState.showUnpaidBillIssue() }

        // analytics
        disposables += noLocationClicks.subscribe { analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "Enable location") }
        // Analytics is sent for four of the click relays, each as BannerClicked with a fixed
        // banner label.
        disposables += noPaymentClicks.subscribe { analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "No card") }
        disposables += howToRideClicks.subscribe { analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "How to ride") }
        disposables += certificateClicks.subscribe { analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "Promo") }
    }
}
