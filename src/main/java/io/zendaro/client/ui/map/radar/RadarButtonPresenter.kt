/*
 * Drives the map's radar button from the radar cache and from button clicks. A cached radar marks
 * the button active, runs a once-per-second countdown to its expiry and starts the radar service
 * once for each new radar id. Clicks are routed by whether location is allowed, and every click is
 * also logged. All subscriptions go into the base model's disposables, and view updates are
 * delivered on the main-thread scheduler.
 */
package io.zendaro.client.ui.map.radar

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.PreRideChecker
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit

class RadarButtonPresenter(
    viewState: RadarButtonView,
    preRideChecker: PreRideChecker,
    radarCache: RadarCache,
    scheduler: AppSchedulers,
    formatter: Formatter,
    timeFacade: TimeFacade
) : BaseViewModel() {

    /**
     * Each emission reaches three subscriptions below: the location-denied branch, the
     * location-allowed branch and the debug log.
     */
    val radarClicks = PublishRelay.create<Unit>()

    init {
        // A Some in the cache means a radar is present, and None turns the button off.
        radarCache
            .relay
            .map { it is Some }
            .observeOn(scheduler.mainThreadScheduler())
            .subscribe { isActive -> viewState.setRadarActive(isActive) }
            .addTo(disposables)

        // switchMap drops the old ticker whenever the cache emits, so only the latest radar counts
        // down. The interval starts at 0, so text shows at once. Ticks with negative whole seconds
        // are skipped: 0.4s left truncates to 0 and still shows, but 1.2s past gives -1 and leaves
        // the last text in place. None maps to never and emits no text.
        radarCache
            .relay
            .switchMap { cachedRadar ->
                when (cachedRadar) {
                    is Some ->
                        Observable.interval(
                            0,
                            1,
                            TimeUnit.SECONDS,
                            scheduler.computationScheduler()
                        )
                            .map { cachedRadar.value.expireAt - timeFacade.now() }
                            .filter { duration -> duration.inWholeSeconds >= 0 }
                    is None -> Observable.never()
                }
            }
            .map { duration -> formatter.formatDuration(duration) }
            .observeOn(scheduler.mainThreadScheduler())
            .subscribe(viewState::showTimerText)
            .addTo(disposables)

        // Clicks are split by the location-allowed state: this branch shows the location issue and the next
        // opens the radar screen.
        radarClicks
            .filterIfNot(preRideChecker.observeLocationAllowed())
            .subscribe { viewState.showNoLocationIssue() }
            .addTo(disposables)

        radarClicks
            .filterIf(preRideChecker.observeLocationAllowed())
            .subscribe { viewState.openRadarScreen() }
            .addTo(disposables)

        // Start the service only when a radar with a different id appears
        radarCache.relay
            .distinctUntilChanged { old, new ->
                old.toNullable()?.id == new.toNullable()?.id
            }
            .filterSome()
            .observeOn(scheduler.mainThreadScheduler())
            .subscribe { viewState.startRadarService() }
            .addTo(disposables)

        // Logs every click, whatever the location state.
        radarClicks
            .subscribe { AppLog.logDebug("[Map] Click 'Radar' button") }
            .addTo(disposables)
    }

}
