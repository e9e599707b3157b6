/*
 * Builds the subscriptions screen from reactive caches and pushes every derived value to the view
 * on the main thread. On first attach it asks the promo and template caches to refresh, then
 * builds shared streams: the offered templates, gated by a feature flag; the first active
 * subscription; the first active one that does not renew; and the first renewing one that is
 * active or has a future payment. Each stream feeds one or more view setters. Three click relays,
 * fed by the view, change the selected template or open the buy, add-card or cancel flows. Every
 * subscription is added to the base presenter's disposables.
 */
package io.zendaro.client.ui.promo.subscriptions

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toNullable
import com.gojuno.koptional.toOptional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.isFuture
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.domain.FeatureFlagManager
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
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsView.State
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsView.SubsTemplate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.kotlin.addTo
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import moxy.InjectViewState

@InjectViewState
class SubscriptionsPresenter @Inject constructor(
        private val userSettingsCache: UserSettingsCache,
        private val promoTemplateCache: PromoTemplateCache,
        private val promoCache: PromoCache,
        private val paymentCardCache: PaymentCardCache,
        private val walletCache: WalletCache,
        private val featureFlagManager: FeatureFlagManager,
        private val appSchedulers: AppSchedulers,
        private val resourceProvider: ResourceProvider,
        private val formatter: Formatter,
        private val timeFacade: TimeFacade,
        private val analytics: Analytics,
) : BasePresenter<SubscriptionsView>() {
    /**
     * Publish relays do not replay, so clicks sent before onFirstViewAttach subscribes to them are
     * lost.
     */
    val templateClicks = PublishRelay.create<SubsTemplate>()
    val buyClicks = PublishRelay.create<Unit>()
    val cancelClicks = PublishRelay.create<Unit>()

    /**
     * All streams are wired here, once, and stay live for as long as the disposables do.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Subscriptions Unlocks] Opened")
        // Logs the close when the disposables are disposed, not at subscription time.
        Disposable.fromAction { AppLog.logDebug("[Subscriptions Unlocks] Closed") }.addTo(disposables)
        templateClicks.subscribe { AppLog.logDebug("[Subscriptions Unlocks] Click duration '${it.duration}'") }.addTo(disposables)
        buyClicks.subscribe { AppLog.logDebug("[Subscriptions Unlocks] Click 'Buy' button") }.addTo(disposables)
        cancelClicks.subscribe { AppLog.logDebug("[Subscriptions Unlocks] Click 'Cancel' button") }.addTo(disposables)

        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Subscriptions")

        // Both refreshes are requested before subscribing, so the screen can start from cached
        // values while new data loads.
        promoCache.refreshRequests.accept(Unit)
        promoTemplateCache.refreshRequests.accept(Unit)

        // When the feature flag is off, this emits an empty list, which hides the templates.
        // replayingShare keeps one upstream subscription for the many consumers below and gives
        // late subscribers the latest list.
        val subsTemplates = Observable
                .combineLatest(
                        featureFlagManager.isSubscriptions,
                        promoTemplateCache.subscriptions,
                        BiFunction { supportSubs: Boolean, templates: List<PromoTemplate> ->
                            if (supportSubs) templates.filter { it.type == Promo.Type.FreeUnlocks } else listOf()
                        }
                )
                .replayingShare()

        // This holds the selected template. It is serialized because it is fed from two sources:
        // the initial shortest-template pick and template clicks.
        val currentTemplateRelay = BehaviorRelay.create<PromoTemplate>().toSerialized()

        // Takes the first active promo in cache order, whether or not it renews. The UI state,
        // description and free-prolong views are driven by this stream.
        val currentSubs = promoCache.subscriptions
                .map { it.firstOrNull { it.isActive(timeFacade) }.toOptional() }
                .replayingShare()

        // An active promo with auto-prolongation turned off. Only the expiry line uses it.
        val activeSubs = promoCache.subscriptions
                .map { it.firstOrNull { it.isActive(timeFacade) && !it.autoProlongation }.toOptional() }
                .replayingShare()

        // A renewing subscription that is still active or has a future payment date; it drives
        // the next-pay and cancel views.
        val nonPayingSubs = promoCache.subscriptions
                .map { it.firstOrNull { (it.isActive(timeFacade) || it.nextPayAt?.isFuture(timeFacade) == true) && it.autoProlongation }.toOptional() }
                .replayingShare()

        // Content is shown if any template is offered or a subscription is active. combineLatest
        // emits nothing until both inputs have emitted once.
        Observable.combineLatest(subsTemplates, currentSubs, BiFunction { templates: List<PromoTemplate>, curSub: Optional<Promo> -> templates.any() || curSub is Some }).distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setContentVisible(it) }
                .addTo(disposables)
        // Any active subscription switches the screen to its view; otherwise the template picker
        // is shown.
        currentSubs.map { when (it) {
            is Some -> State.ActiveSubs
            None -> State.Templates
        }}.distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setState(it) }
                .addTo(disposables)

        // active subscription
        nonPayingSubs.map { it is Some }.distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setActiveSubsNextPayVisible(it) }
                .addTo(disposables)
        // Uses nextPayAt while it is still in the future and falls back to expiresAt otherwise.
        // For example, a past nextPayAt with a set expiresAt shows the expiry date. If both are
        // null, a dash is shown.
        nonPayingSubs.filterSome().map {
            val payDate = if (it.nextPayAt?.isFuture(timeFacade) == true) it.nextPayAt else it.expiresAt
            if (payDate != null) {
                resourceProvider.getFormattedString(
                        R.string.subscriptions_active_subs_next_pay_date,
                        Formatter.dateTimeFormat.format(payDate.toLocalDateTime(TimeZone.currentSystemDefault()))
                )
            } else {
                "—"
            }
        }.observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsNextPayDate(it) }.addTo(disposables)
        // Because both inputs are filtered to Some, nothing is emitted until each has held a
        // subscription. After a stream turns None, the last price stays on screen.
        Observable.combineLatest(
                currentSubs.filterSome(),
                nonPayingSubs.filterSome(),
                userSettingsCache.currency,
                Function3 { curSub: Promo, prolongSub: Promo, currency: String ->
                    val nextPayPrice = if (curSub.hasFreeProlong && curSub.freeProlongs == 0) BigDecimal.ZERO else prolongSub.template?.price
                    // A missing template price shows a dash instead of a formatted amount.
                    resourceProvider.getFormattedString(R.string.subscriptions_active_subs_next_pay_price, nextPayPrice?.let { formatter.formatPrice(it, currency, false) } ?: "—")
                }
        ).observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsNextPayPrice(it) }.addTo(disposables)
        // If there is no description, switchMap emits nothing, so the view keeps whatever lines it
        // had before.
        currentSubs.filterSome().switchMap {
            val descriptions = it.template?.description?.split("\n")
            if (descriptions == null) Observable.empty<List<String>>() else Observable.just(descriptions)
        }.observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsDescriptions(it) }.addTo(disposables)
        // The free-prolong block needs both the feature flag and an active subscription that has
        // free prolongs. With no current subscription, toNullable gives null and the result is
        // false.
        Observable.combineLatest(
                featureFlagManager.isSubscriptions,
                currentSubs,
                BiFunction { supportSubs: Boolean, curSub: Optional<Promo> ->
                    supportSubs && curSub.toNullable()?.hasFreeProlong == true
                }
        ).distinctUntilChanged().observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsFreeProlongVisible(it) }.addTo(disposables)
        // The free-prolong text is marked activated once no free prolongs remain.
        currentSubs.filterSome()
                .map { it.freeProlongs == 0 }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setActiveSubsFreeProlongTextActivated(it) }
                .addTo(disposables)
        currentSubs.filterSome()
                .map {
                    // With prolongs left, the text shows how many remain. At zero, it shows the
                    // template's duration in days, or a dash when the template or duration is
                    // missing.
                    if (it.freeProlongs > 0) {
                        resourceProvider.getFormattedString(R.string.subscriptions_active_subs_free_prolong_text_2, it.freeProlongs)
                    } else {
                        // Typed as Any because it holds either an Int or the dash String.
                        val duration: Any = it.template?.durationDays ?: "—"
                        resourceProvider.getFormattedString(R.string.subscriptions_active_subs_free_prolong_text_1, duration)
                    }
                }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setActiveSubsFreeProlongText(it) }
                .addTo(disposables)
        currentSubs.filterSome().map {
            if (it.hasFreeProlong) {
                // Progress is 1 minus the share of free prolongs left. A null template or null
                // totalPeriods gives Int.MAX_VALUE, so the share is about 0 and progress is about
                // 1. For example, 2 left of 5 gives 1 - 0.4 = 0.6. With 7 left of 5, the share is
                // clamped to 1 and progress is 0.
                val totalPeriods = it.template?.totalPeriods?.coerceAtLeast(1) ?: Int.MAX_VALUE
                1 - (it.freeProlongs / totalPeriods.toFloat()).coerceIn(0f, 1f)
            } else {
                0f
            }
        }.observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsFreeProlongProgress(it) }.addTo(disposables)
        // The cancel button is shown only while the current subscription renews automatically.
        currentSubs.filterSome().map { it.autoProlongation }.distinctUntilChanged().observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setCancelSubsVisible(it) }.addTo(disposables)
        // The expiry line shows only for an active subscription that does not renew while there is
        // no renewing subscription still running.
        Observable.combineLatest(
                activeSubs,
                nonPayingSubs,
                BiFunction { cancelled: Optional<Promo>, prolonging: Optional<Promo> -> cancelled is Some && prolonging is None }
        ).distinctUntilChanged().observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setActiveSubsExpirationVisible(it) }.addTo(disposables)
        // A missing expiresAt shows a dash in the expiry text.
        activeSubs.filterSome()
                .map {
                    val expiration = it.expiresAt?.let { date -> Formatter.dateTimeFormat.format(date.toLocalDateTime(TimeZone.currentSystemDefault())) } ?: "—"
                    resourceProvider.getFormattedString(R.string.subscriptions_active_subs_expiration, expiration)
                }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setActiveSubsExpirationText(it) }
                .addTo(disposables)

        // templates
        subsTemplates.filter { it.any() }
                .switchMap {
                    // The shortest template is the default selection. take(1) applies it only on
                    // the first non-empty list, so later list updates never override what the user
                    // picked.
                    val shortest = it.minByOrNull { it.durationDays }
                    if (shortest == null) Observable.empty<PromoTemplate>() else Observable.just(shortest)
                }
                .take(1)
                .subscribe(currentTemplateRelay)
                .addTo(disposables)
        // No list is shown until a template has been selected, because combineLatest waits for
        // currentTemplateRelay. Items are ordered by durationDays, and exactly those whose id
        // matches the selection are marked selected.
        Observable.combineLatest(
                subsTemplates,
                userSettingsCache.currency,
                currentTemplateRelay,
                io.reactivex.rxjava3.functions.Function3 { templates: List<PromoTemplate>, currency: String, currentTemplate: PromoTemplate ->
                    templates.sortedBy { it.durationDays }.map {
                        SubsTemplate(
                                id = it.id,
                                duration = it.name,
                                price = formatter.formatPrice(it.price, currency, false),
                                isSelected = it.id == currentTemplate.id
                        )
                    }
                }
        ).observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setTemplateList(it) }.addTo(disposables)
        // Each line of the selected template's description becomes a separate entry.
        currentTemplateRelay.map { it.description.split("\n") }
                .observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setTemplateDescriptions(it) }.addTo(disposables)
        // The free-prolong terms are shown only for templates with prolongAvailable set.
        currentTemplateRelay.map { it.prolongAvailable }.distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setTemplateFreeProlongTermsVisible(it) }.addTo(disposables)
        // A null totalPeriods is formatted as 0 periods.
        currentTemplateRelay
                .map { resourceProvider.getFormattedString(R.string.subscriptions_templates_free_prolong_terms, it.totalPeriods ?: 0, it.durationDays) }
                .distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler).subscribe { viewState.setTemplateFreeProlongTerms(it) }.addTo(disposables)

        // The clicked item is resolved by id against the latest template list. A click whose id is
        // not in that list is dropped. Clicks before any list has arrived are ignored by
        // withLatestFrom.
        templateClicks
                .withLatestFrom(subsTemplates, BiFunction<SubsTemplate, List<PromoTemplate>, Optional<PromoTemplate>> { clicked, templates ->
                    templates.firstOrNull { it.id == clicked.id }.toOptional()
                })
                .filterSome()
                .subscribe(currentTemplateRelay)
                .addTo(disposables)
        // withLatestFrom drops buy clicks until the template, card and wallet streams have all
        // emitted. The pair's second value means the purchase is payable: there is a payable card,
        // or the wallet balance covers the price. For example, with no card, a balance of 5 and a
        // price of 10, the flag is false.
        val confirmationRequests = buyClicks
                .withLatestFrom(
                        currentTemplateRelay,
                        paymentCardCache.hasPayableCard(),
                        walletCache.walletRelay,
                        io.reactivex.rxjava3.functions.Function4 { _: Unit, template: PromoTemplate, hasPayableCard: Boolean, wallet: Wallet ->
                            template to (hasPayableCard || wallet.totalBalance >= template.price)
                        }
                ).replayingShare()
        // A payable purchase opens the confirmation for the selected template.
        confirmationRequests.filter { it.second }.map { it.first }.subscribe { viewState.openBuyConfirmation(it) }.addTo(disposables)
        // Otherwise the user is sent to add a card.
        confirmationRequests.filter { !it.second }.subscribe { viewState.openAddCard() }.addTo(disposables)

        // filterSome keeps the last renewing subscription as the latest value, so a click still
        // opens it after the stream turns None. Clicks before any such subscription was seen are
        // ignored.
        cancelClicks.withLatestFrom(nonPayingSubs.filterSome(), BiFunction<Unit, Promo, Promo> { _, sub -> sub })
                .subscribe { viewState.openCancelConfirmation(it) }.addTo(disposables)

        // The spinner reflects whether either cache is refreshing.
        ProgressComposite(
                ProgressComposite.Progress(promoCache.refreshing),
                ProgressComposite.Progress(promoTemplateCache.refreshing)
        ).inProgress
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.setProgressVisible(it) }
                .addTo(disposables)
        // Only errors from the template cache's retry state are shown; promo cache errors are not
        // surfaced here.
        promoTemplateCache.retryState.filterSome()
                .map { it.cause.throwableMessage(resourceProvider) }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe { viewState.showError(it) }
                .addTo(disposables)
    }
}
