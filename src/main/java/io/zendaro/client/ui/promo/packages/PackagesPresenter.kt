/*
 * Drives the packages promo screen. On first view attach it asks both promo caches to refresh,
 * then wires Rx streams from the caches, user settings, payment cards and wallet into view-state
 * calls, each observed on the main-thread scheduler. The two relays carry the view's input: the
 * selected index feeds a shared selected-template stream used by both the price and the buy-click
 * logic. A second shared stream picks the active user promo and feeds its title, expiry date,
 * expiry time and hours left. Every subscription goes into disposables, together with an action
 * that logs when the screen closes.
 */
package io.zendaro.client.ui.promo.packages

import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.PromoTemplateCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.zendaro.client.ui.promo.packages.PackagesView.State
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import moxy.InjectViewState

@InjectViewState
class PackagesPresenter(
    private val userSettingsCache: UserSettingsCache,
    private val promoTemplateCache: PromoTemplateCache,
    private val promoCache: PromoCache,
    private val paymentCardCache: PaymentCardCache,
    private val walletCache: WalletCache,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
    private val formatter: Formatter,
    private val timeFacade: TimeFacade,
    private val analytics: Analytics,
) : BasePresenter<PackagesView>() {

    /**
     * A PublishRelay does not replay, so nothing is selected until the view emits an index. Until
     * then no price is shown, and buy clicks are dropped by withLatestFrom.
     */
    val selectedIndexRelay = PublishRelay.create<Int>()
    /**
     * Each click is logged. Once a template is selected and card and wallet values exist, the
     * click resolves to either the buy confirmation or the add-card screen.
     */
    val buyClickRelay = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Packages] Opened")
        // This action runs when disposables is disposed, so the close log marks teardown of this
        // presenter's subscriptions.
        disposables += Disposable.fromAction { AppLog.logDebug("[Packages] Closed") }

        disposables += buyClickRelay.subscribe { AppLog.logDebug("[Packages] Click 'Buy' button") }

        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Packages")

        promoCache.refreshRequests.accept(Unit)
        promoTemplateCache.refreshRequests.accept(Unit)

        val anyActivePackages = Observable.combineLatest(
            promoCache.packages,
            promoTemplateCache.packages
        ) { userPacks, packs ->
            when {
                // An active user pack takes priority over available templates. One active pack
                // gives Active even with no templates. No active packs and three templates give
                // ToBuy, and neither gives Empty.
                userPacks.any { it.isActive(timeFacade) } -> State.Active
                packs.isNotEmpty() -> State.ToBuy
                else -> State.Empty
            }
        }.observeOn(schedulers.mainThreadScheduler())

        disposables += anyActivePackages.subscribe { viewState.state(it) }

        val templateList = promoTemplateCache.packages.map { packs ->
            packs.map { pack ->
                PackageTemplateList.PackTemplateItem(
                    id = pack.id,
                    title = pack.name,
                    descriptionLines = pack.description.split("\n").mapTo(ArrayList()) { line ->
                        PackageTemplateList.PackTemplateItem.DescriptionLine(
                            text = line.removePrefix("--"),
                            isListItem = line.startsWith("--"),
                        )
                    },
                )
            }
        }.observeOn(schedulers.mainThreadScheduler())

        disposables += templateList.subscribe { viewState.templateList(it) }

        // The indicator shows only for two or more templates. Lists of zero or one template hide
        // it.
        val indicatorVisible = promoTemplateCache.packages.map { it.size > 1 }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += indicatorVisible.subscribe { viewState.templateIndicatorVisible(it) }

        // The index from selectedIndexRelay is clamped to the current template list, so a shorter
        // list after a refresh selects its last template. Empty lists are filtered out, so nothing is selected until
        // templates arrive. replayingShare lets the price and buy streams share one upstream and
        // replay the last pick.
        val templateSelected = Observable.combineLatest(
            promoTemplateCache.packages.filter { it.isNotEmpty() },
            selectedIndexRelay
        ) { packs: List<PromoTemplate>, index: Int -> packs[index.coerceIn(packs.indices)] }
            .replayingShare()

        // The currency is sampled, not combined. A price appears only after the currency has
        // emitted once, and a currency change alone does not re-emit the price; only a new
        // selection does.
        val templatePrice = templateSelected
            .withLatestFrom(userSettingsCache.currency) { pack, currency ->
                resourceProvider.getFormattedString(
                    R.string.packages_price,
                    formatter.formatPrice(pack.price, currency, false)
                )
            }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += templatePrice.subscribe { viewState.templatePrice(it) }

        // Takes the first active promo in list order. When none is active the switchMap emits
        // nothing, so no new title or expiry reaches the view. replayingShare lets the four
        // consumers below share one subscription.
        val activePromo = promoCache.packages
            .switchMap { list ->
                val activePackages = list.firstOrNull { it.isActive(timeFacade) }

                if (activePackages == null) Observable.empty()
                else Observable.just(activePackages)
            }
            .replayingShare()

        val activePromoTitle = activePromo
            .map { it.template!!.name }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += activePromoTitle.subscribe { viewState.activePackTitle(it) }

        val activePromoExpiresAt = activePromo
            .map {
                // The expiry is converted to the device's current time zone before date
                // formatting. A null expiresAt shows an em dash.
                it.expiresAt
                    ?.toLocalDateTime(TimeZone.currentSystemDefault())
                    ?.let { time -> Formatter.dateFormat.format(time) }
                    ?: "\u2014"
            }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += activePromoExpiresAt.subscribe { viewState.activePackExpireDate(it) }

        val activePromoExpiresAtTime = activePromo
            .map {
                // The same conversion as the date, formatted as a time of day. A null expiresAt
                // again shows an em dash.
                it.expiresAt
                    ?.toLocalDateTime(TimeZone.currentSystemDefault())
                    ?.let { time -> Formatter.timeFormat.format(time) }
                    ?: "\u2014"
            }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += activePromoExpiresAtTime.subscribe { viewState.activePackExpireTime(it) }

        val activePromoLeftMinutes = activePromo
            .map {
                // Hours are truncated, not rounded. For 150 minutes, h=2 and m=30 give "2". For 45
                // minutes, h=0 and m=45 give "<1", and 0 minutes gives "0".
                val h = it.minutesLeft / 60
                val m = it.minutesLeft % 60

                if (h == 0 && m > 0) "<1"
                else h.toString()
            }
            .observeOn(schedulers.mainThreadScheduler())

        disposables += activePromoLeftMinutes.subscribe { viewState.activePackMinutesLeft(it) }

        // Buying is allowed with a payable card, or when the wallet's totalBalance covers the
        // price. For example, a price of 500 with a balance of 300 and no card gives false. All
        // three sampled sources must have emitted, or the click is dropped.
        val buyClick = buyClickRelay
            .withLatestFrom(
                templateSelected,
                paymentCardCache.hasPayableCard(),
                walletCache.walletRelay
            ) { _, pack, hasCard, wallet -> pack to (hasCard || wallet.totalBalance >= pack.price) }
            .replayingShare()

        // Affordable clicks open confirmation for the selected template.
        disposables += buyClick
            .filter(Pair<PromoTemplate, Boolean>::second)
            .map(Pair<PromoTemplate, Boolean>::first)
            .subscribe { viewState.openBuyConfirmation(it) }

        // Unaffordable clicks open card adding instead.
        disposables += buyClick
            .filter { !it.second }
            .subscribe { viewState.openAddCard() }

        // Merges the refreshing flags of both caches into one progress-visibility flag.
        val progress = ProgressComposite(
            ProgressComposite.Progress(promoCache.refreshing),
            ProgressComposite.Progress(promoTemplateCache.refreshing),
        ).inProgress
            .observeOn(schedulers.mainThreadScheduler())

        disposables += progress.subscribe { viewState.progressVisible(it) }

        // Retry states from both caches are merged. filterSome drops empty Optionals, so only
        // present errors reach the view, shown as the message built from their cause.
        disposables += Observable.merge(
            promoCache.retryState,
            promoTemplateCache.retryState
        )
            .filterSome()
            .map { it.cause.throwableMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.showError(it) }
    }
}
