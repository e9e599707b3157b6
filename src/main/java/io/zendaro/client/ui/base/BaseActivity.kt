/*
 * Base activity that sets its content from the subclass's view binding, shows a no-internet error
 * view driven by a connection stream, and passes legacy activity results on to several platform
 * services. Its services come from Koin through get() inside lazy delegates, so each one is
 * resolved on first use and reused after that. Permission requests go through a launcher
 * registered while the activity is constructed and exposed through PermissionsLauncherAware.
 * onActivityResult hands every result to all four handlers in a fixed order, so each handler
 * receives request codes meant for the others too.
 */
package io.zendaro.client.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.repository.DispatchingCallback
import io.zendaro.client.platform.IntentRequestService
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionsLauncherAware
import io.zendaro.client.ui.common.NoInternet
import moxy.MvpAppCompatActivity
import org.koin.android.ext.android.get

/**
 * Base Activity of the Application
 *
 */
abstract class BaseActivity : MvpAppCompatActivity(),
    PermissionsLauncherAware {

    abstract fun viewBinding(): ViewBinding

    /**
     * Resolved from Koin on first access; SYNCHRONIZED means concurrent first reads still get a
     * single instance.
     */
    private val intentRequestService: IntentRequestService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    val permissionManager: PermissionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    val gpsSettings: GpsSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Looked up as the concrete NoInternet.ViewModelImpl and held as the interface; it is
     * destroyed in onDestroy.
     */
    private val noInternetViewModel: NoInternet.ViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NoInternet.ViewModelImpl>() }

    val appUpdater: AppUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val googlePayManager: GooglePayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why this is
     * a field initializer and not a call made later; registering too late throws
     * IllegalStateException.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            DispatchingCallback(10, this)
        )

    /**
     * Final, so every caller that goes through PermissionsLauncherAware gets this same registered
     * launcher.
     */
    final override val launcher: ActivityResultLauncher<Array<String>> get() = permissionsLauncher

    companion object {
        const val DEFAULT_CODE = 0
    }

    final override fun onBackPressed() {
        AppLog.logDebug("[Navigation] Click Back")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set before the error view is built, so android.R.id.content already holds
        // the binding root when NoInternet.View wraps it.
        setContentView(viewBinding().root)
        val root: View = findViewById(android.R.id.content)
        val viewInterface = NoInternet.View(root)
        // Each value from connectionStream sets the error view's visibility; the observation is
        // tied to this activity as lifecycle owner.
        noInternetViewModel.connectionStream
            .observeLambda(this) { viewInterface.setErrorVisible(it, noInternetViewModel) }
    }

    override fun onDestroy() {
        // Destroys the view model before super.onDestroy, while the activity is still tearing
        // down.
        noInternetViewModel.destroy()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    @Deprecated("")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every handler sees every result in this order, whatever the request code.
        intentRequestService.onActivityResult(requestCode, resultCode, data)
        gpsSettings.onActivityResult(requestCode, resultCode)
        appUpdater.updateProgress(requestCode, resultCode)
        googlePayManager.handleActivityResult(requestCode, resultCode, data)
    }
}
