/*
 * Builds the objects for a set of dependency-injection definitions from one class: each instance
 * carries an index, and Koin calls invoke with the resolving scope and the caller's parameters to
 * get the object for that index. Indexes 0 to 3 build a JSON serialization chain in which later
 * entries resolve earlier ones from the scope. The remaining indexes build presenters and a view
 * model. Values the caller passes are read from the ParametersHolder by position, and every other
 * constructor argument is resolved from the scope by its declared type.
 */
package app.di.factory

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import io.zendaro.client.data.network.serialization.KxObjectConverter
import io.zendaro.client.data.network.websocket.helpers.WebSocketMessageAdapter
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.models.NewsId
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.map.MapPresenter
import io.zendaro.client.ui.map.banners.MapBannersPresenter
import io.zendaro.client.ui.map.booking.BookingsPresenter
import io.zendaro.client.ui.map.map.MapLayoutPresenter
import io.zendaro.client.ui.map.radar.RadarButtonPresenter
import io.zendaro.client.ui.map.rides.ActiveRideItem
import io.zendaro.client.ui.map.rides.ActiveRidesPresenter
import io.zendaro.client.ui.map.ridestarter.RideStarterPresenter
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssuePresenter
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsPresenter
import io.zendaro.client.ui.map.sidemenu.SideMenuPresenter
import io.zendaro.client.ui.map.sidepromos.SidePromosPresenter
import io.zendaro.client.ui.news.details.NewsDetailsPresenter
import io.zendaro.client.ui.onboardings.OnBoardingPresenter
import io.zendaro.client.ui.payment.PaymentPresenter
import io.zendaro.client.ui.payment.WalletPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.mobile.TopUpWalletMobilePresenter
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.photo.PhotoPreviewPresenter
import io.zendaro.client.ui.preride.PreRidePresenter
import io.zendaro.client.ui.preride.PreRideWarningPresenter
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter
import io.zendaro.client.ui.webbanner.WebBannerPresenter
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions selected by index: 0-3 are serialization singletons, the rest presenter factories.
class DefinitionDispatcher(val index : Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call constructs a new object, and whether Koin reuses it depends on how the definition
     * was registered. Any index outside 0 to 28, negative ones included, falls to the else branch,
     * so for example index 29 or -1 yields a WebBannerPresenter rather than an error.
     */
    override fun invoke(scope : Scope, allParameters : ParametersHolder) : Any = when (index) {
        // The kotlinx Json factory applies the builder action from ModuleLambdaFunction(23) to
        // configure this instance, so serialization settings are changed there and not here.
        0 -> Json(
            builderAction = ModuleLambdaFunction(23)
        )

        // The Json comes from the scope rather than being built inline, so the converter shares
        // whatever instance the scope holds for Json, such as the one from index 0 if that is how
        // it is registered.
        1 -> KxObjectConverter(json = scope.get())

        // The explicit type argument is needed because the receiver of asConverterFactory gives no
        // type to infer from. The content type is fixed to application/json for every request and
        // response this factory handles.
        2 -> scope.get<Json>()
            .asConverterFactory(contentType = "application/json".toMediaType())

        // The converter is resolved by the type of the Factory's constructor parameter, so a
        // definition of that type must be registered before this one is requested.
        3 -> WebSocketMessageAdapter.Factory(converter = scope.get())

        // allParameters[0] is a positional, unchecked read: the caller must pass the ride first,
        // and a missing value or a value of the wrong type fails only when this definition is
        // resolved.
        4 -> ActiveRideItem.ViewModelImpl(ride = allParameters[0], selector = scope.get(), scooterCache = scope.get(), resources = scope.get(), schedulers = scope.get())

        5 -> MapBannersPresenter(view = allParameters[0], cardCache = scope.get(), billCache = scope.get(), rideTariffCache = scope.get(), promoCache = scope.get(), newsCache = scope.get(), rideCache = scope.get(), preChecker = scope.get(), manager = scope.get(), featureFlagManager = scope.get(), schedulers = scope.get(), analytics = scope.get(), resources = scope.get(), formatter = scope.get())

        // Two caller values are required here, the view at position 0 and the camera at position
        // 1, and their order must match the call site.
        6 -> MapLayoutPresenter(view = allParameters[0], camera = allParameters[1], selector = scope.get(), userStorage = scope.get(), userCache = scope.get(), scooterCache = scope.get(), mapAreaCache = scope.get(), mapParkingCache = scope.get(), rideTariffCache = scope.get(), schedulers = scope.get(), analytics = scope.get(), appService = scope.get(), remoteConfigManager = scope.get(), permissionManager = scope.get(), featureFlagManager = scope.get(), mapFilterManager = scope.get(), gpsProvider = scope.get(), userLocationManager = scope.get(), performanceMonitor = scope.get(), resources = scope.get())

        // No value is read from allParameters, so anything the caller passes is ignored and every
        // dependency comes from the scope.
        7 -> MapPresenter(paymentCardCache = scope.get(), billCache = scope.get(), walletCache = scope.get(), userCache = scope.get(), userSettingsCache = scope.get(), rideTariffCache = scope.get(), userStorage = scope.get(), bookingCache = scope.get(), scooterCache = scope.get(), selector = scope.get(), mapAreaCache = scope.get(), mapParkingCache = scope.get(), promoCache = scope.get(), promoTemplateCache = scope.get(), newsCache = scope.get(), rideCache = scope.get(), radarCache = scope.get(), analyticsRepo = scope.get(), navigation = scope.get(), rideManager = scope.get(), featureFlagManager = scope.get(), mapFilterManager = scope.get(), schedulers = scope.get(), permissionManager = scope.get(), gpsProvider = scope.get(), appService = scope.get(), userLocationManager = scope.get(), remoteConfigManager = scope.get(), resources = scope.get(), timeFacade = scope.get())

        // The first parameter is requested explicitly as a NewsId and unwrapped to its value
        // before it reaches the presenter. Positions 1 and 2 hold the title and the body.
        8 -> NewsDetailsPresenter(id = allParameters.get<NewsId>(0).value, title = allParameters[1], body = allParameters[2], newsCache = scope.get(), schedulers = scope.get(), analytics = scope.get(), resources = scope.get())

        // The type and the selected category are positional, at 0 and 1.
        9 -> OnBoardingPresenter(type = allParameters[0], selectedCategory = allParameters[1], featureFlagManager = scope.get(), permissionManager = scope.get(), userStorage = scope.get(), schedulers = scope.get())

        // Position 0 is bound to canBeClosed, so the caller passes that value first even though
        // the presenter receives no view.
        10 -> PaymentPresenter(canBeClosed = allParameters[0], newsRepo = scope.get(), userSettingsCache = scope.get(), rideTariffCache = scope.get(), paymentCardCache = scope.get(), walletCache = scope.get(), userCache = scope.get(), featureFlagManager = scope.get(), remoteConfigManager = scope.get(), googlePayManager = scope.get(), appService = scope.get(), analytics = scope.get(), formatter = scope.get(), schedulers = scope.get(), resources = scope.get(), timeFacade = scope.get())

        11 -> ActiveRidesPresenter(view = allParameters[0], appService = scope.get(), rideTariffCache = scope.get(), userStorage = scope.get(), scooterCache = scope.get(), rideManager = scope.get(), orderManager = scope.get(), permissionManager = scope.get(), notificationService = scope.get(), notificationFactory = scope.get(), gpsProvider = scope.get(), resourceProvider = scope.get(), formatter = scope.get(), schedulers = scope.get(), analytics = scope.get(), timeFacade = scope.get())

        12 -> PaymentErrorPresenter(mode = allParameters[0], featureFlagManager = scope.get(), schedulers = scope.get())

        // Position 0 is the mode and position 1 is the value.
        13 -> PaymentSuccessPresenter(mode = allParameters[0], value = allParameters[1], walletCache = scope.get(), featureFlagManager = scope.get(), formatter = scope.get(), schedulers = scope.get(), resources = scope.get())

        // Position 0 is the mode and position 1 is retryPhone. Every other argument is resolved
        // from the scope.
        14 -> PhoneConfirmPresenter(mode = allParameters[0], retryPhone = allParameters[1], loginRepo = scope.get(), userStorage = scope.get(), userCache = scope.get(), cardCache = scope.get(), smsManager = scope.get(), permissionManager = scope.get(), resources = scope.get(), schedulers = scope.get(), analytics = scope.get())

        // The flow type and the photo file are read from positions 0 and 1.
        15 -> PhotoPreviewPresenter(flowType = allParameters[0], photoFile = allParameters[1], rideManager = scope.get(), repo = scope.get(), photoManager = scope.get(), analytics = scope.get(), resources = scope.get(), schedulers = scope.get())

        16 -> PreRidePresenter(scooter = allParameters[0], walletCache = scope.get(), paymentCardCache = scope.get(), promoCache = scope.get(), userSettingsCache = scope.get(), rideTariffCache = scope.get(), rideCache = scope.get(), mapFilterManager = scope.get(), resources = scope.get(), formatter = scope.get(), featureFlagManager = scope.get(), schedulers = scope.get())

        17 -> PreRideWarningPresenter(scooter = allParameters[0], manager = scope.get(), mapFilterManager = scope.get(), resources = scope.get())

        18 -> RadarButtonPresenter(view = allParameters[0], rideChecker = scope.get(), radarCache = scope.get(), schedulers = scope.get(), formatter = scope.get(), timeFacade = scope.get())

        19 -> RemoveCardConfirmPresenter(card = allParameters[0], userCache = scope.get(), paymentCardCache = scope.get(), featureFlagManager = scope.get(), schedulers = scope.get(), resources = scope.get())

        // The issue is the only value the caller passes, and the rest are scope lookups.
        20 -> RideStarterIssuePresenter(issue = allParameters[0], prosChecker = scope.get(), paymentCardCache = scope.get(), billCache = scope.get(), permissionManager = scope.get(), settingsProvider = scope.get(), schedulers = scope.get(), resources = scope.get(), analytics = scope.get())

        21 -> RideStarterPresenter(view = allParameters[0], scooterCache = scope.get(), billCache = scope.get(), bookingCache = scope.get(), featureFlagManager = scope.get(), scannerManager = scope.get(), manager = scope.get(), preRideChecker = scope.get(), schedulers = scope.get(), analytics = scope.get(), permissionManager = scope.get(), monitor = scope.get(), resources = scope.get())

        22 -> RidesHistoryDetailsPresenter(details = allParameters[0], mobileServices = scope.get(), formatter = scope.get(), timeFacade = scope.get(), analytics = scope.get())

        23 -> SideMenuPresenter(view = allParameters[0], userCache = scope.get(), promoCache = scope.get(), newsCache = scope.get(), permissionManager = scope.get(), locationManager = scope.get(), featureFlagManager = scope.get(), schedulers = scope.get(), timeFacade = scope.get(), analytics = scope.get())

        24 -> BookingsPresenter(view = allParameters[0], cache = scope.get(), schedulers = scope.get(), appService = scope.get(), resources = scope.get(), formatter = scope.get(), timeFacade = scope.get())

        25 -> SidePromosPresenter(view = allParameters[0], cache = scope.get(), featureFlagManager = scope.get(), timeFacade = scope.get(), schedulers = scope.get())

        // bookingsPresenter comes from the caller at position 1 rather than from the scope, so
        // this presenter uses whatever object the call site passes, not a fresh one resolved here.
        26 -> ScooterDetailsPresenter(view = allParameters[0], bookingsPresenter = allParameters[1], selector = scope.get(), rideTariffCache = scope.get(), scooterCache = scope.get(), bookingCache = scope.get(), rideManager = scope.get(), preBookChecker = scope.get(), preAlarmChecker = scope.get(), schedulers = scope.get(), gpsProvider = scope.get(), resources = scope.get(), formatter = scope.get(), analytics = scope.get())

        // payMethod and value come from positions 0 and 1.
        27 -> TopUpWalletMobilePresenter(payMethod = allParameters[0], value = allParameters[1], userCache = scope.get(), walletCache = scope.get(), resources = scope.get(), formatter = scope.get(), schedulers = scope.get())

        // Position 0 is the view and position 1 is isCoinPaymentAvailable, so swapping them at the
        // call site breaks resolution of this definition.
        28 -> WalletPresenter(view = allParameters[0], isCoinPaymentAvailable = allParameters[1], userSettingsCache = scope.get(), featureFlagManager = scope.get(), paymentCardCache = scope.get(), walletCache = scope.get(), userStorage = scope.get(), analytics = scope.get(), formatter = scope.get(), schedulers = scope.get(), resources = scope.get())

        else -> WebBannerPresenter(id = allParameters.get<HtmlBannerId>(0).value, remoteConfigManager = scope.get(), userCache = scope.get(), userStorage = scope.get(), resources = scope.get(), schedulers = scope.get(), analytics = scope.get())
    }
}
