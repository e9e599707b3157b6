/*
 * Registers presenters and view models with Koin as factory definitions, so every lookup builds a
 * new instance. The first block hands off to the factory classes, passing each one the resolving
 * Scope as this and the call's ParametersHolder as it. The second block builds presenters inline:
 * values the screen supplies are read by position from params, and get() resolves everything else.
 * Callers must pass parametersOf values in the positions and types each constructor expects, and
 * must ask for the type each definition is registered under.
 */
package io.zendaro.client.di

import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.models.NewsId
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.news.details.NewsDetailsPresenter
import io.zendaro.client.ui.onboardings.OnBoardingPresenter
import io.zendaro.client.ui.payment.PaymentPresenter
import io.zendaro.client.ui.payment.WalletPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.mobile.TopUpWalletMobilePresenter
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.photo.CameraPresenter
import io.zendaro.client.ui.photo.PhotoPreviewPresenter
import io.zendaro.client.ui.preride.InsurancePresenter
import io.zendaro.client.ui.preride.PreRidePresenter
import io.zendaro.client.ui.preride.PreRideWarningPresenter
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmPresenter
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmPresenter
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.ui.map.MapPresenter
import io.zendaro.client.ui.map.banners.MapBannersPresenter
import io.zendaro.client.ui.map.booking.BookingsPresenter
import io.zendaro.client.ui.map.map.MapLayoutPresenter
import io.zendaro.client.ui.map.radar.RadarButtonPresenter
import io.zendaro.client.ui.map.rides.ActiveRideItem
import io.zendaro.client.ui.map.rides.ActiveRideItemViewModel
import io.zendaro.client.ui.map.rides.ActiveRidesPresenter
import io.zendaro.client.ui.map.ridestarter.RideStarterPresenter
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssuePresenter
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsPresenter
import io.zendaro.client.ui.map.sidemenu.SideMenuPresenter
import io.zendaro.client.ui.map.sidepromos.SidePromosPresenter
import io.zendaro.client.ui.webbanner.WebBannerPresenter
import org.koin.dsl.module

val viewModelModule = module {

    // A new factory object is built and invoked on each resolution. Its inferred return type, here
    // LoginPhonePresenter, is the key that callers use with get() or inject().
    factory { LoginPhonePresenterFactory().invoke(this, it) }
    factory { HelpPresenterFactory().invoke(this, it) }
    // MainPresenterFactory resolves twenty dependencies per call, so every MainPresenter request
    // repeats all of those lookups.
    factory { MainPresenterFactory().invoke(this, it) }
    factory { RadarPresenterFactory().invoke(this, it) }
    factory { AccountPresenterFactory().invoke(this, it) }
    factory { InvitePresenterFactory().invoke(this, it) }
    factory { NewsPresenterFactory().invoke(this, it) }
    factory { PackagesPresenterFactory().invoke(this, it) }
    // This registers under NoInternet.ViewModelImpl, the concrete class, unlike the ActiveRideItem
    // definition below, which is keyed by ActiveRideItemViewModel.
    factory { NoInternetViewModelFactory().invoke(this, it) }
    factory { RidesHistoryPresenterFactory().invoke(this, it) }
    factory { AddPaymentCardPresenterFactory().invoke(this, it) }
    factory { CertificatesPresenterFactory().invoke(this, it) }
    factory { EditAccountPresenterFactory().invoke(this, it) }
    factory { SubscriptionsPresenterFactory().invoke(this, it) }
    factory { ConfirmMasterpassCardPresenterFactory().invoke(this, it) }
    factory { QrScannerPresenterFactory().invoke(this, it) }
    factory { EnterScooterIdPresenterFactory().invoke(this, it) }
    factory { EnterCvvPresenterFactory().invoke(this, it) }
    factory { EnterCodePresenterFactory().invoke(this, it) }
    factory { ReportIssuePresenterFactory().invoke(this, it) }
    // ReportIssueDialogPresenterFactory needs no other definitions to build its presenter.
    factory { ReportIssueDialogPresenterFactory().invoke(this, it) }
    factory { RideSummaryPresenterFactory().invoke(this, it) }
    factory { GroupRideRulesPresenterFactory().invoke(this, it) }
    factory { RideReceiptsPresenterFactory().invoke(this, it) }
    factory { RateUsPresenterFactory().invoke(this, it) }
    factory { FirstRideCashbackPresenterFactory().invoke(this, it) }
    // A presenter class is only registered once a line like these exists; without one, get() for
    // that type fails at runtime.
    factory { SplashScreenPresenterFactory().invoke(this, it) }

    // The presenters a screen builds with its own arguments (parametersOf), in the order of the
    // definition bodies app/di/factory/DefinitionDispatcher 4 and up and DefinitionFactory2 0 to 3.
    // Each line comes in with its presenter.
    factory<ActiveRideItemViewModel> { params -> ActiveRideItem.ViewModelImpl(ride = params[0], scooterSelector = get(), scooterCache = get(), resProvider = get(), appSchedulers = get()) }
    // params[0] is given to viewState as the first parametersOf value; for example,
    // get<MapBannersPresenter> { parametersOf(state) } supplies it, while a request with no
    // parameters has nothing at index 0.
    factory { params -> MapBannersPresenter(viewState = params[0], paymentCardCache = get(), billCache = get(), rideTariffCache = get(), promoCache = get(), newsCache = get(), rideCache = get(), preRideChecker = get(), preRideManager = get(), featureFlagManager = get(), appSchedulers = get(), analytics = get(), resourceProvider = get(), formatter = get()) }
    // Two positional arguments are read: index 0 becomes viewState and index 1 becomes
    // onRadarScooterMatched, so parametersOf(a, b) must keep that order.
    factory { params -> MapLayoutPresenter(viewState = params[0], onRadarScooterMatched = params[1], selector = get(), userStorage = get(), cache = get(), scooterCache = get(), mapAreaCache = get(), mapParkingCache = get(), rideTariffCache = get(), schedulers = get(), analytics = get(), service = get(), remoteConfigManager = get(), permissionManager = get(), featureFlagManager = get(), mapFilterManager = get(), gpsProvider = get(), userLocationManager = get(), monitor = get(), resourceProvider = get()) }
    // MapPresenter takes no screen arguments, so any parametersOf values a caller passes go
    // unread; its thirty dependencies all come from get().
    factory { MapPresenter(paymentCardCache = get(), billCache = get(), walletCache = get(), userCache = get(), userSettingsCache = get(), rideTariffCache = get(), userStorage = get(), bookingCache = get(), scooterCache = get(), scooterSelector = get(), mapAreaCache = get(), mapParkingCache = get(), promoCache = get(), promoTemplateCache = get(), newsCache = get(), rideCache = get(), radarCache = get(), analyticsRepo = get(), navigation = get(), rideManager = get(), featureFlagManager = get(), mapFilterManager = get(), appSchedulers = get(), permissionManager = get(), gpsProvider = get(), appService = get(), userLocationManager = get(), remoteConfigManager = get(), resourceProvider = get(), timeFacade = get()) }
    // The first argument must be a NewsId. get<NewsId>(0) reads it with that explicit type and
    // passes its .value on, while the title and slug at indexes 1 and 2 are read as their
    // parameter types.
    factory { params -> NewsDetailsPresenter(newsId = params.get<NewsId>(0).value, newsTitle = params[1], newsSlug = params[2], newsCache = get(), schedulers = get(), analytics = get(), resourceProvider = get()) }
    // type and initialCategory arrive from the caller at indexes 0 and 1.
    factory { params -> OnBoardingPresenter(type = params[0], initialCategory = params[1], featureFlagManager = get(), permissionManager = get(), userStorage = get(), schedulers = get()) }
    // reloadOnStart is index 0, and the value there must match that parameter's type.
    factory { params -> PaymentPresenter(reloadOnStart = params[0], newsRepo = get(), userSettingsCache = get(), rideTariffCache = get(), paymentCardCache = get(), walletCache = get(), userCache = get(), featureFlagManager = get(), remoteConfigManager = get(), googlePayManager = get(), appService = get(), analytics = get(), formatter = get(), appSchedulers = get(), resourceProvider = get(), timeFacade = get()) }
    factory { params -> ActiveRidesPresenter(viewState = params[0], appService = get(), tariffCache = get(), userStorage = get(), cache = get(), rideManager = get(), rideOrderManager = get(), permissionManager = get(), notificationService = get(), notificationFactory = get(), gpsProvider = get(), resourceProvider = get(), formatter = get(), schedulers = get(), analytics = get(), timeFacade = get()) }
    factory { params -> PaymentErrorPresenter(mode = params[0], featureFlagManager = get(), schedulers = get()) }
    // mode is read at index 0 and value at index 1; swapping them in parametersOf would give each
    // parameter the other's object.
    factory { params -> PaymentSuccessPresenter(mode = params[0], value = params[1], walletCache = get(), featureFlagManager = get(), formatter = get(), schedulers = get(), resources = get()) }
    // mode and retryPhone come from the caller in that order, and the other nine dependencies
    // resolve from the scope.
    factory { params -> PhoneConfirmPresenter(mode = params[0], retryPhone = params[1], loginRepo = get(), userStorage = get(), userCache = get(), cardCache = get(), smsManager = get(), permissionManager = get(), resources = get(), schedulers = get(), analytics = get()) }
    // flowType at index 0 and photoFile at index 1 come from the screen; rideManager and the
    // report-issue collaborators come from the scope.
    factory { params -> PhotoPreviewPresenter(flowType = params[0], photoFile = params[1], rideManager = get(), reportIssueRepo = get(), reportIssuePhotoManager = get(), analytics = get(), resourceProvider = get(), appSchedulers = get()) }
    factory { params -> PreRidePresenter(scooter = params[0], walletCache = get(), paymentCardCache = get(), promoCache = get(), userSettingsCache = get(), rideTariffCache = get(), rideCache = get(), mapFilterManager = get(), resourceProvider = get(), formatter = get(), featureFlagManager = get(), schedulers = get()) }
    // scooter is index 0 here and in PreRidePresenter above, so a screen can pass the same
    // parametersOf value to either.
    factory { params -> PreRideWarningPresenter(scooter = params[0], rideManager = get(), mapFilterManager = get(), resourceProvider = get()) }
    factory { params -> RadarButtonPresenter(viewState = params[0], preRideChecker = get(), radarCache = get(), scheduler = get(), formatter = get(), timeFacade = get()) }
    factory { params -> RemoveCardConfirmPresenter(card = params[0], userCache = get(), paymentCardCache = get(), featureFlags = get(), schedulers = get(), resources = get()) }
    factory { params -> RideStarterIssuePresenter(mode = params[0], preRideChecker = get(), paymentCardCache = get(), billCache = get(), permissionManager = get(), gpsSettings = get(), appSchedulers = get(), resourceProvider = get(), analytics = get()) }
    factory { params -> RideStarterPresenter(viewState = params[0], scooterCache = get(), billCache = get(), bookingCache = get(), featureFlagManager = get(), scannerManager = get(), rideManager = get(), preRideChecker = get(), appSchedulers = get(), analytics = get(), permissionManager = get(), performanceMonitor = get(), resourceProvider = get()) }
    factory { params -> RidesHistoryDetailsPresenter(rides = params[0], services = get(), formatter = get(), timeFacade = get(), analytics = get()) }
    factory { params -> SideMenuPresenter(viewState = params[0], userCache = get(), promoCache = get(), newsCache = get(), permissionManager = get(), locationManager = get(), featureFlagManager = get(), schedulers = get(), timeFacade = get(), analytics = get()) }
    factory { params -> BookingsPresenter(viewState = params[0], cache = get(), schedulers = get(), service = get(), provider = get(), formatter = get(), facade = get()) }
    factory { params -> SidePromosPresenter(viewState = params[0], cache = get(), manager = get(), facade = get(), schedulers = get()) }
    // viewState and bookings are read at indexes 0 and 1, and the rest resolve by type.
    factory { params -> ScooterDetailsPresenter(viewState = params[0], bookings = params[1], selector = get(), rideTariffCache = get(), scooterCache = get(), bookingCache = get(), manager = get(), preBookChecker = get(), preAlarmChecker = get(), schedulers = get(), gpsProvider = get(), resourceProvider = get(), formatter = get(), analytics = get()) }
    factory { params -> TopUpWalletMobilePresenter(payMethod = params[0], topUpValue = params[1], userCache = get(), walletCache = get(), resourceProvider = get(), formatter = get(), appSchedulers = get()) }
    // initiallyExpanded is index 1, after viewState at index 0.
    factory { params -> WalletPresenter(viewState = params[0], initiallyExpanded = params[1], userSettingsCache = get(), featureFlagManager = get(), paymentCardCache = get(), walletCache = get(), userStorage = get(), analytics = get(), formatter = get(), schedulers = get(), resourceProvider = get()) }
    // bannerId is read with an explicit HtmlBannerId type argument, so the first parametersOf
    // value must be one.
    factory { params -> WebBannerPresenter(bannerId = params.get<HtmlBannerId>(0), remoteConfigManager = get(), userCache = get(), userStorage = get(), resourceProvider = get(), appSchedulers = get(), analytics = get()) }
    // The last four definitions pass constructor arguments by position, so each get() resolves the
    // type of the parameter in its slot. Reordering constructor parameters of different types
    // changes what each slot resolves, with no compile error.
    factory { params -> BuyPromoConfirmPresenter(params.get<PromoTemplate>(0), get(), get(), get(), get(), get(), get()) }
    factory { params -> CameraPresenter(params.get<PhotoFlowType>(0), get(), get(), get(), get()) }
    factory { params -> CancelSubscriptionConfirmPresenter(params.get<Promo>(0), get(), get(), get()) }
    // The first argument is read as Boolean, so callers pass a plain true or false first.
    factory { params -> InsurancePresenter(params.get<Boolean>(0), get(), get()) }
}
