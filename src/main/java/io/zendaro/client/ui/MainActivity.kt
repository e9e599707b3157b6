/*
 * Hosts the navHostFragment navigation graph and serves as the view for MainPresenter. It turns
 * presenter calls into navigation actions, modal dialogs, snackbars and a blocking progress
 * dialog. During onCreate it forces light mode, fades out the splash screen, draws edge to edge,
 * turns on NFC foreground interception and enables the push service component that matches the
 * detected mobile services. Each new intent goes through push payload extraction, then deep-link
 * handling, then NFC handling. Events for the current screen are forwarded to the map or camera
 * presenter, found as the first child of the first hosted fragment.
 */
package io.zendaro.client.ui

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.BundleCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ActivityMainBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.navigateToDeepLink
import io.zendaro.client.common.ext.openStorePage
import io.zendaro.client.common.ext.postNavigateSafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.platform.NfcManager
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.platform.push.PushMessage
import io.zendaro.client.platform.push.gms.GmsPushAndroidService
import io.zendaro.client.platform.push.hms.HmsPushAndroidService
import io.zendaro.client.ui.base.BaseActivity
import io.zendaro.client.ui.common.Navigation
import io.zendaro.client.ui.common.dialog.AlertDialogFragmentArgs
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.helpers.SnackbarHelper
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceDialogArgs
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceType
import io.zendaro.client.ui.news.details.NewsDetailsFragmentArgs
import io.zendaro.client.ui.payment.error.PaymentErrorDialogArgs
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessDialogArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.photo.CameraFragment
import kotlin.reflect.KClass
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MainActivity : BaseActivity(), MainView {

    /**
     * Held as the Lazy itself rather than delegated, so callers read navigation.value to get the
     * instance.
     */
    val navigation = inject<Navigation>()
    private val nfcManager by inject<NfcManager>()
    private val mobileServices by inject<MobileServices>()
    private val appSchedulers by inject<AppSchedulers>()
    private val performanceMonitor by inject<PerformanceMonitor>()

    private val presenter by moxyPresenter { get<MainPresenter>() }

    /**
     * Created unsynchronized on first use, so it should only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * One indefinite snackbar is reused by all the update-bar methods. Its first access looks up
     * the coordinator view, so that access must come after the layout is attached.
     */
    private val snackbar by lazy(LazyThreadSafetyMode.NONE) {
        Snackbar.make(
            findViewById<View>(R.id.coordinator),
            R.string.main_intro_update_available,
            Snackbar.LENGTH_INDEFINITE
        )
    }
    /**
     * Not cancelable, so the user cannot dismiss it; only setProgressVisible(false) hides it.
     */
    private val progressDialog by lazy(LazyThreadSafetyMode.NONE) {
        AlertDialog.Builder(this)
            .setView(R.layout.dialog_progress)
            .setCancelable(false)
            .create()
    }

    //region Base
    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the default mode can recreate running activities, so it is only set when it
        // differs. It runs before super.onCreate so the first inflation uses the light theme.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        // The splash screen is installed before super.onCreate, as the splash library requires.
        // Its exit fades the view from alpha 1 to 0 over 500 ms, and SplashExitListener removes
        // the view when the fade ends.
        installSplashScreen().setOnExitAnimationListener { provider ->
            val animator = ObjectAnimator.ofFloat(provider.view, View.ALPHA, 1f, 0f)
            animator.duration = 500L
            animator.addListener(SplashExitListener(provider))
            animator.start()
        }

        // Transparent status and navigation bars with the light style, so content draws behind
        // them with dark bar icons.
        enableEdgeToEdge(
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)

        // Foreground NFC interception is only enabled on Android 10 (API 29) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            nfcManager.enableForegroundInterception(this)
        }

        mobileServices.register(this)
        // When the services are neither GMS nor HMS, no push component is enabled.
        val serviceClass: KClass<*>? = when (mobileServices.services) {
            MobileServices.Services.Gms -> GmsPushAndroidService::class
            MobileServices.Services.Hms -> HmsPushAndroidService::class
            else -> null
        }
        if (serviceClass != null) {
            // Enables the push service of the available mobile services off the main thread
            appSchedulers.ioScheduler.scheduleDirect {
                // DONT_KILL_APP keeps the running process alive while the component's enabled
                // state changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(this, serviceClass.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }

    override fun viewBinding(): ViewBinding = binding

    override fun onResume() {
        super.onResume()
        performanceMonitor.startTrace(PerformanceMonitor.TraceKey.PostAppStart)
    }

    /**
     * A single intent can carry a push payload, a deep link and an NFC tag; each handler reads its
     * own part in this order.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushNotifications(intent)
        findNavController(R.id.navHostFragment).handleDeepLink(intent)
        handleNfcTag(intent)
    }

    /**
     * Added in onPostCreate, once the layout containing navHostFragment exists, so every later
     * destination change is reported.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findNavController(R.id.navHostFragment).addOnDestinationChangedListener(ScreenChangeListener(this))
    }

    override fun handlePushNotifications(intent: Intent) {
        // Reads the parcelable under "data". Once the payload is found, the extras are replaced
        // with an empty bundle, so a later pass over the same intent finds nothing and emits
        // nothing twice.
        intent.extras?.let { bundle ->
            BundleCompat.getParcelable(bundle, "data", PushMessage.Data::class.java)?.let { payload ->
                intent.replaceExtras(Bundle())
                presenter.pushData.emit(payload)
            }
        }
    }

    /**
     * Only volume keys are intercepted. When the camera screen is visible with a presenter, the
     * key press becomes a volume click and is consumed. Otherwise the method returns false without
     * calling super, leaving the key unconsumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event)
        }
        val fragment = getVisibleFragment()
        if (fragment is CameraFragment) {
            val volumeClicks = fragment.presenter?.volumeClicks
            if (volumeClicks != null) {
                volumeClicks.acceptUnit()
                return true
            }
        }
        return false
    }

    //endregion
    //region Dialogs and snackbars

    override fun showError(text: String) {
        AppLog.logDebug("[Main] Show error ($text)")
        SnackbarHelper.show(findViewById<View>(R.id.coordinator), text, false)
    }

    override fun setAppUpdateBarVisible(isVisible: Boolean) {
        if (isVisible) snackbar.show() else snackbar.dismiss()
    }

    override fun setAppUpdateBarButton(@StringRes actionMessage: Int) {
        snackbar.setAction(actionMessage) { openMarket() }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            AppLog.logDebug("[Progress] Show")
            progressDialog.show()
        } else {
            AppLog.logDebug("[Progress] Hide")
            progressDialog.dismiss()
        }
    }

    /**
     * Reaches the first child of the snackbar view, expected to be a SnackbarContentLayout, to set
     * its message text; this depends on the Material snackbar view layout.
     */
    override fun setAppUpdateBarText(text: String) {
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text = text
    }

    //endregion
    //region Global navigation

    override fun openMarket() {
        val packageName = packageName
        openStorePage(packageName)
    }

    override fun handleNfcTag(intent: Intent) {
        nfcManager.handleIntent(intent)
    }

    override fun openDeepLink(link: DeepLink) {
        AppLog.logDebug("[Main] Open deep-link (${link.uri})")
        findNavController(R.id.navHostFragment).navigateToDeepLink(link)
    }

    override fun exitApp() {
        AppLog.logDebug("[Main] Exit")
        finish()
    }

    override fun goBackToMap() {
        AppLog.logDebug("[Main] Open 'Map' screen")
        // The pop is non-inclusive, so the map stays on top. If the map is not in the back stack,
        // nothing is popped.
        findNavController(R.id.navHostFragment).popBackStack(R.id.mapFragment, false)
    }

    override fun openNewsDetails(contentId: String?, targetScreen: String?) {
        AppLog.logDebug("[Main] Open 'News Details' screen")
        // postNavigateSafe is used here instead of navigateSafe; 0L is passed as the first
        // argument, alongside the content id and target screen, which may be null.
        findNavController(R.id.navHostFragment).postNavigateSafe(
            R.id.newsDetailsFragment,
            args = NewsDetailsFragmentArgs(
                0L,
                contentId,
                targetScreen,
            ).toBundle()
        )
    }

    override fun openPhoneFragment() {
        AppLog.logDebug("[Main] Open 'Login Phone' screen")
        findNavController(R.id.navHostFragment).navigate(R.id.mainToLoginAction, null)
    }

    override fun onRadarScooterMatch(scooterId: String) {
        val navController = findNavController(R.id.navHostFragment)
        // Short-circuits when the map is already current. Otherwise it pops back to the map and
        // continues only if that pop succeeded. If the map is not in the back stack, the match is
        // dropped; if it is reached, the scooter id is emitted to the map presenter to select that
        // scooter.
        if (navController.currentDestination?.id == R.id.mapFragment ||
            navController.popBackStack(R.id.mapFragment, false)
        ) {
            val fragment = getVisibleFragment()
            if (fragment is MapFragment) {
                fragment.presenter?.selectedScooterId?.emit(ScooterId(scooterId))
            }
        }
    }

    //endregion
    //region Payment

    override fun openWallet() {
        AppLog.logDebug("[Main] Open 'Payment' screen")
        // navigateSafe is used for this and the following wallet and payment modals.
        findNavController(R.id.navHostFragment).navigateSafe(R.id.mainToWalletAction, null)
    }

    /**
     * The low-balance modal opens in CONTINUE mode.
     */
    override fun showLowWalletBalance() {
        AppLog.logDebug("[Main] Show 'Low wallet balance' modal")
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToBalanceAction,
            LowWalletBalanceDialogArgs(LowWalletBalanceType.CONTINUE).toBundle()
        )
    }

    override fun showCardVerifySuccess() {
        AppLog.logDebug("[Main] Show 'Card verified' modal")
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToPaymentDoneAction,
            PaymentSuccessDialogArgs(PaymentSuccessPresenter.Mode.AddCardSuccess).toBundle()
        )
    }

    /**
     * Card and top-up errors share one error dialog; the mode selects which one is shown, and the
     * message is passed through as given.
     */
    override fun showCardVerifyError(message: String) {
        AppLog.logDebug("[Main] Show 'Card not verified' modal")
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToPaymentErrorAction,
            PaymentErrorDialogArgs(PaymentErrorPresenter.Mode.AddCardError, message).toBundle()
        )
    }

    override fun showTopUpWalletError(message: String) {
        AppLog.logDebug("[Main] Show 'Top Up Error' modal")
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToPaymentErrorAction,
            PaymentErrorDialogArgs(PaymentErrorPresenter.Mode.TopUpError, message).toBundle()
        )
    }

    /**
     * Both success dialogs share one destination. Only the top-up mode carries the amount.
     */
    override fun showTopUpWalletSuccess(topUpValue: TopUpValue) {
        AppLog.logDebug("[Main] Show 'Top Up Success' modal")
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToPaymentDoneAction,
            PaymentSuccessDialogArgs(PaymentSuccessPresenter.Mode.TopUpSuccess, topUpValue).toBundle()
        )
    }

    //endregion
    //region On-boarding

    override fun onGroupRideOnboardingReviewed() {
        // The review signal reaches the ride starter only if the map is the visible screen and its
        // presenter and ride starter exist; otherwise it is dropped. The two methods that follow
        // behave the same way.
        getVisibleFragment().let { fragment ->
            if (fragment is MapFragment) {
                fragment.presenter?.rideStarterLazy?.value?.groupRulesReviewed?.acceptUnit()
            }
        }
    }

    override fun onStartRideScooterOnboardingReviewed() {
        getVisibleFragment().let { fragment ->
            if (fragment is MapFragment) {
                fragment.presenter?.rideStarterLazy?.value?.scooterRulesReviewed?.acceptUnit()
            }
        }
    }

    override fun onStartRideBikeOnboardingReviewed() {
        getVisibleFragment().let { fragment ->
            if (fragment is MapFragment) {
                fragment.presenter?.rideStarterLazy?.value?.bikeRulesReviewed?.acceptUnit()
            }
        }
    }

    //endregion
    //region Other

    override fun openUpdateRequired() {
        // Shows the alert dialog destination in AppUpdateRequired mode.
        findNavController(R.id.navHostFragment).navigateSafe(
            R.id.mainToUpdateWarningDialog,
            AlertDialogFragmentArgs(AlertDialogMode.AppUpdateRequired).toBundle()
        )
    }

    /**
     * The first fragment in the activity's manager is taken as the nav host, and the first
     * fragment in its child manager as the current screen. Returns null if either list is empty.
     */
    private fun getVisibleFragment(): Fragment? {
        return supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()
    }

    //endregion
}
