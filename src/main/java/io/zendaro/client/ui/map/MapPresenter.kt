/*
 * Runs the main map screen: once the view first attaches, it starts cache refreshes and connects
 * view click relays, caches, managers and child presenters to view-state calls on the main thread.
 * Streams come from caches, managers and the map-region child presenters. They end in viewState
 * methods or in the consumers of scooterSelector and mapFilterManager. Every subscription made
 * here is added to disposables, so each lives only as long as that container. Vehicle selection
 * merges several tap and booking streams into one lookup, and start-up banners are chosen from
 * remote config using per-banner counters kept in UserStorage.
 */
package io.zendaro.client.ui.map

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.repository.AnalyticsRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.UserLocationManager
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.MapAreaCache
import io.zendaro.client.domain.cache.MapParkingCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.PromoTemplateCache
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.StartUpHtmlBannerTracker
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Navigation
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.helpers.throwableMessage
import io.zendaro.client.ui.map.banners.MapBannersPresenter
import io.zendaro.client.ui.map.booking.BookingsPresenter
import io.zendaro.client.ui.map.map.MapLayoutPresenter
import io.zendaro.client.ui.map.radar.RadarButtonPresenter
import io.zendaro.client.ui.map.rides.ActiveRidesPresenter
import io.zendaro.client.ui.map.ridestarter.RideStarterPresenter
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsPresenter
import io.zendaro.client.ui.map.sidemenu.SideMenuPresenter
import io.zendaro.client.ui.map.sidepromos.SidePromosPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.TimeUnit

@InjectViewState
class MapPresenter(
  private val paymentCardCache: PaymentCardCache,
  private val billCache: BillCache,
  private val walletCache: WalletCache,
  private val userCache: UserCache,
  private val userSettingsCache: UserSettingsCache,
  private val rideTariffCache: RideTariffCache,
  private val userStorage: UserStorage,
  private val bookingCache: BookingCache,
  private val scooterCache: ScooterCache,
  private val scooterSelector: ScooterSelector,
  private val mapAreaCache: MapAreaCache,
  private val mapParkingCache: MapParkingCache,
  private val promoCache: PromoCache,
  private val promoTemplateCache: PromoTemplateCache,
  private val newsCache: NewsCache,
  private val rideCache: RideCache,
  private val radarCache: RadarCache,
  private val analyticsRepo: AnalyticsRepo,
  private val navigation: Navigation,
  private val rideManager: RideManager,
  private val featureFlagManager: FeatureFlagManager,
  private val mapFilterManager: MapFilterManager,
  private val appSchedulers: AppSchedulers,
  private val permissionManager: PermissionManager,
  private val gpsProvider: GpsProvider,
  private val appService: AppService,
  private val userLocationManager: UserLocationManager,
  private val remoteConfigManager: RemoteConfigManager,
  private val resourceProvider: ResourceProvider,
  private val timeFacade: TimeFacade
) : BasePresenter<MapView>(), KoinComponent {
  /**
   * NONE skips locking; these are read on the main thread only. Each child presenter is built by
   * ChildPresenterFactory with this presenter's view state and is destroyed with it.
   */
  private val mapLayoutLazy: Lazy<MapLayoutPresenter> =
    lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 6).invoke() as MapLayoutPresenter }
  /**
   * Exposed as a Lazy so callers can check isInitialized without creating the child;
   * onFirstViewAttach reads value, which creates it there.
   */
  val rideStarterLazy: Lazy<RideStarterPresenter> =
    lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 7).invoke() as RideStarterPresenter }
  private val activeRidesLazy: Lazy<ActiveRidesPresenter> =
    lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 8).invoke() as ActiveRidesPresenter }
  private val scooterDetailsLazy: Lazy<ScooterDetailsPresenter> =
    lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 5).invoke() as ScooterDetailsPresenter }
  /**
   * Unlike mapLayout, activeRides, scooterDetails and rideStarter, this child is not read in
   * onFirstViewAttach, so it is created on the first read of bookings or bookingsPresenter.value.
   */
  val bookingsPresenter: Lazy<BookingsPresenter> =
    lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 4).invoke() as BookingsPresenter }

  /**
   * The four delegated children below are also built on first access only, and nothing in this
   * class reads them.
   */
  val sideMenu by lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 0).invoke() as SideMenuPresenter }
  val sidePromos by lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 1).invoke() as SidePromosPresenter }
  val banners by lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 2).invoke() as MapBannersPresenter }
  val radarButton by lazy(LazyThreadSafetyMode.NONE) { ChildPresenterFactory(this, 3).invoke() as RadarButtonPresenter }
  /**
   * These getters unwrap the Lazy fields, so the first read of any of them builds that child
   * presenter.
   */
  val bookings: BookingsPresenter get() = bookingsPresenter.value
  val scooterDetails: ScooterDetailsPresenter get() = scooterDetailsLazy.value
  val mapLayout: MapLayoutPresenter get() = mapLayoutLazy.value
  val rideStarter: RideStarterPresenter get() = rideStarterLazy.value
  val activeRides: ActiveRidesPresenter get() = activeRidesLazy.value

  /**
   * Fed by the view; a PublishRelay replays nothing, so clicks accepted before onFirstViewAttach
   * subscribes are lost.
   */
  val reloadClicks = PublishRelay.create<Unit>()
  val inviteClicks = PublishRelay.create<Unit>()
  val reportClicks = PublishRelay.create<Unit>()
  val scootersFilterClicks = PublishRelay.create<Unit>()
  val bikesFilterClicks = PublishRelay.create<Unit>()

  /**
   * A vehicle to select from outside the map, such as a radar match.
   */
  val selectedScooterId = BehaviorRelay.create<ScooterId>()

  /**
   * Subscriptions are set up in order but are independent of one another. Reading mapLayoutLazy,
   * activeRidesLazy, scooterDetailsLazy and rideStarterLazy here builds those children before
   * their streams are used.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    AppLog.logDebug("[Map] Opened")
    // The action runs when disposables is disposed, so "Closed" is logged exactly when all
    // subscriptions below are torn down.
    Disposable.fromAction { AppLog.logDebug("[Map] Closed") }.addTo(disposables)

    reloadClicks.subscribe { AppLog.logDebug("[Map] Click 'Reload' button") }
      .addTo(disposables)
    inviteClicks.subscribe { AppLog.logDebug("[Map] Click 'Invite' button") }
      .addTo(disposables)
    reportClicks.subscribe { AppLog.logDebug("[Map] Click 'Report' button") }
      .addTo(disposables)

    // Shows the lock dialog once per false-to-true change; repeated true values are dropped by
    // distinctUntilChanged before filterTrue.
    featureFlagManager.isAppLocked
      .distinctUntilChanged()
      .filterTrue()
      .map { AlertDialogMode.AppLocked }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.showDialog(it) }
      .addTo(disposables)

    // One-time refresh requests for the screen's data on first attach; later refreshes come from
    // foreground events and reload clicks.
    userLocationManager.refresh()
    remoteConfigManager.refreshRelay.acceptUnitDirect()
    userSettingsCache.refreshRequests.accept(Unit)
    bookingCache.refreshRequests.accept(Unit)
    billCache.refreshRequests.accept(Unit)
    paymentCardCache.setLoading(false)
    promoCache.refreshRequests.accept(Unit)
    promoTemplateCache.refreshRequests.accept(Unit)
    radarCache.refreshRequests.accept(Unit)

    // Every Foreground emission refreshes rides and bookings, including the first one this
    // subscription sees.
    appService.observeAppState()
      .filter { it == AppService.AppState.Foreground }
      .subscribe {
        rideCache.refreshRequests.accept(Unit)
        bookingCache.refresh()
      }
      .addTo(disposables)

    // skip(1) drops the first Foreground emission this subscription sees, so wallet, tariffs and
    // news refresh from the second one onward.
    appService.observeAppState()
      .filter { it == AppService.AppState.Foreground }
      .skip(1)
      .subscribe {
        walletCache.refreshRequests.accept(Unit)
        rideTariffCache.refreshRequests.accept(Unit)
        newsCache.refreshRequests.accept(Unit)
      }
      .addTo(disposables)

    // Reload re-requests only bookings and rides; other caches are left as they are.
    reloadClicks.subscribe {
      bookingCache.refreshRequests.accept(Unit)
      rideCache.refreshRequests.accept(Unit)
    }.addTo(disposables)

    // Refresh rides right away when the user has no rides yet, otherwise after 7 seconds
    rideCache
      .rideCount
      .debounce(100, TimeUnit.MILLISECONDS, appSchedulers.computationScheduler())
      .firstOrError()
      .flatMap { rideCount ->
        val delay = if (rideCount == 0) 0L else 7L
        // The debounce lets rideCount settle for 100 ms, and firstOrError takes that single value,
        // so this runs once. For example, a count of 0 refreshes at once, and a count of 3 waits 7
        // seconds.
        Single.timer(delay, TimeUnit.SECONDS, appSchedulers.computationScheduler())
      }
      .subscribe { _ -> rideCache.refreshRides() }
      .addTo(disposables)

    // throttleFirst keeps the first marker tap and ignores others within 500 ms, so a double tap
    // yields one lookup.
    val scooterClicks = mapLayoutLazy.value
      .markerClicks
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .map { Some(ScooterId(it.id)) }
    val markers = mapLayoutLazy.value
      .mapClicks
      .map { None }
    val rideSelections = activeRidesLazy.value
      .selectedRide
      .map { Some(ScooterId(it.scooter.id)) }
    val scooterBook = scooterDetailsLazy.value
      .bookSucceeded
      .map { None }
    val scooterUnBook = scooterDetailsLazy.value
      .unBookSucceeded
      .map { None }

    // Observer for selected scooter on a map
    Observable
      .merge(
        listOf(
          scooterClicks,
          rideSelections,
          selectedScooterId.map { Some(it) },
          markers,
          scooterBook,
          scooterUnBook
        )
      )
      .startWithItem(None)
      .switchMap { selectedId ->
        when (selectedId) {
          is Some -> scooterCache.findById(selectedId.value)
          // A None from a map tap, a booking or an unbooking clears the selection. Because
          // switchMap drops the previous lookup, tapping marker A and then the map stops tracking
          // A.
          None -> Observable.just(None)
        }
      }
      .distinctUntilChanged()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe(scooterSelector.selectedScooter)
      .addTo(disposables)

    // take(1) uses only the first config and user pair, so trackers are updated at most once per
    // subscription. The doOnNext save runs only when the chain below is subscribed.
    val startUpBanners =
        Observables
            .combineLatest(
                remoteConfigManager.configRelay,
                userCache.user
            )
            .take(1)
            .map { (config, user) ->
                config.startUpBanners.filter {
                    // Only banners active for the user's city, locale and current time get
                    // trackers, so the saved list holds trackers for those banners alone.
                    it.isActiveFor(user.city, resourceProvider.getUserLocale(), timeFacade)
                }.map { item ->
                    val tracker = userStorage.getStartUpBanners().firstOrNull { tracker ->
                        tracker.bannerId == item.id
                    }
                    // A banner with no stored tracker starts at counter 0, which makes it eligible
                    // on this start unless notShowAgain is set.
                    when (tracker) {
                        null -> StartUpHtmlBannerTracker(bannerId = item.id, counterSize = item.showEveryStartUp, counter = 0, notShowAgain = false)
                        else -> {
                            // With an unchanged showEveryStartUp, each start lowers the counter by
                            // one. For example, 2 becomes 1 and then 0, and the banner becomes
                            // eligible at 0.
                            if (tracker.counterSize == item.showEveryStartUp) {
                                tracker.counter = tracker.counter - 1
                            } else {
                                // A changed showEveryStartUp adopts the new size and resets the
                                // counter to 0, making the banner eligible now.
                                tracker.counterSize = item.showEveryStartUp
                                tracker.counter = 0
                            }
                            // The stored tracker object is changed in place and returned, so the
                            // list passed to saveStartUpBanners carries the new counters.
                            tracker
                        }
                    }
                }
            }
            .doOnNext { userStorage.saveStartUpBanners(it) }

  // Picks the first eligible tracker in list order, one not marked notShowAgain with counter at or
  // below 0. It emits nothing when none qualifies, then waits one second.
  val bannerId =  startUpBanners.switchMap { list ->
            list
                .firstOrNull { !it.notShowAgain && it.counter <= 0 }
                ?.bannerId
                ?.let { Observable.just(it) }
                ?: Observable.empty()
        }
        .delay(1, TimeUnit.SECONDS, appSchedulers.computationScheduler())

    // withLatestFrom drops the banner if screenRelay has not emitted yet. The filter also skips
    // opening it while the alert dialog screen is current.
    bannerId
        .withLatestFrom(navigation.screenRelay)
        .filter { it.second.value != R.id.alertDialogFragment }
        .map { it.first }
        .observeOn(appSchedulers.mainThreadScheduler())
        .subscribe { viewState.openWebBanner(it.value) }
        .addTo(disposables)

    rideManager.hasNoActiveRide()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setPromosVisible(it) }
      .addTo(disposables)

    // Centering on the user is enabled only with exactly one active ride; with 0 or 2 or more it
    // is disabled.
    rideManager.activeRides()
      .map { it.size == 1 }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setCenterOnUserEnabled(it) }
      .addTo(disposables)

    // The side menu shows only with two or more active rides.
    rideManager.activeRides()
      .map { it.size > 1 }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setSideMenuVisible(it) }
      .addTo(disposables)

    rideManager.hasNoActiveRide()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setCompassVisible(it) }
      .addTo(disposables)

    // True for 1 to 4 rides whose first ride is unfinished. With 0 rides the size check
    // short-circuits before it[0] is read; 5 rides give false.
    rideManager.activeRides()
      .map { 1 <= it.size && it.size < 5 && !it[0].isFinished() }
      .distinctUntilChanged()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setMapLoading(it) }
      .addTo(disposables)

    // One canScanScooterId value sets scooter details, radar button and banners visibility
    // together.
    val rideStartPresenter = rideStarterLazy.value
    rideStartPresenter
      .canScanScooterId
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe {
        viewState.setScooterDetailsVisible(it)
        viewState.setRadarButtonVisible(it)
        viewState.setBannersVisible(it)
      }
      .addTo(disposables)

    // combineLatest emits only after all three sources have emitted once. For example, cashback
    // true, 0 rides and no active ride show onboarding, and a first ride hides it.
    Observable.combineLatest(
      featureFlagManager.isFirstRideCashback,
      rideCache.rideCount,
      rideManager.hasNoActiveRide(),
      Function3 { supportCashback: Boolean, rideCount: Int, notInRide: Boolean ->
        supportCashback && rideCount == 0 && notInRide
      }
    )
      .distinctUntilChanged()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setOnboardingVisible(it) }
      .addTo(disposables)

    // Each new percent is formatted into the cashback text, and the message is shown only when
    // that text differs from the last one.
    userSettingsCache.firstRideCashbackPercent
      .map { resourceProvider.getFormattedString(R.string.cashback_text, it) }
      .distinctUntilChanged()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.showMessage(it) }
      .addTo(disposables)

    // The isNeverEnabled flag value is passed straight through as the active rides visibility.
    featureFlagManager.isNeverEnabled
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setActiveRidesVisible(it) }
      .addTo(disposables)

    reportClicks
      .subscribe { viewState.showProblem() }
      .addTo(disposables)

    inviteClicks
      .subscribe { viewState.openInvite() }
      .addTo(disposables)

    // Bookings visibility follows the isBikes flag value directly.
    featureFlagManager.isBikes
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setBookingsVisible(it) }
      .addTo(disposables)

    mapFilterManager.observeMode()
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setFilterMode(it) }
      .addTo(disposables)

    // Tapping the active filter again resets to All. For example, in mode Scooters a scooters tap
    // gives All, and in mode Bikes a scooters tap gives Scooters. Clicks made before observeMode
    // emits are dropped by withLatestFrom.
    Observable.merge(
      scootersFilterClicks.map { _ -> MapFilterMode.Scooters },
      bikesFilterClicks.map { _ -> MapFilterMode.Bikes }
    )
      .withLatestFrom(mapFilterManager.observeMode()) { clickedMode, currentMode ->
        if (clickedMode == currentMode) MapFilterMode.All else clickedMode
      }
      .subscribe(mapFilterManager.modeConsumer())
      .addTo(disposables)

    // Combines the refreshing streams of 14 caches, and the resulting inProgress value is passed
    // to setRideStarterVisible.
    ProgressComposite(
      ProgressComposite.Progress(userCache.refreshing),
      ProgressComposite.Progress(userSettingsCache.refreshing),
      ProgressComposite.Progress(rideTariffCache.refreshing),
      ProgressComposite.Progress(bookingCache.refreshing),
      ProgressComposite.Progress(billCache.refreshing),
      ProgressComposite.Progress(paymentCardCache.refreshing),
      ProgressComposite.Progress(walletCache.refreshing),
      ProgressComposite.Progress(scooterCache.refreshing),
      ProgressComposite.Progress(newsCache.refreshing),
      ProgressComposite.Progress(rideCache.refreshing),
      ProgressComposite.Progress(promoCache.refreshing),
      ProgressComposite.Progress(promoTemplateCache.refreshing),
      ProgressComposite.Progress(radarCache.refreshing),
      ProgressComposite.Progress(mapParkingCache.refreshing)
    )
      .inProgress
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.setRideStarterVisible(it) }
      .addTo(disposables)

    // filterSome keeps only present failures from these retry and error streams. Each one becomes
    // its own message, so failures from several caches show several errors.
    Observable
      .merge(
        listOf(
          userCache.retryState,
          rideTariffCache.retryState,
          scooterCache.retryState,
          newsCache.retryState,
          promoCache.retryState,
          promoTemplateCache.retryState,
          billCache.retryState,
          paymentCardCache.retryState,
          walletCache.retryState,
          mapAreaCache.retryState,
          mapParkingCache.retryState,
          bookingCache.retryState,
          radarCache.retryState,
          rideCache.retryState,
          rideCache.errors,
          userLocationManager.failures
        )
      )
      .filterSome()
      .map { it.cause.throwableMessage(resourceProvider) }
      .observeOn(appSchedulers.mainThreadScheduler())
      .subscribe { viewState.showError(it) }
      .addTo(disposables)

    // switchMap restarts the chain on each Foreground emission. Steps that filter before take(1)
    // wait for a match, such as a user with a city, the map screen or granted permission. The ride
    // and booking steps take one value first, so an active ride or an existing booking ends that
    // attempt.
    appService
      .observeAppState()
      .filter { it == AppService.AppState.Foreground }
      .switchMap { userCache.user.filter { it.city != null }.take(1) }
      .switchMap { rideManager.hasNoActiveRide().take(1).filterTrue() }
      .switchMap { bookingCache.bookings.take(1).filter { it.isEmpty() } }
      .switchMap { navigation.screenRelay.filter { it.value == R.id.mapFragment }.take(1) }
      .switchMap {
        // Waits for location permission to be granted, then requests one low-power fix with no
        // practical timeout. An empty result sends nothing, and only failed sends are logged.
        permissionManager
          .observeStatus(Permission.Location)
          .filter { it == PermissionStatus.Granted }
          .take(1)
      }
      .switchMapMaybe { gpsProvider.getCurrentLocation(Priority.LowPower, Long.MAX_VALUE) }
      .switchMap(analyticsRepo::sendLocation)
      .filter { it is OpResult.Failure }
      .map { it as OpResult.Failure }
      .subscribe { AppLog.logInfo("[Map] Failed to send 'AppOpen' event") }
      .addTo(disposables)
  }
}
