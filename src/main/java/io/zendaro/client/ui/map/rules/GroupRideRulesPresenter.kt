/*
 * Drives the group ride rules dialog: it records that the onboarding was shown, builds two rule
 * pages and routes page and button events to navigation commands. The second page's message
 * includes the minimum ride-start balance, formatted from the first value the settings cache
 * emits. The dialog writes its current page into pageIndex, and Proceed reads that value to choose
 * between turning the page and opening the scanner. Log subscriptions are set up before the
 * working ones, and every subscription lives in disposables, whose disposal also logs the close.
 */
package io.zendaro.client.ui.map.rules

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.models.Rule
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.zendaro.client.common.log.AppLog
import moxy.InjectViewState

@InjectViewState
class GroupRideRulesPresenter constructor(
    private val userStorage: UserStorage,
    private val resourceProvider: ResourceProvider,
    private val settingsCache: UserSettingsCache,
    private val formatter: Formatter,
    private val schedulers: AppSchedulers,
) : BasePresenter<GroupRideRulesView>() {

    /**
     * Starts at 0 so that a Proceed click before any page change is treated as being on the first
     * page.
     */
    val pageIndex = BehaviorRelay.createDefault(0)
    /**
     * Fed by the adapter's buttons; exposed publicly so the dialog can pass the relays on to its
     * pager adapter.
     */
    val proceedClicks = PublishRelay.create<Unit>()
    val walletClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        initLogs()
        // Recorded on first attach, before the rules are loaded, so the onboarding counts as shown
        // even if the user leaves at once.
        userStorage.setOnboardingGroupRulesShown()
        disposables += settingsCache.startRideMinBalance
                .take(1)
                .map {
                    val min = formatter.formatMoney(it, false)
                    listOf<Rule>(
                            Rule(
                                    imageRes = 2131231302,
                                    message = resourceProvider.getString2(2132083357),
                                    titleRes = 2132083358,
                                    buttonRes = 2132083356
                            ),
                            Rule(
                                    imageRes = 2131231287,
                                    message = resourceProvider.getFormattedString(2132083360, min),
                                    titleRes = 2132083361,
                                    buttonRes = 2132083359
                            ))
                }
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(viewState::showRules)

        disposables += walletClicks
                .subscribe { viewState.openWallet() }

        // Proceed moves to the next page; on the last page it opens the scanner
        disposables += proceedClicks
                .withLatestFrom(pageIndex, { _, index -> index })
                .subscribe { index ->
                    if (index < 1) {
                        // With two rules, a click on page 0 moves to page 1, and a click on page 1
                        // (index 1, not below 1) opens the scanner.
                        viewState.openNextPage()
                        return@subscribe
                    }
                    viewState.openScanner()
                }
    }

    /**
     * Logs the dialog's life and every click and page change.
     */
    private fun initLogs() {
        // Runs the base presenter's first-attach logic from inside the log setup, so it happens
        // before any subscription in onFirstViewAttach.
        super.onFirstViewAttach()
        AppLog.logDebug("[GroupRideRules] Opened")
        // The action runs when this disposable is disposed along with the others, which writes the
        // Closed log.
        disposables += Disposable.fromAction(CloseLogAction)
        // The relay replays its current value on subscribe, so this logs Page changed (0) straight
        // away.
        disposables += pageIndex.subscribe(PageChangedLogConsumer)
        disposables += proceedClicks.subscribe(ProceedLogConsumer)
        disposables += walletClicks.subscribe(WalletLogConsumer)
    }

    companion object

}
