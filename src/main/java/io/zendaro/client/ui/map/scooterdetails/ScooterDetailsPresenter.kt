/*
 * Drives the map's scooter-details panel by turning the selected scooter and the user's button
 * clicks into view updates, confirmation modals and requests. Every pipeline is built once in init
 * and added to disposables. Selection arrives as an Optional from selector.selectedScooter, and
 * clicks arrive through PublishRelays. Book and unbook run only after a positive click in their
 * modal, and alarm clicks send the device's location for the selected scooter. Request results are
 * shared with replayingShare, so the success relays, progress bars, error display and analytics
 * all observe the same request rather than starting new ones.
 */
package io.zendaro.client.ui.map.scooterdetails

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterIfBoth
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.PreAlarmChecker
import io.zendaro.client.domain.PreBookChecker
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterId.Companion.mask
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.helpers.ColorHelper
import io.zendaro.client.ui.helpers.IconHelper
import io.zendaro.client.ui.helpers.scooterIconRes
import io.zendaro.client.ui.helpers.throwableMessage
import io.zendaro.client.ui.map.booking.BookingsPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Constructor parameters are not stored as properties; they are only used inside init, so each
 * dependency lives on only through the subscriptions created there.
 */
class ScooterDetailsPresenter(
    viewState: ScooterDetailsView,
    bookings: BookingsPresenter,
    selector: ScooterSelector,
    rideTariffCache: RideTariffCache,
    scooterCache: ScooterCache,
    bookingCache: BookingCache,
    manager: RideManager,
    preBookChecker: PreBookChecker,
    preAlarmChecker: PreAlarmChecker,
    schedulers: AppSchedulers,
    gpsProvider: GpsProvider,
    resourceProvider: ResourceProvider,
    formatter: Formatter,
    analytics: Analytics
) : BaseViewModel() {

    //region CLICKS
    val bookClicks = PublishRelay.create<Unit>()
    /**
     * Unbook clicks are merged with bookings.scooterSelections, so an unbook can be started from
     * this panel or from the bookings list.
     */
    val unBookClicks = PublishRelay.create<Unit>()
    /**
     * Each click pairs with the latest selection, including None, and starts a one-shot location
     * update; switching to another scooter before it finishes cancels it.
     */
    val alarmClicks = PublishRelay.create<Unit>()
    //endregion

    //region MODALS
    val bookModal = Modal.ViewModelImpl(
        titleRes = R.string.common_book,
        messageRes = R.string.bookScooter_subtitle_simpleScooter,
        buttonTextRes = R.string.bookScooter_confirm,
        negativeButtonRes = R.string.common_no,
        tag = "BookScooterConfirmation"
    ).also { it.attached() }
    /**
     * Besides showRequests, its hideRequests are fed from bookingCache, so the modal closes by
     * itself once the booking for the chosen scooter no longer appears in the cache.
     */
    val unBookModal = Modal.ViewModelImpl(
        titleRes = R.string.unBookBookScooter_title_simpleScooter,
        messageRes = R.string.unBookBookScooter_subtitle_simpleScooter,
        buttonTextRes = R.string.unBookBookScooter_confirm,
        negativeButtonRes = R.string.common_no,
        tag = "UnBookScooterConfirmation"
    ).also { it.attached() }
    //endregion

    val bookSucceeded = PublishRelay.create<Unit>()
    /**
     * Emits once per successful unbook result; being a PublishRelay, it does not replay, so a
     * subscriber attached later misses earlier successes.
     */
    val unBookSucceeded = PublishRelay.create<Unit>()

    /**
     * The info panel is visible only when a scooter is selected and no active ride uses it, e.g.
     * selecting the scooter currently being ridden hides the panel; distinctUntilChanged stops
     * repeated identical visibility calls.
     */
    init {
        // These three subscriptions only log clicks; the actual handling subscribes to the same
        // relays separately below.
        disposables.add(bookClicks.subscribe { AppLog.logDebug("[MapScooterDetails] Click 'Book' button") })
        disposables.add(unBookClicks.subscribe { AppLog.logDebug("[MapScooterDetails] Click 'UnBook' button") })
        disposables.add(alarmClicks.subscribe { AppLog.logDebug("[MapScooterDetails] Click 'Alarm' button") })

        //region SCOOTER INFO
        // Set visibility and information about ScooterInfo view
        disposables.add(
            Observable.combineLatest(
                selector.selectedScooter,
                manager.activeRides(),
                BiFunction<Optional<Scooter>, List<Ride>, Boolean> { selectedScooter, actualRides ->
                    selectedScooter is Some && actualRides.none { ride ->
                        ride.scooter.id == selectedScooter.toNullable()?.id
                    }
                }
            )
                .distinctUntilChanged()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setScooterInfoVisible)
        )
        // Redraws badge, label, title and battery on every non-empty selection; None is filtered
        // out, so the last scooter's details remain in the view.
        disposables.add(
            selector.selectedScooter.filterSome()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { scooter ->
                    viewState.setBadgeIcon(scooter.scooterIconRes())
                    // NeScooter and NbScooter get the standard label; every other type falls back
                    // to the simple label.
                    viewState.setLabelText(
                        when (scooter.type) {
                            Scooter.Type.NeScooter, Scooter.Type.NbScooter -> R.string.standardSimple_label
                            else -> R.string.simple_label
                        }
                    )
                    viewState.setTitleText(scooter.id.mask())
                    // One integer value feeds the battery text, colour and icon, so all three
                    // describe the same level, e.g. 42 gives the text for 42, plus the colour and
                    // icon that ColorHelper and IconHelper return for 42.
                    val percentage: Int = scooter.battery.toInt()
                    viewState.setBatteryText(
                        resourceProvider.getFormattedString(R.string.commonPercentageEdit, percentage)
                    )
                    viewState.setBatteryColor(ColorHelper.batteryColorRes(percentage))
                    viewState.setScooterImage(IconHelper.batteryIconRes(percentage))
                }
        )
        // switchMap drops the tariff stream of the previous scooter when the selection changes, so
        // a late tariff for an old scooter cannot overwrite the description.
        disposables.add(
            selector.selectedScooter.filterSome()
                .switchMap { scooter -> rideTariffCache.tariffForScooter(scooter) }
                .map {
                    // The initial and per-minute amounts are both formatted with the same false
                    // flag before being inserted into one price string.
                    resourceProvider.getFormattedString(
                        R.string.commonRidePrices,
                        formatter.formatMoney(it.initial, false),
                        formatter.formatMoney(it.perMinute, false)
                    )
                }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setDescriptionText)
        )
        //endregion

        //region BOOK & UNBOOK BUTTONS
        // Set availability of Book & UnBook buttons
        disposables.add(
            selector.selectedScooter.filterSome()
                .switchMapSingle { scooter -> preBookChecker.check(scooter) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { checks: PreBookChecker.PreBookChecks ->
                    viewState.setFirstButtonEnabled(checks.canBook)
                    // switchMapSingle disposes a pending check when the selection changes, so the
                    // button states always come from the check for the current scooter.
                    viewState.setSecondButtonEnabled(checks.canUnBook)
                }
        )
        //endregion

        //region MODAL BOOK & UNBOOK
        disposables.add(
            selector.selectedScooter.filterSome()
                .map {
                    // The same type rule as the label decides the modal text: NeScooter and
                    // NbScooter get the standard wording.
                    val resourceId = when (it.type) {
                        Scooter.Type.NeScooter, Scooter.Type.NbScooter -> R.string.bookScooter_subtitle_standard_simpleScooter
                        else -> R.string.bookScooter_subtitle_simpleScooter
                    }
                    // The text goes into messageStream on each selection, so the modal already
                    // holds the right message before it is shown.
                    resourceProvider.getString2(resourceId)
                }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(bookModal.messageStream)
        )
        // Mirrors the book-modal message pipeline, using the unbook texts and
        // unBookModal.messageStream.
        disposables.add(
            selector.selectedScooter.filterSome()
                .map {
                    val resourceId = when (it.type) {
                        Scooter.Type.NeScooter, Scooter.Type.NbScooter -> R.string.unBookBookScooter_subtitle_standard_simpleScooter
                        else -> R.string.unBookBookScooter_subtitle_simpleScooter
                    }
                    resourceProvider.getString2(resourceId)
                }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(unBookModal.messageStream)
        )

        // A Book click before any scooter has been selected emits nothing, because withLatestFrom
        // has no value yet; share lets the modal trigger and the positive-click pairing use one
        // subscription.
        val bookScooterSelections: Observable<ScooterId> = bookClicks
            .withLatestFrom(selector.selectedScooter.filterSome()) { _, scooter -> ScooterId(scooter.id) }
            .share()

        // Whichever source emitted last, this panel or the bookings list, decides which scooter
        // the positive click in the unbook modal will unbook.
        val unBookScooterSelections: Observable<ScooterId> = Observable
            .merge(
                unBookClicks
                    .withLatestFrom(selector.selectedScooter.filterSome()) { _, scooter -> ScooterId(scooter.id) },
                bookings.scooterSelections
            )
            .share()

        // Show modal
        disposables.add(bookScooterSelections.subscribe(bookModal.showRequests))
        // The modal is shown for every unbook selection; the id itself is reused later when the
        // user confirms.
        disposables.add(unBookScooterSelections.subscribe(unBookModal.showRequests))

        // Close modal once the booking is gone
        disposables.add(
            bookingCache.bookings
                .withLatestFrom(unBookScooterSelections) { list, id -> list to id }
                .filterIfBoth { list, id -> list.none { it.scooter.id == id.value } }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(unBookModal.hideRequests)
        )

        // Confirming books the scooter from the latest Book click; switchMap drops the result of
        // an earlier request if the user confirms again first, and replayingShare gives every
        // downstream subscriber the same single request.
        val bookModalResults: Observable<OpResult<Unit>> = bookModal
            .positiveClicks
            .withLatestFrom(bookScooterSelections) { _, bookScooter -> bookScooter.value }
            .switchMap(bookingCache::bookScooter)
            .replayingShare()

        // Uses the id string of the latest unbook selection, so confirming after picking a scooter
        // in the bookings list unbooks that scooter, not the selected one.
        val unBookModalResults: Observable<OpResult<Unit>> = unBookModal
            .positiveClicks
            .withLatestFrom(
                unBookScooterSelections,
                BiFunction<Unit, ScooterId, String> { _, id -> id.value })
            .switchMap { scooterId -> bookingCache.unBookScooter(scooterId) }
            .replayingShare()

        // Only successes reach bookSucceeded; failures from this and the other request streams are
        // merged further down and shown through showError2.
        disposables.add(
            bookModalResults.filterSuccess()
                .subscribe(bookSucceeded)
        )
        // Mirrors the book flow: only successful unbook results are forwarded to unBookSucceeded.
        disposables.add(
            unBookModalResults.filterSuccess()
                .subscribe(unBookSucceeded)
        )


        // Show Progress bar if loading
        disposables.add(
            ProgressComposite.Progress.create(
                bookModal.positiveClicks, Observable.merge(bookModalResults, selector.selectedScooter.filterSome().distinctUntilChanged())
            )
                .inProgress
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setFirstButtonProgress)
        )
        // The second argument merges results with distinct selection changes, so switching
        // scooters emits into it just as a finished unbook request does.
        disposables.add(
            ProgressComposite.Progress.create(
                unBookModal.positiveClicks, Observable.merge(unBookModalResults, selector.selectedScooter.filterSome().distinctUntilChanged())
            )
                .inProgress
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setSecondButtonProgress)
        )
        //endregion

        //region ALARMS
        // Check button availability
        disposables.add(
            selector.selectedScooter
                .switchMap { optionalScooter ->
                    when (optionalScooter) {
                        is Some -> preAlarmChecker.observeCanAlarm(optionalScooter.value.id)
                        // None maps to a stream that never emits, so the button keeps its last
                        // state until a scooter is selected again; switchMap still disposes the
                        // previous scooter's check.
                        None -> Observable.never<Boolean>()
                    }
                }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setThirdButtonEnabled)
        )

        // Handle clicks
        val turnAlarmOnRequest: Observable<Optional<Scooter>> = alarmClicks
            .withLatestFrom(selector.selectedScooter) { _, optionalScooter -> optionalScooter }
            .share()

        // Cancel the alarm request if 'selector.selectedScooter' has changed
        val turnAlarmOffRequest = selector.selectedScooter
            .withLatestFrom(turnAlarmOnRequest) { selectedScooter, alarmScooter -> selectedScooter to alarmScooter }
            .filterIfBoth { selectedScooter, alarmScooter -> selectedScooter != alarmScooter }

        // Handle alarms results
        val alarmResults: Observable<OpResult<Unit>> = Observable
            .merge(turnAlarmOnRequest, turnAlarmOffRequest.map<Optional<Scooter>> { None })
            .switchMap { optionalScooter ->
                when (optionalScooter) {
                    is Some -> gpsProvider.observeLocation(Priority.Passive)
                        .firstOrError()
                        .flatMapObservable { location ->
                            scooterCache.updateLocation(
                                ScooterId(optionalScooter.value.id),
                                location.toLocation()
                            )
                        }
                    // A selection that differs from the clicked scooter arrives here as None, and
                    // switchMap then disposes the pending request. For example, click alarm on A,
                    // then select B before a GPS fix arrives: A's location update is dropped and
                    // no result or error appears. A Some takes only the first passive location
                    // fix, then sends it through scooterCache.updateLocation.
                    None -> Observable.empty<OpResult<Unit>>()
                }
            }
            .replayingShare()

        // Show Progress bar if loading
        disposables.add(
            ProgressComposite.Progress.create(
                alarmClicks, Observable.merge(alarmResults, selector.selectedScooter.distinctUntilChanged())
            )
                .inProgress
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setThirdButtonProgress)
        )
        //endregion

        //region ALL ERRORS
        disposables.add(
            // Show errors of alarm, book and unbook requests
            Observable.merge(alarmResults, bookModalResults, unBookModalResults)
                .filterFailure()
                .map { it.retryable.cause.throwableMessage(resourceProvider) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::showError2)
        )
        //endregion

        //region ANALYTICS
        disposables.add(
            bookModalResults
                .filterSuccess()
                .subscribe { analytics.trackEvent(Analytics.Event.ScooterBooked) }
        )
        // Each successful cancellation from the shared results stream logs exactly one
        // BookingCancelled event, matching the ScooterBooked tracking above.
        disposables.add(
            unBookModalResults
                .filterSuccess()
                .subscribe { analytics.trackEvent(Analytics.Event.BookingCancelled) }
        )
        //endregion
    }

}
