/*
 * Packs many small callbacks into one Function1 class: the integer branch picks a body, firstArg
 * and secondArg are values captured when the instance was built, and invoke's input is the value
 * the caller supplies later. Branches 4 to 20 share one shape: the input is an auth token, and the
 * result is whatever the captured repository's api returns for the captured payload. That result
 * flows back to whoever supplied the token. The other branches feed a location to an emitter,
 * shape navigation options or back stack entries, log upload progress, publish remote config
 * values, update views or fill avatar theme builders. Each caller must pair the branch number with
 * arguments of the types that body casts to, because a mismatch fails only when invoke runs.
 */
package app.callbacks

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import by.symezo.scooters.databinding.LayoutWalletBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCNotificationsTheme
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.LegacyThemeMapper
import com.synevik.library.utils.extensions.ContextExt
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.upload_download.UploadWorker
import com.synevik.library.utils.upload_download.a_2
import io.zendaro.client.common.ext.emitUnit
import io.zendaro.client.common.ext.getColorCompat
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.logNonFatal
import io.zendaro.client.data.network.dto.HtmlBanner
import io.zendaro.client.data.network.dto.Location as LocationDto
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.request.BookRequest
import io.zendaro.client.data.network.dto.request.LocationWrap
import io.zendaro.client.data.network.dto.request.MasterpassAuthRequest
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.network.dto.request.RadarParams
import io.zendaro.client.data.network.dto.request.ScooterIssueReport
import io.zendaro.client.data.network.dto.request.StartRideRequest
import io.zendaro.client.data.network.dto.request.TopUpWalletRequest
import io.zendaro.client.data.network.dto.request.UpdateUserRequest
import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.data.network.dto.request.UserEvent
import io.zendaro.client.data.repository.AnalyticsRepo
import io.zendaro.client.data.repository.BookingRepo
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.MasterpassRepo
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.data.repository.RadarRepo
import io.zendaro.client.data.repository.RemoteConfigRepo
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.data.repository.ScootersRepo
import io.zendaro.client.data.repository.UserRepo
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.RemoteConfig
import io.zendaro.client.platform.location.client.gms.GmsLocationClient
import io.zendaro.client.ui.common.NoInternet
import io.zendaro.client.ui.map.map.MapBounds
import io.zendaro.client.ui.payment.WalletPresenter
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.ObservableEmitter
import app.chat.gdpr.ClickListeners
import app.map.callbacks.TaskRunnable
import java.math.BigDecimal
import kotlinx.coroutines.android.HandlerContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * Shared callback: [branch] selects which body runs with the two captured arguments.
 */
class SwitchLambda(
    @JvmField val branch: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds a branch 0 callback that holds the emitter as firstArg and the string as secondArg.
     */
    constructor(client: GmsLocationClient, emitter: MaybeEmitter<*>, uuid: String) : this(0, emitter, uuid)

    /**
     * The result is Unit for branches that only act, the api result for the request branches, and
     * a back stack entry or null for branch 2. Generic casts are unchecked, so a wrong emitter
     * element type surfaces later, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when(branch) {
            0 -> {
                // Hands the location given to invoke, which may be null, to emitSingleLocation
                // together with the emitter and the captured string.
                GmsLocationClient.emitSingleLocation(firstArg as MaybeEmitter<Location>, input as Location?, secondArg as String)
                Unit
            }
            1 -> {
                val destination = firstArg as NavDestination
                val controller = secondArg as NavController
                val builder = input as NavOptionsBuilder
                // Both animation ids are set to 0, so no animation resource is named for entering
                // or exiting.
                builder.anim {
                    enter = 0
                    exit = 0
                }
                // Switching to another graph: pop up to the start destination of the root graph
                if (destination is NavGraph &&
                    destination.hierarchy.none { it == controller.currentDestination?.parent } &&
                    NavController.i
                ) {
                    // Reached only when the target is a graph whose hierarchy does not include the
                    // current destination's parent, and NavController.i holds. For example, a move
                    // from a destination inside graph A to graph B passes the hierarchy test,
                    // while a move within A does not.
                    builder.d = controller.graph.findStartDestination().id
                    builder.e = true
                }
                Unit
            }
            2 -> {
                val navigator = firstArg as Navigator<NavDestination>
                val options = secondArg as NavOptions?
                val entry = input as NavBackStackEntry
                val current = entry.destination
                // Calls c on the navigator with the entry's destination, arguments and options,
                // then maps the result into three cases.
                val navigated = navigator.c(current, entry.arguments, options)
                // A null result gives null, so no entry is returned. The same destination object
                // reuses the existing entry unchanged. Any other destination gets a new entry
                // through b(), with its default arguments merged into the original arguments.
                when {
                    navigated == null -> null
                    navigated == current -> entry
                    else -> navigator.b().createBackStackEntry(navigated, navigated.addInDefaultArgs(entry.arguments))
                }
            }
            3 -> {
                val worker = firstArg as UploadWorker
                val progressCallback = secondArg as a_2
                // The input is cast to Float, so callers must pass a boxed Float, not a Double or
                // an Int.
                val progress = input as Float
                ((worker.j as Lazy<*>).value as HcLogger).b("WRITE_PROGRESS", "progress: $progress")
                // Forwarded after the log line above, so each progress value is logged first even
                // if the callback throws.
                progressCallback.invoke(progress)
                Unit
            }
            4 -> {
                val impl = firstArg as AnalyticsRepo.Impl
                val locatable = secondArg as Locatable
                val token = input as String
                // Sends the captured position's latitude and longitude as a user event and returns
                // the api result.
                impl.api.sendUserEvent(token, UserEvent(locatable.latitude, locatable.longitude))
            }
            5 -> {
                val impl = firstArg as BookingRepo.Impl
                val token = input as String
                // The captured string becomes the only constructor argument of BookRequest.
                impl.api.bookScooter(token, BookRequest(secondArg as String))
            }
            6 -> {
                val impl = firstArg as MapRepo.Impl
                val bounds = secondArg as MapBounds
                val token = input as String
                // The language argument is fixed to "en" whatever the device locale, and the
                // bounds travel as their south-west and north-east corners.
                impl.api.getParkings(token, "en", bounds.southWest, bounds.northEast)
            }
            7 -> {
                val impl = firstArg as MasterpassRepo.Impl
                val authToken = input as String
                // The captured string is wrapped in the auth request, and the api result is passed
                // to e with Unit; that value is returned.
                impl.api.logInMasterpass(authToken, MasterpassAuthRequest(secondArg as String)).e(Unit)
            }
            8 -> {
                val impl = firstArg as NewsRepo.Impl
                val token = input as String
                impl.api.getNewsBanners(token, secondArg as NewsBanner.Screen)
            }
            9 -> {
                val impl = firstArg as PaymentRepo.Impl
                val authToken = input as String
                // The captured amount fills the first request field, and the second field is
                // always null.
                impl.api.topUpWalletByTele2(authToken, TopUpWalletRequest(secondArg as BigDecimal, null))
            }
            10 -> {
                val impl = firstArg as PaymentRepo.Impl
                val authToken = input as String
                // The captured request object is sent as it is, with no copying or checks here.
                impl.api.updateWallet(authToken, secondArg as UpdateWalletRequest)
            }
            11 -> {
                val impl = firstArg as PaymentRepo.Impl
                val authToken = input as String
                impl.api.addPaymentCard(authToken, secondArg as TokenizedPaymentCard)
            }
            12 -> {
                val impl = firstArg as RadarRepo.Impl
                val token = input as String
                // Like branch 7, the api result goes through e with Unit before it is returned.
                impl.api.stopRadar(token, secondArg as String).e(Unit)
            }
            13 -> {
                val impl = firstArg as RadarRepo.Impl
                val token = input as String
                impl.api.startRadar(token, secondArg as RadarParams)
            }
            14 -> {
                val emitter = firstArg as ObservableEmitter<RemoteConfig>
                val impl = secondArg as RemoteConfigRepo.Impl
                // Once the subscriber has disposed, nothing is read or emitted.
                if (!emitter.isDisposed) {
                    val remoteConfig = impl.remoteConfig
                    val converter = impl.converter
                    // The Long value is narrowed with toInt, so 600 stays 600, but values beyond
                    // the Int range wrap.
                    val cacheRefreshTimeout = remoteConfig.getLong("ScooterCacheRefreshTimeout").toInt()
                    val startUpJson = remoteConfig.getString("StartUpHtmlBanners3")
                    // An empty string and a parse failure both yield an empty list. Only the
                    // failure is logged, as a non-fatal error, so one bad banner JSON does not
                    // stop the config from being emitted.
                    val startUpBanners: List<HtmlBanner> = (if (startUpJson.isNotEmpty()) {
                        try {
                            converter.decode(ListSerializer(HtmlBanner.serializer()), startUpJson)
                        } catch (e: Exception) {
                            AppLog.logNonFatal(e, "Failed to parse StartUpHtmlBanners3 from Remote Config")
                            null
                        }
                    } else {
                        null
                    }) ?: emptyList()
                    val paymentJson = remoteConfig.getString("HtmlBanners_Payment")
                    // Follows the same rule as the start-up banners but under a separate key, so
                    // either list can fail without affecting the other.
                    val paymentBanners: List<HtmlBanner> = (if (paymentJson.isNotEmpty()) {
                        try {
                            converter.decode(ListSerializer(HtmlBanner.serializer()), paymentJson)
                        } catch (e: Exception) {
                            AppLog.logNonFatal(e, "Failed to parse HtmlBanners_Payment from Remote Config")
                            null
                        }
                    } else {
                        null
                    }) ?: emptyList()
                    val performanceMonitorEnabled = remoteConfig.getBoolean("PerformanceMonitorEnabled")
                    // Emits one value per invoke, and onComplete is not called here.
                    emitter.onNext(RemoteConfig(cacheRefreshTimeout, startUpBanners, paymentBanners, performanceMonitorEnabled))
                }
                Unit
            }
            15 -> {
                val impl = firstArg as ReportIssueRepo.Impl
                val authToken = input as String
                // The captured report is sent as given, and the api result is returned.
                impl.api.sendIssueReport(authToken, secondArg as ScooterIssueReport)
            }
            16 -> {
                val impl = firstArg as RideRepo.Impl
                val authToken = input as String
                // The captured start request goes out unchanged with the token.
                impl.api.startRide(authToken, secondArg as StartRideRequest)
            }
            17 -> {
                val impl = firstArg as ScootersRepo.Impl
                val token = input as String
                // The captured string is the scooter identifier passed alongside the token.
                impl.api.getScooter(token, secondArg as String)
            }
            18 -> {
                val impl = firstArg as UserRepo.Impl
                val name = secondArg as String
                val authToken = input as String
                // Only name is set on the fresh request; other fields keep whatever defaults
                // UpdateUserRequest gives them.
                val request = UpdateUserRequest()
                request.name = name
                impl.api.updateUser(authToken, request)
            }
            19 -> {
                val impl = firstArg as UserRepo.Impl
                val phone = secondArg as Phone
                val authToken = input as String
                // The phone is split into country code and number for the verification request.
                impl.api.requestNewPhoneVerification(authToken, PhoneVerificationRequest(phone.countryCode, phone.number))
            }
            20 -> {
                val impl = firstArg as UserRepo.Impl
                val location = secondArg as LocationDto?
                val authToken = input as String
                // A null location is still wrapped and sent, because the captured DTO is nullable.
                impl.api.updateUserLocation(authToken, LocationWrap(location))
            }
            21 -> {
                val view = firstArg as NoInternet.View
                val model = secondArg as NoInternet.ViewModel
                // True builds and shows a fresh snackbar on the view's anchor. False dismisses the
                // last stored one, if there is one.
                if (input as Boolean) {
                    val anchor = view.anchor
                    // LENGTH_INDEFINITE keeps it visible until the false branch dismisses it or
                    // the action is taken.
                    val snackbar = Snackbar.make(anchor, anchor.resources.getText(2132082764), Snackbar.LENGTH_INDEFINITE)
                    val layout = snackbar.view as ViewGroup
                    layout.backgroundTintList = ColorStateList.valueOf(anchor.getColorCompat(2131099745))
                    // Child 0 of the snackbar layout is cast to SnackbarContentLayout, which holds
                    // both the message view and the action view, so both text colors are set
                    // through it.
                    val messageColor = anchor.getColorCompat(2131099744)
                    (layout.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(messageColor)
                    // The action click goes to ClickListeners built with branch 18 and the
                    // captured model.
                    snackbar.setAction(2132082773, ClickListeners(18, model))
                    val actionColor = anchor.getColorCompat(2131099744)
                    (layout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
                    snackbar.show()
                    // Stored so a later false input can dismiss this exact snackbar.
                    view.snackbar = snackbar
                } else {
                    // The null check skips dismissal when no snackbar was ever stored.
                    view.snackbar?.dismiss()
                }
                Unit
            }
            22 -> {
                val imageView = firstArg as ImageView
                val drawable = secondArg as Drawable?
                val hidden = input as Boolean
                // A true input clears the image. A false input restores the captured drawable,
                // which may itself be null.
                imageView.setImageDrawable(if (!hidden) drawable else null)
                Unit
            }
            23 -> {
                val binding = firstArg as LayoutWalletBinding
                val presenter = secondArg as WalletPresenter
                // The wallet event fires only while the top-up button is not VISIBLE, that is,
                // while it is INVISIBLE or GONE.
                if (binding.topUpButton.visibility != View.VISIBLE) {
                    presenter.walletEvents.emitUnit()
                }
                Unit
            }
            // Passes the captured TaskRunnable to removeCallbacks on the context's c, then returns
            // Unit.
            24 -> {
                (firstArg as HandlerContext).c.removeCallbacks(secondArg as TaskRunnable)
                Unit
            }
            25 -> {
                val theme = firstArg as HCNotificationsTheme
                val mapper = secondArg as LegacyThemeMapper
                val builder = input as HCAvatarTheme.Builder
                // A null avatar theme makes both colors null, so the builder is left as it was.
                val avatarTheme = theme.avatarTheme
                val backgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                if (backgroundColor != null) {
                    // Each color goes through ContextExt.b with mapper.a before it reaches the
                    // builder. The two colors are handled independently, so one can be set without
                    // the other.
                    builder.setPlaceholderBackgroundColor(ContextExt.b(mapper.a, backgroundColor))
                }
                val textColor = avatarTheme?.avatarPlaceholderTextColor
                if (textColor != null) {
                    builder.setPlaceholderTextColor(ContextExt.b(mapper.a, textColor))
                }
                Unit
            }
            else -> {
                // Mirrors branch 25 for a chat area theme. As the else arm, it also runs for every
                // branch value outside 0 to 25, including negative ones.
                val theme = firstArg as HCChatAreaTheme
                val mapper = secondArg as LegacyThemeMapper
                val builder = input as HCAvatarTheme.Builder
                val avatarTheme = theme.avatarTheme
                val backgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                if (backgroundColor != null) {
                    builder.setPlaceholderBackgroundColor(ContextExt.b(mapper.a, backgroundColor))
                }
                val textColor = avatarTheme?.avatarPlaceholderTextColor
                if (textColor != null) {
                    builder.setPlaceholderTextColor(ContextExt.b(mapper.a, textColor))
                }
                Unit
            }
        }
    }
}
