/*
 * Turns ride-start button taps and scanner results into a started ride, showing each pre-scan and
 * post-scan issue on the view before moving on. A scan request runs pre-scan checks, which either
 * ask for camera permission and open the QR scanner or pass a known scooter id straight to lookup.
 * The scooter found in the cache or fetched then goes through post-scan checks until the ride
 * start is confirmed and sent to the ride manager. Shared streams use replayingShare so later
 * subscribers get the latest value. Every view call is made on the main-thread scheduler, and
 * every subscription is held in disposables.
 */
package io.zendaro.client.ui.map.ridestarter

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.ext.filterSingleTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.errors.PaymentRequiredException
import io.zendaro.client.data.repository.DispatchingCallback
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.PreRideChecker
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.ScannerManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.ScanResult
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

/**
 * Only scannerManager is kept as a property; the other dependencies are used only while init
 * builds the streams.
 */
class RideStarterPresenter(
  viewState: RideStarterView,
  scooterCache: ScooterCache,
  billCache: BillCache,
  bookingCache: BookingCache,
  featureFlagManager: FeatureFlagManager,
  private val scannerManager: ScannerManager,
  rideManager: RideManager,
  preRideChecker: PreRideChecker,
  appSchedulers: AppSchedulers,
  analytics: Analytics,
  permissionManager: PermissionManager,
  performanceMonitor: PerformanceMonitor,
  resourceProvider: ResourceProvider
) : BaseViewModel() {

  /**
   * The view pushes button taps into these relays; each one feeds logging, analytics and
   * scanRequested.
   */
  val scanClicked = PublishRelay.create<Unit>()
  val groupRideClicked = PublishRelay.create<Unit>()
  val addScooterClicked = PublishRelay.create<Unit>()

  val scannerBinding = DispatchingCallback<ScanResult?>(
    14,
    scannerManager
  )

  val groupRulesReviewed = PublishRelay.create<Unit>()
  val scooterRulesReviewed = PublishRelay.create<Unit>()
  val bikeRulesReviewed = PublishRelay.create<Unit>()
  val cashbackViewed = PublishRelay.create<Unit>()
  /**
   * The Boolean is read as the group-ride flag when the ride is started; the post-scan path here
   * always sends false.
   */
  val startRideConfirmed = PublishRelay.create<Pair<Scooter, Boolean>>()

  /**
   * A result of the QR scanner screen; no result means the scan was cancelled.
   */
  fun onScanResult(result: ScanResult?) = scannerBinding.onActivityResult(result)

  /**
   * The value of activeRides is ignored; take(1) only holds back the first emission until the ride
   * list has arrived once. The replayed latest value is what the NFC path reads with firstOrError.
   */
  val canScanScooterId: Observable<Boolean> =
    Observable.combineLatest(
      featureFlagManager.isAppLocked,
      rideManager.activeRides().take(1)
    ) { isAppLocked, _ ->
      !isAppLocked
    }.distinctUntilChanged().replayingShare()

  /**
   * These subscribers only log; the real handling is wired further down.
   */
  init {
    disposables += scanClicked.subscribe {
      AppLog.logDebug("[MapRideStarter] Click 'Scan' button")
    }
    disposables += groupRideClicked.subscribe {
      AppLog.logDebug("[MapRideStarter] Click 'Group Ride' button")
    }
    disposables += addScooterClicked.subscribe {
      AppLog.logDebug("[MapRideStarter] Click 'Add Scooter' button")
    }
    disposables += groupRulesReviewed.subscribe {
      AppLog.logDebug("[MapRideStarter] Group Ride rules is reviewed")
    }
    disposables += scooterRulesReviewed.subscribe {
      AppLog.logDebug("[MapRideStarter] Scooter Ride rules is reviewed")
    }
    disposables += bikeRulesReviewed.subscribe {
      AppLog.logDebug("[MapRideStarter] Bike Ride rules is reviewed")
    }
    disposables += cashbackViewed.subscribe {
      AppLog.logDebug("[MapRideStarter] First ride cashback is viewed")
    }
    disposables += startRideConfirmed.subscribe { pair ->
      AppLog.logDebug("[MapRideStarter] Start ride is confirmed ($pair)")
    }

    // Scanner events are delivered once; already handled events are skipped
    val manualScooterId = scannerManager.manualScooters.switchMap { event ->
      val scooterId = event.consume()
      // consume yields null for an event already handled, so it becomes an empty stream and
      // nothing is re-emitted.
      if (scooterId == null) Observable.empty<ScooterId>() else Observable.just(scooterId)
    }.replayingShare()

    val qrCodeScooterId = scannerManager.qrScooters.switchMap { event ->
      val scooterId = event.consume()
      if (scooterId == null) Observable.empty<ScooterId>() else Observable.just(scooterId)
    }.replayingShare()

    val nfcScooterId = scannerManager.nfcScooters.switchMap { event ->
      val scooterId = event.consume()
      if (scooterId == null) Observable.empty<ScooterId>() else Observable.just(scooterId)
    }.replayingShare()

    // Fired when the pre-scan checks pass without a scooter id, meaning the camera scanner has to
    // be opened.
    val permissionRequested = PublishRelay.create<Unit>()

    // Carries a scooter id that the pre-scan checks already knew, so it skips the camera and goes
    // straight to lookup.
    val scooterIdScanned = PublishRelay.create<ScooterId>()

    // Each request is a pair of an optional scooter id and the group-ride flag. The buttons send
    // no id, and an NFC id is passed on only while canScanScooterId is true. throttleFirst keeps
    // the first request and drops the rest for 500 ms: taps at 0 ms and 300 ms give one request,
    // and a tap at 600 ms gives another.
    val scanRequested = Observable.merge<Pair<ScooterId?, Boolean>>(
      scanClicked.map { null to false },
      groupRideClicked.map { null to true },
      addScooterClicked.map { null to true },
      nfcScooterId.switchMapMaybe { nfc ->

        canScanScooterId.firstOrError()
          .filterSingleTrue()
          .map { nfc }

      }.map { it to false }

    ).replayingShare().throttleFirst(500, TimeUnit.MILLISECONDS)

    // switchMapSingle drops a pending check when a new request arrives. Each later switchMap
    // re-emits a copy with one flag cleared once the user reviews rules or views cashback, so the
    // when below falls through to the next issue.
    disposables += scanRequested.switchMapSingle { (scooterId, isGroupRide) ->
      preRideChecker.checkPreScan(scooterId?.value, isGroupRide)
    }.switchMap { checks ->
      // Once the group ride rules are reviewed the checks are re-emitted without the onboarding
      groupRulesReviewed.map { checks.copy(showGroupRideOnboarding = false) }.startWithItem(checks)
    }.switchMap { checks ->
      cashbackViewed.map { checks.copy(showFirstRideCashback = false) }.startWithItem(checks)
    }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { state ->
        when {
          // The branches are ordered by priority, and only the first true flag is shown per
          // emission.
          state.showNoLocation -> viewState.showNoLocationIssue()
          state.showNoNotifications -> viewState.showNoNotificationsIssue()
          state.openAddCard -> viewState.openAddPaymentCard()
          state.showUnpaidBill -> viewState.showUnpaidBillIssue()
          state.openWallet -> viewState.openPayment()
          state.showLowWalletBalance -> viewState.showLowWalletBalance()
          state.showGroupRideOnboarding -> viewState.showGroupRideRules()
          state.showFirstRideCashback -> viewState.showFirstRideCashback()
          else -> {
            val scooterId = state.scooterId
            if (scooterId != null) {
              scooterIdScanned.accept(ScooterId(scooterId))
            } else {
              // No id means a camera scan is needed, which first requires the permission.
              permissionRequested.acceptUnit()
            }
          }
        }
      }

    // Only a Granted status opens the scanner; any other status is dropped without telling the
    // view.
    disposables += permissionRequested
      .switchMapSingle { permissionManager.requestPermission(Permission.Camera) }
      .filter { it == PermissionStatus.Granted }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.openQrScanner() }

    // Cached scooter is used when present, otherwise it is fetched
    val scanScooter = Observable.merge(
      manualScooterId,
      qrCodeScooterId,
      scooterIdScanned
    ).switchMap { scooterId ->
      scooterCache.findById(scooterId!!).firstOrError()
        .flatMapObservable { result ->
          when (result) {
            is Some -> Observable.just<OpResult<Scooter>>(OpResult.Success(result.value))
            // The fetched OpResult is passed on as is, so a failure reaches scanPostScanErrors
            // instead of ending the stream.
            None -> scooterCache.fetchScooter(scooterId!!)
          }
        }
    }.replayingShare()

    // This follows the pre-scan pattern: the post-scan checks are re-emitted with an onboarding
    // flag cleared after the matching rules are reviewed.
    disposables += scanScooter
      .filterSuccess()
      .switchMapSingle { scooter ->
        preRideChecker.checkPostScan(scooter)
      }.switchMap { checks ->
        scooterRulesReviewed.map { checks.copy(showStartRideScooterOnboarding = false) }.startWithItem(checks)
      }.switchMap { checks ->
        bikeRulesReviewed.map { checks.copy(showStartRideBikeOnboarding = false) }.startWithItem(checks)
      }.observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { scooterState ->
        val scooter = scooterState.scooter
        when {
          // The scooter onboarding is checked before the bike onboarding, then the pre-ride
          // screen, then the warning; with none of them set, the start is confirmed directly.
          scooterState.showStartRideScooterOnboarding -> viewState.showOnBoarding(
            OnBoardingType.StartRide,
            Scooter.Category.Scooter
          )

          scooterState.showStartRideBikeOnboarding -> viewState.showOnBoarding(
            OnBoardingType.StartRide,
            Scooter.Category.Bike
          )

          scooterState.showPreRide -> viewState.showPreRide(scooter)

          scooterState.showPreRideWarning -> viewState.showPreRideWarning(scooter)

          else -> startRideConfirmed.accept(scooter to false)
        }
      }

    // Manual entry counts as false; QR scans and ids passed from the pre-scan checks count as
    // true. The latest value is replayed so withLatestFrom below has one to read.
    val isQrCodeScanned = Observable
      .merge(
        manualScooterId.map { false },
        qrCodeScooterId.map { true },
        scooterIdScanned.map { true }
      )
      .replayingShare()

    // withLatestFrom drops a confirmation made before any scooter id was seen. switchMap cancels
    // an ongoing start when a new confirmation comes in. Success is mapped to the id of the
    // started scooter, and a failure keeps only its retryable flag.
    val startRide = startRideConfirmed
      .withLatestFrom(isQrCodeScanned) { (scooter, isGroupRide), qrNfc ->
        Triple(scooter, isGroupRide, qrNfc)
      }.switchMap { (scooter, isGroupRide, isQrCodeScanned) ->
        rideManager.startRide(scooter.id, isGroupRide, isQrCodeScanned)
          .map<OpResult<ScooterId>> { result ->
            when (result) {
              is OpResult.Success -> OpResult.Success(ScooterId(scooter.id))
              is OpResult.Failure -> OpResult.Failure(result.retryable)
            }
          }
      }.replayingShare()

    // A payment-required failure asks the bill cache to refresh.
    disposables += startRide
      .filterFailure { it is PaymentRequiredException }
      .subscribe {
        billCache.refreshRequests.accept(Unit)
      }

    // Links the confirmation stream and the start result stream into one progress source.
    val showProgress = ProgressComposite.Progress.create(
      startRideConfirmed,
      startRide
    )

    // Progress is also shown while any active ride is still in the Starting state.
    val checkRideState = rideManager.activeRides().map { rides ->
      rides.any { ride -> ride.state == Ride.State.Starting }
    }

    val rideStateProgress = ProgressComposite.Progress(checkRideState)

    disposables += ProgressComposite(
      showProgress,
      rideStateProgress
    ).inProgress
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { inProgress ->
        viewState.showMessage(R.string.ride_starter_operating, inProgress)
        // The RideStart trace runs for as long as the operating message is shown.
        if (inProgress) {
          performanceMonitor.startTrace(PerformanceMonitor.TraceKey.RideStart)
        } else {
          performanceMonitor.stopTrace(PerformanceMonitor.TraceKey.RideStart)
        }
      }

    val scanErrors = scannerManager.scanErrors.switchMap { event ->
      val errorRes = event.consume()
      // A consumed event gives a string resource id, and an already handled event gives null and
      // is skipped.
      val message = if (errorRes != null) resourceProvider.getString2(errorRes) else null
      if (message == null) Observable.empty<String>() else Observable.just(message)
    }

    val scanPostScanErrors = scanScooter.filterFailure().map {
      it.failureMessage(resourceProvider)
    }

    val startPostScanError = startRide.filterFailure().map {
      it.failureMessage(resourceProvider)
    }

    // Scanner, lookup and ride-start failures all end up in the same error message on the view.
    disposables += Observable.merge(
      scanErrors,
      scanPostScanErrors,
      startPostScanError
    )
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe(viewState::showErrorMessage)

    // These analytics subscriptions share the click relays with the logging ones in init.
    disposables += scanClicked.subscribe {
      analytics.trackEvent(Analytics.Event.ScanQrClicked)
    }
    disposables += groupRideClicked.subscribe {
      analytics.trackEvent(Analytics.Event.GroupRideClicked)
    }
    disposables += addScooterClicked.subscribe {
      analytics.trackEvent(Analytics.Event.AddScooterClicked)
    }

    // The active ride count read at the moment of success sets the type: 1 ride gives Single, and
    // 2 or more give Group.
    disposables += startRide.filterSuccess()
      .withLatestFrom(rideManager.activeRides()) { _, rides ->
        rides.size
      }.subscribe { numberOfRides ->
        analytics.trackEvent(
          Analytics.Event.RideStarted,
          Analytics.Param.Type to if (numberOfRides == 1) "Single" else "Group"
        )
      }

    // A started ride counts as booked when the scanned scooter has a booking
    disposables += scanScooter.filterSuccess()
      .switchMap { scooter ->
        bookingCache.bookings.firstOrError().filter { bookings ->
          bookings.any { booking ->
            booking.scooter.id == scooter.id
          }
        }.flatMapObservable {
          // startRide replays its latest result, so a result that arrived before this subscription
          // is still seen.
          startRide
        }.filterSuccess().filter {
          // Only a successful start for the same scooter counts, so a booking for scooter A is not
          // counted when B starts.
          it.value == scooter.id
        }
      }.subscribe {
        // This fires only when the bookings list read at scan time held the scanned scooter.
        analytics.trackEvent(Analytics.Event.BookedRideStarted)
      }
  }
}
