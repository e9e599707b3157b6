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
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmPresenter
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmPresenter
import org.koin.dsl.module

/**
 * Each entry is a factory definition, so every lookup builds a new presenter; the container never
 * shares or keeps one.
 */
val viewModelModule = module {

    // Inside each lambda, this is the requesting Scope and it is the ParametersHolder. Both go
    // straight to a factory object that is built again on every lookup.
    factory { LoginPhonePresenterFactory().invoke(this, it) }
    factory { HelpPresenterFactory().invoke(this, it) }
    factory { MainPresenterFactory().invoke(this, it) }
    factory { RadarPresenterFactory().invoke(this, it) }
    factory { AccountPresenterFactory().invoke(this, it) }
    factory { InvitePresenterFactory().invoke(this, it) }
    factory { NewsPresenterFactory().invoke(this, it) }
    factory { PackagesPresenterFactory().invoke(this, it) }
    // factory { NoInternetViewModelFactory().invoke(this, it) }  // awaiting the presenter in the build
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
    factory { ReportIssueDialogPresenterFactory().invoke(this, it) }
    // factory { RideSummaryPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    factory { GroupRideRulesPresenterFactory().invoke(this, it) }
    factory { RideReceiptsPresenterFactory().invoke(this, it) }
    // factory { RateUsPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    factory { FirstRideCashbackPresenterFactory().invoke(this, it) }
    factory { SplashScreenPresenterFactory().invoke(this, it) }

    // The presenters a screen builds with its own arguments (parametersOf), in the order of the
    // definition bodies app/di/factory/DefinitionDispatcher 4 and up and DefinitionFactory2 0 to 3.
    // Each line comes in with its presenter.
    // factory { params -> ActiveRideItem.ViewModelImpl(ride = params[0], selector = get(), scooterCache = get(), resources = get(), schedulers = get()) }
    // factory { params -> MapBannersPresenter(view = params[0], cardCache = get(), billCache = get(), rideTariffCache = get(), promoCache = get(), newsCache = get(), rideCache = get(), preChecker = get(), manager = get(), featureFlagManager = get(), schedulers = get(), analytics = get(), resources = get(), formatter = get()) }
    // factory { params -> MapLayoutPresenter(view = params[0], camera = params[1], selector = get(), userStorage = get(), userCache = get(), scooterCache = get(), mapAreaCache = get(), mapParkingCache = get(), rideTariffCache = get(), schedulers = get(), analytics = get(), appService = get(), remoteConfigManager = get(), permissionManager = get(), featureFlagManager = get(), mapFilterManager = get(), gpsProvider = get(), userLocationManager = get(), performanceMonitor = get(), resources = get()) }
    // factory { params -> MapPresenter(paymentCardCache = get(), billCache = get(), walletCache = get(), userCache = get(), userSettingsCache = get(), rideTariffCache = get(), userStorage = get(), bookingCache = get(), scooterCache = get(), selector = get(), mapAreaCache = get(), mapParkingCache = get(), promoCache = get(), promoTemplateCache = get(), newsCache = get(), rideCache = get(), radarCache = get(), analyticsRepo = get(), navigation = get(), rideManager = get(), featureFlagManager = get(), mapFilterManager = get(), schedulers = get(), permissionManager = get(), gpsProvider = get(), appService = get(), userLocationManager = get(), remoteConfigManager = get(), resources = get(), timeFacade = get()) }
    factory { params -> NewsDetailsPresenter(newsId = params.get<NewsId>(0).value, newsTitle = params[1], newsSlug = params[2], newsCache = get(), schedulers = get(), analytics = get(), resourceProvider = get()) }
    factory { params -> OnBoardingPresenter(type = params[0], initialCategory = params[1], featureFlagManager = get(), permissionManager = get(), userStorage = get(), schedulers = get()) }
    factory { params -> PaymentPresenter(reloadOnStart = params[0], newsRepo = get(), userSettingsCache = get(), rideTariffCache = get(), paymentCardCache = get(), walletCache = get(), userCache = get(), featureFlagManager = get(), remoteConfigManager = get(), googlePayManager = get(), appService = get(), analytics = get(), formatter = get(), appSchedulers = get(), resourceProvider = get(), timeFacade = get()) }
    // factory { params -> ActiveRidesPresenter(view = params[0], appService = get(), rideTariffCache = get(), userStorage = get(), scooterCache = get(), rideManager = get(), orderManager = get(), permissionManager = get(), notificationService = get(), notificationFactory = get(), gpsProvider = get(), resourceProvider = get(), formatter = get(), schedulers = get(), analytics = get(), timeFacade = get()) }
    factory { params -> PaymentErrorPresenter(mode = params[0], featureFlagManager = get(), schedulers = get()) }
    factory { params -> PaymentSuccessPresenter(mode = params[0], value = params[1], walletCache = get(), featureFlagManager = get(), formatter = get(), schedulers = get(), resources = get()) }
    factory { params -> PhoneConfirmPresenter(mode = params[0], retryPhone = params[1], loginRepo = get(), userStorage = get(), userCache = get(), cardCache = get(), smsManager = get(), permissionManager = get(), resources = get(), schedulers = get(), analytics = get()) }
    factory { params -> PhotoPreviewPresenter(flowType = params[0], photoFile = params[1], rideManager = get(), reportIssueRepo = get(), reportIssuePhotoManager = get(), analytics = get(), resourceProvider = get(), appSchedulers = get()) }
    factory { params -> PreRidePresenter(scooter = params[0], walletCache = get(), paymentCardCache = get(), promoCache = get(), userSettingsCache = get(), rideTariffCache = get(), rideCache = get(), mapFilterManager = get(), resourceProvider = get(), formatter = get(), featureFlagManager = get(), schedulers = get()) }
    factory { params -> PreRideWarningPresenter(scooter = params[0], rideManager = get(), mapFilterManager = get(), resourceProvider = get()) }
    // factory { params -> RadarButtonPresenter(view = params[0], rideChecker = get(), radarCache = get(), schedulers = get(), formatter = get(), timeFacade = get()) }
    factory { params -> RemoveCardConfirmPresenter(card = params[0], userCache = get(), paymentCardCache = get(), featureFlags = get(), schedulers = get(), resources = get()) }
    // factory { params -> RideStarterIssuePresenter(issue = params[0], prosChecker = get(), paymentCardCache = get(), billCache = get(), permissionManager = get(), settingsProvider = get(), schedulers = get(), resources = get(), analytics = get()) }
    // factory { params -> RideStarterPresenter(view = params[0], scooterCache = get(), billCache = get(), bookingCache = get(), featureFlagManager = get(), scannerManager = get(), manager = get(), preRideChecker = get(), schedulers = get(), analytics = get(), permissionManager = get(), monitor = get(), resources = get()) }
    // factory { params -> RidesHistoryDetailsPresenter(details = params[0], mobileServices = get(), formatter = get(), timeFacade = get(), analytics = get()) }
    // factory { params -> SideMenuPresenter(view = params[0], userCache = get(), promoCache = get(), newsCache = get(), permissionManager = get(), locationManager = get(), featureFlagManager = get(), schedulers = get(), timeFacade = get(), analytics = get()) }
    // factory { params -> BookingsPresenter(view = params[0], cache = get(), schedulers = get(), appService = get(), resources = get(), formatter = get(), timeFacade = get()) }
    // factory { params -> SidePromosPresenter(view = params[0], cache = get(), featureFlagManager = get(), timeFacade = get(), schedulers = get()) }
    // factory { params -> ScooterDetailsPresenter(view = params[0], bookingsPresenter = params[1], selector = get(), rideTariffCache = get(), scooterCache = get(), bookingCache = get(), rideManager = get(), preBookChecker = get(), preAlarmChecker = get(), schedulers = get(), gpsProvider = get(), resources = get(), formatter = get(), analytics = get()) }
    factory { params -> TopUpWalletMobilePresenter(payMethod = params[0], topUpValue = params[1], userCache = get(), walletCache = get(), resourceProvider = get(), formatter = get(), appSchedulers = get()) }
    factory { params -> WalletPresenter(viewState = params[0], initiallyExpanded = params[1], userSettingsCache = get(), featureFlagManager = get(), paymentCardCache = get(), walletCache = get(), userStorage = get(), analytics = get(), formatter = get(), schedulers = get(), resourceProvider = get()) }
    // factory { params -> WebBannerPresenter(id = params.get<HtmlBannerId>(0).value, remoteConfigManager = get(), userCache = get(), userStorage = get(), resources = get(), schedulers = get(), analytics = get()) }
    factory { params -> BuyPromoConfirmPresenter(params.get<PromoTemplate>(0), get(), get(), get(), get(), get(), get()) }
    factory { params -> CameraPresenter(params.get<PhotoFlowType>(0), get(), get(), get(), get()) }
    factory { params -> CancelSubscriptionConfirmPresenter(params.get<Promo>(0), get(), get(), get()) }
    factory { params -> InsurancePresenter(params.get<Boolean>(0), get(), get()) }
}
