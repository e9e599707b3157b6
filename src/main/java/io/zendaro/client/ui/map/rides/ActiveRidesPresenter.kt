/*
 * Drives the active-rides sheet on the map by turning streams from the ride manager, permissions,
 * app state and the view's relays into calls on ActiveRidesView. Active ride lists feed titles,
 * button visibility, a per-second duration ticker, a pause timer and keyed list items, and those
 * items in turn feed the selected ride and selected id relays. View clicks open confirmation
 * modals, and each confirm click starts a ride-manager or cache call whose result is shared by a
 * progress indicator and an error stream. Finished rides go either to the parking photo step or to
 * a summary, and every subscription is made in init and collected in disposables.
 */
package io.zendaro.client.ui.map.rides

import android.util.Log
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.RideOrderManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.RideId
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.notification.NotificationFactory
import io.zendaro.client.platform.notification.NotificationService
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.common.Modal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.Observables
import org.koin.core.component.KoinComponent
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

/**
 * Does nothing outside its constructor except onFinishRideClick. All wiring happens once in init,
 * so a dependency's streams are subscribed as soon as the presenter is built.
 */
class ActiveRidesPresenter(
    viewState: ActiveRidesView,
    appService: AppService,
    tariffCache: RideTariffCache,
    userStorage: UserStorage,
    cache: ScooterCache,
    rideManager: RideManager,
    rideOrderManager: RideOrderManager,
    permissionManager: PermissionManager,
    notificationService: NotificationService,
    notificationFactory: NotificationFactory,
    gpsProvider: GpsProvider,
    resourceProvider: ResourceProvider,
    formatter: Formatter,
    schedulers: AppSchedulers,
    analytics: Analytics,
    timeFacade: TimeFacade
) : BaseViewModel(), KoinComponent {

    /**
     * These relays are the presenter's inputs. The first five are logged in init and also wired
     * further down, reloadRequests and refreshRequests only re-emit the last finished rides, and
     * selectedRide is fed from the list items.
     */
    val startClicks = PublishRelay.create<Unit>()
    val stopClicks = PublishRelay.create<Unit>()
    val alarmRequests = PublishRelay.create<Unit>()
    /**
     * This is both written by the items' update merger and read when a finish is confirmed. Being
     * a PublishRelay, it keeps no value, so only ids emitted after init subscribes are seen.
     */
    val selectedRideId = PublishRelay.create<Optional<RideId>>()
    val finishGroupRequests = PublishRelay.create<Unit>()
    val reloadRequests = PublishRelay.create<Unit>()
    val refreshRequests = PublishRelay.create<Unit>()
    val selectedRide = PublishRelay.create<Ride>()

    /**
     * Each modal is attached right away, so its showRequests, positiveClicks and messageStream can
     * be wired in init. This one opens on startClicks.
     */
    val pauseModal = Modal.ViewModelImpl(
        titleRes = R.string.notification_non_enough_funds_center_title,
        messageRes = R.string.premium_architecture_cancel_dialog_deco,
        buttonTextRes = R.string.rating_dialog_cancel,
        tag = "PauseRideConfirmation",
    ).also { it.attached() }

    /**
     * This modal is opened by stopClicks. Its message is set from the active ride count, and its
     * confirm click resumes the ride.
     */
    val resumeModal = Modal.ViewModelImpl(
        titleRes = R.string.scooters_reserved_modal_heading,
        messageRes = R.string.scooters_reserved_modal_body,
        buttonTextRes = R.string.login_verify_button,
        negativeButtonRes = R.string.contact_support_text,
        tag = "ResumeRideConfirmation",
    ).also { it.attached() }

    /**
     * This modal is opened by each selectedRideId emission. Its confirm click finishes the
     * selected ride, or all rides for an empty Optional.
     */
    val finishModal = Modal.ViewModelImpl(
        titleRes = R.string.onboarding_swipe_modal_return_title,
        messageRes = R.string.rating_dialog_title,
        buttonTextRes = R.string.onboarding_swipe_modal_return_button,
        tag = "FinishRideConfirmation",
    ).also { it.attached() }

    /**
     * This modal is opened by finishGroupRequests, and its confirm click finishes all rides. It
     * shares its message text with finishModal.
     */
    val finishGroupModal = Modal.ViewModelImpl(
        titleRes = R.string.onboarding_unharcode_swipe_modal_return_title,
        messageRes = R.string.rating_dialog_title,
        buttonTextRes = R.string.onboarding_swipe_modal_return_button,
        tag = "FinishGroupRideConfirmation",
    ).also { it.attached() }

    /**
     * The map's finish button finishes the ride without naming one, like a tap on the only ride.
     */
    fun onFinishRideClick() {
        // The same action type is used with 0 to build each list item; here it gets 1 and a Unit
        // input.
        ActiveRidesAction(this, 1).invoke(Unit)
    }

    /**
     * Subscription order matters for the shared streams. Each replayingShare or share source is
     * subscribed here by several consumers, so all of them see one underlying call.
     */
    init {
        startClicks
            .subscribe { Log.d("ActiveRidesPresenter", "startClicks") }
            .addTo(disposables)

        stopClicks
            .subscribe { Log.d("ActiveRidesPresenter", "stopClicks") }
            .addTo(disposables)

        alarmRequests
            .subscribe { Log.d("ActiveRidesPresenter", "alarmRequests") }
            .addTo(disposables)

        selectedRideId
            .subscribe { Log.d("ActiveRidesPresenter", "selectedRideId") }
            .addTo(disposables)

        finishGroupRequests
            .subscribe { Log.d("ActiveRidesPresenter", "finishGroupRequests") }
            .addTo(disposables)

        // Only the first active ride drives the notification. Empty lists never reach the mapper,
        // and switchMapSingle drops a mapping still in flight when a different first ride arrives.
        val showNotification = rideManager
            .activeRides()
            .filter { rides -> rides.isNotEmpty() }
            .map { rides -> rides.first() }
            .distinctUntilChanged()
            .switchMapSingle { ride -> ActiveRidesNotificationMapper(notificationFactory, resourceProvider).apply(listOf(ride)) }

        // One notifier receives both the built notifications and the hasActiveRide booleans below,
        // all delivered on the io scheduler.
        val rideNotifier = RideInProgressNotifier(notificationService)
        // A notification is built and posted only once the notification permission reports
        // Granted. Each new Granted status restarts the notification stream.
        permissionManager
            .observeStatus(Permission.PostNotifications)
            .distinctUntilChanged()
            .filter { it == PermissionStatus.Granted }
            .switchMap { showNotification }
            .observeOn(schedulers.ioScheduler())
            .subscribe(rideNotifier)
            .addTo(disposables)

        // Only changes of the has-active-ride flag are passed on, so repeated false or true values
        // do not reach the notifier.
        rideManager.hasActiveRide()
            .distinctUntilChanged()
            .observeOn(schedulers.ioScheduler())
            .subscribe { hasRides -> rideNotifier.accept(hasRides) }
            .addTo(disposables)

        // The banner's title names the kind of vehicle of the first ride.
        rideManager.activeRides()
            .filter(NonEmptyFilter)
            .map(RideStatusTextMapper(resourceProvider))
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(TitleConsumer(viewState))
            .addTo(disposables)

        // An empty list is filtered out, so the view keeps the last non-empty state. The running
        // time is shown for a single ride only.
        rideManager.activeRides()
            .filter(List<Ride>::isNotEmpty)
            .map(SingleRideCheck)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setTimeOfRideLayoutVisible)
            .addTo(disposables)

        // Empty lists are filtered, so the title bias keeps its last value after the rides end.
        rideManager.activeRides()
            .filter(List<Ride>::isNotEmpty)
            .map(TitleBiasMapper)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(TitleBiasConsumer(viewState))
            .addTo(disposables)

        // Unlike the title streams, this one lets empty lists through: the start image shows
        // exactly when there are no active rides.
        rideManager.activeRides()
            .map(List<Ride>::isEmpty)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setStartImageVisible)
            .addTo(disposables)


        // The text is rebuilt whenever the ride list changes. switchMap stops the previous pause
        // ticker, so only the current list's timer runs.
        val rideTime: Observable<String> = rideManager.activeRides()
            .switchMap { rides ->
                when (val pause = rides.firstOrNull()?.pause()) {

                    // The pause is null when the list is empty or the first ride is not paused.
                    // Three rides, for example, give the formatted title with size 3.
                    null -> Observable.just(
                        when (rides.size) {
                            // A single unpaused ride gets its own fixed string instead of a count.
                            1 -> resourceProvider.getString2(R.string.rides_sheet_time_title_short_singular)
                            else -> resourceProvider.getFormattedString(
                                R.string.rides_sheet_time_title_short_2,
                                rides.size, 5,
                            )
                        }
                    )

                    // PAUSED
                    else -> {

                        // The base duration is measured once, when the list arrives. With a pause
                        // that started 90 seconds ago and has no end, the ticks show 90 s, 91 s,
                        // 92 s and so on, because elapsed seconds are added to this base.
                        val duration = (pause.endedAt ?: timeFacade.now()) - pause.startedAt

                        // An initial delay of 0 shows the text at once, then every second on the
                        // computation scheduler.
                        Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.computationScheduler())
                            .map { elapsed ->
                                resourceProvider.getFormattedString(
                                    R.string.rides_sheet_pause_time_title_prefix,
                                    formatter.formatDuration(duration + elapsed.seconds),
                                )
                            }
                    }
                }
            }
            .distinctUntilChanged()

        // distinctUntilChanged above keeps identical strings from being pushed to the view twice.
        rideTime.observeOn(schedulers.mainThreadScheduler())
            .subscribe(PauseDescriptionConsumer(viewState))
            .addTo(disposables)

        // No distinctUntilChanged here, so each ride list emission sets the visibility again.
        rideManager.activeRides()
            .map(List<Ride>::isNotEmpty)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setPauseDescriptionVisible)
            .addTo(disposables)

        // Each new list restarts a one-second ticker that re-emits the same list. Durations are
        // recomputed from now minus each ride's start, in list order; an empty list gives an empty
        // durations list every second.
        rideManager.activeRides()
            .switchMap { rides ->
                Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.computationScheduler())
                    .map { rides }
            }
            .map { rides -> rides.map { ride -> formatter.formatDuration(timeFacade.now() - ride.startedAt) } }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setRideDurations)
            .addTo(disposables)

        // Items are keyed by ride id, so a ride that is still present keeps its view model; the
        // item of a ride that is gone is destroyed. replayingShare lets the three subscribers below
        // share one set of items, and a late subscriber gets the current list.
        val activeRideItems = rideManager.activeRides()
            .toAdapterItems(
                create = { ride -> ActiveRidesAction(this, 0).invoke(ride) as ActiveRideItemViewModel },
                dataKeyOf = { ride -> ride.id.value.toString() },
                itemKeyOf = { item -> item.timestamp.toString() },
            )
            .distinctUntilChanged()
            .replayingShare()

        // The view gets the whole keyed item list on the main thread.
        activeRideItems
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showRides)
            .addTo(disposables)

        // Each new item list replaces the merged selection stream of the previous list, and every
        // emission is cast to Ride for the selectedRide relay.
        activeRideItems
            .switchMap(ActiveRideSelectionsMerger)
            .map { it as Ride }
            .subscribe(selectedRide)
            .addTo(disposables)

        // Ids from the current items go into selectedRideId, which both opens finishModal and
        // supplies the id when it is confirmed.
        activeRideItems
            .switchMap(RideUpdatesMerger)
            .subscribe(selectedRideId)
            .addTo(disposables)

        // The pause button follows canPause directly, without any filtering of repeats.
        rideManager.canPause()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setPauseButtonVisible)
            .addTo(disposables)

        // The tariff text of the first active ride is rebuilt on each app event, in the foreground
        // only.
        appService.observeAppState()
            .switchMap(AppStateRidesMapper(rideManager, tariffCache, resourceProvider, formatter))
            .cast(String::class.java)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(DescriptionConsumer(viewState))
            .addTo(disposables)

        // In this code, startClicks lead to the pause confirmation rather than straight to a ride
        // call.
        startClicks
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(pauseModal.showRequests)
            .addTo(disposables)

        // A pause starts with a photo of the parked vehicle.
        pauseModal.positiveClicks
            .subscribe(PhotoFlowConsumer(viewState))
            .addTo(disposables)

        // The secondary button is visible while isRidePaused reports true.
        rideManager.isRidePaused()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setSecondaryButtonVisible)
            .addTo(disposables)

        // stopClicks open the resume confirmation on the thread they arrive on.
        stopClicks
            .subscribe(resumeModal.showRequests)
            .addTo(disposables)

        // The count is passed both for plural selection and as the format argument, so two rides
        // pick the plural form for 2 and insert 2.
        rideManager.activeRides()
            .filter(List<Ride>::isNotEmpty)
            .map { rides ->
                resourceProvider.getQuantityString(R.plurals.rides_resume_confirmation, rides.size, rides.size)
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(resumeModal.messageStream)
            .addTo(disposables)

        // switchMap drops the result of an earlier resume when the user confirms again, and
        // replayingShare makes the progress and error streams share one call instead of starting
        // one each.
        val resumeRide = resumeModal.positiveClicks
            .switchMap { rideManager.resumeRide() }
            .replayingShare()

        // The secondary button's loading state is derived from the confirm clicks and the shared
        // resume results.
        ProgressComposite.Progress
            .create(resumeModal.positiveClicks, resumeRide)
            .inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setSecondaryButtonLoading)
            .addTo(disposables)

        // Visibility is set on every ride list emission, including repeats.
        rideManager.activeRides()
            .map(List<Ride>::isNotEmpty)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.setPrimaryButtonVisible(it) }
            .addTo(disposables)

        // An alarm request that comes before activeRides has emitted is dropped by withLatestFrom.
        // Otherwise one passive location fix is taken and stored for the first ride's scooter, and
        // share() lets the progress and error streams use the same call.
        val setAlarm = alarmRequests
            .withLatestFrom(rideManager.activeRides(), BiFunction { _: Unit, rides: List<Ride> -> rides })
            .switchMap { rides ->
                gpsProvider.observeLocation(Priority.Passive)
                    .firstOrError()
                    .flatMapObservable { location -> cache.updateLocation(ScooterId(rides[0].scooter.id), location.toLocation()) }
            }
            .share()

        // The primary button shows loading between an alarm request and its cache update result.
        ProgressComposite.Progress
            .create(alarmRequests, setAlarm)
            .inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setPrimaryButtonLoading)
            .addTo(disposables)

        // Both finish modals get the same plural text, so single and group confirmations always
        // show the current ride count.
        rideManager.activeRides()
            .filter(List<Ride>::isNotEmpty)
            .map { rides ->
                resourceProvider.getQuantityString(R.plurals.rides_finish_confirmation, rides.size, rides.size)
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { text ->
                finishModal.messageStream.accept(text)
                finishGroupModal.messageStream.accept(text)
            }
            .addTo(disposables)

        // Each emitted selection opens the single-ride finish confirmation, including an empty
        // Optional.
        selectedRideId
            .subscribe(finishModal.showRequests)
            .addTo(disposables)

        // Group finish requests open their own modal, whose confirm finishes every ride.
        finishGroupRequests
            .subscribe(finishGroupModal.showRequests)
            .addTo(disposables)

        // This pairs each confirm click with the latest selected id. An empty Optional finishes all
        // rides. A click that arrives before any id has been selected is dropped.
        val finishRideResult = finishModal.positiveClicks
            .withLatestFrom(selectedRideId, BiFunction { _: Unit, rideId: Optional<RideId> -> rideId })
            .switchMap(FinishRideMapper(rideManager))
            .replayingShare()

        // Like resumeRide, this cancels an earlier finish-all on a repeated confirm and shares one
        // call between progress and errors.
        val finishRide = finishGroupModal.positiveClicks
            .switchMap { rideManager.finishAllRides() }
            .replayingShare()

        // Lists are compared by equality, so the same finished rides are not shown twice. A reload
        // or refresh re-emits the current list once. A new list restarts both inner streams.
        // Rides the server still wants a parking photo for go to the photo step (or first to the
        // how-to-finish onboarding).
        rideManager.lastFinishedRides()
            .filter(List<Ride>::isNotEmpty)
            .distinctUntilChanged { left, right -> left == right }
            .switchMap { lastRides -> reloadRequests.map { lastRides }.startWithItem(lastRides) }
            .switchMap { lastRides -> refreshRequests.map { lastRides }.startWithItem(lastRides) }
            .observeOn(schedulers.mainThreadScheduler())
            .filter { lastRides -> lastRides.any { !it.photoUploaded } }
            .subscribe(RideFinishRouter(userStorage, viewState))
            .addTo(disposables)

        // The summary of finished rides not seen yet is shown only after both streams have emitted
        // and once every parking photo is in.
        Observables.combineLatest(
            rideManager.lastFinishedRides()
                .filter(List<Ride>::isNotEmpty)
                .distinctUntilChanged { left, right -> left == right },
            rideOrderManager.seenOrders
        )
            .filter(ActiveRidesUnseenPredicate())
            .filter { (lastRides, _) -> lastRides.all { it.photoUploaded } }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { (lastRides, _) -> RideSummaryConsumer(viewState).accept(lastRides) }
            .addTo(disposables)

        // A single progress indicator covers both the single and the group finish, so it shows
        // while either is pending.
        ProgressComposite(
            ProgressComposite.Progress.create(finishModal.positiveClicks, finishRideResult),
            ProgressComposite.Progress.create(finishGroupModal.positiveClicks, finishRide),
        )
            .inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        // The four action results are merged, only failures are kept, and each is mapped to a
        // message for the view; successes produce no message here.
        Observable.merge(resumeRide, setAlarm, finishRideResult, finishRide)
            .filterFailure()
            .map(FailureMessageMapper(resourceProvider))
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(ErrorMessageConsumer(viewState))
            .addTo(disposables)

        // Only single-ride confirm clicks are tracked here, each time the user confirms,
        // regardless of the call's outcome.
        finishModal.positiveClicks
            .subscribe(FinishRideTracker(analytics))
            .addTo(disposables)

        // Group confirm clicks use their own tracker, kept separate from single-ride finishes.
        finishGroupModal.positiveClicks
            .subscribe(FinishRideTracker2(analytics))
            .addTo(disposables)
    }
}
