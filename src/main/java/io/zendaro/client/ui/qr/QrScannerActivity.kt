/*
 * Shows a full-screen back-camera preview that decodes QR codes with ML Kit through CameraX, and
 * lets the user type a scooter ID by hand instead. Button clicks are fed into the Moxy presenter's
 * streams, and onResume pushes a camera request to it. The presenter drives this screen back
 * through the QrScannerView methods such as setUpCamera, switchFlash and setResultAndFinish.
 * Opening plays a circular reveal, and every exit goes through the overridden finish, which plays
 * the same reveal in reverse. The chosen code goes back to the caller as Intent extras, which
 * ScanContract turns into a ScanResult.
 */
package io.zendaro.client.ui.qr

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ActivityQrcodeScannerBinding
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setInvisible
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.models.ScanResult
import io.zendaro.client.ui.base.BaseActivity
import io.zendaro.client.ui.helpers.SnackbarHelper
import io.zendaro.client.ui.qr.manual.EnterScooterIdDialog
import io.zendaro.client.ui.qr.manual.ManualScannerListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * Serves as the presenter's view and as the listener for the manual-entry dialog, so a scanned
 * code and a typed ID leave through the same setResultAndFinish path.
 */
class QrScannerActivity : BaseActivity(), QrScannerView, ManualScannerListener {

    // Center and radius of the circular reveal, reused when the screen is closed
    private var revealCenterX = 0
    /**
     * These values are written only by the first-layout listener in onCreate, which runs only when
     * savedInstanceState is null; after a restore they keep their initial zeros.
     */
    private var revealCenterY = 0
    private var revealRadius = 0f
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQrcodeScannerBinding.inflate(layoutInflater) }

    val presenter by moxyPresenter { get<QrScannerPresenter>() }

    /** The QR decoder, made on the first frame and reused for every later one. */
    var lazyComponent: Lazy<BarcodeScanner> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        )
    }

    private lateinit var camera: Camera
    private lateinit var cameraExecutor: ExecutorService

    override fun viewBinding(): ActivityQrcodeScannerBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the system bars are transparent from the first frame.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom padding stays 0 so the preview can run under the navigation bar;
            // returning the insets unconsumed still lets child views see them.
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }

        // Created here because bindCamera hands this single thread to the image analyzer;
        // onDestroy shuts it down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.icFlashLighting.clicks().observe(this, presenter.flashlightClicks)
        binding.closeButton.clicks().observe(this, presenter.closeClicks)
        binding.galleryButton.clicks().observe(this, presenter.manualEnterClicks)

        // Sends the back button through the overridden finish so it also plays the closing reveal.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )

        binding.root.setInvisible(savedInstanceState != null)

        if (savedInstanceState == null) {
            val viewTreeObserver = binding.root.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Worked example: a 1080×2000 root gives a center of (540, 1800) and a radius
                    // of 2000 × 1.1 = 2200, which covers the corners from that low center.
                    override fun onGlobalLayout() {
                        revealCenterX = binding.root.width / 2
                        revealCenterY = (binding.root.height * 0.9).toInt()
                        revealRadius = max(binding.root.width, binding.root.height) * 1.1f

                        val revealAnimator = ViewAnimationUtils.createCircularReveal(
                            binding.root,
                            revealCenterX,
                            revealCenterY,
                            0f,
                            revealRadius
                        ).apply {
                            duration = 400
                            interpolator = AccelerateInterpolator()

                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // The camera preview appears only after the reveal has ended,
                                    // so it is not drawn while the circle is still growing.
                                    binding.preview.setVisible(true)
                                }
                            })
                        }

                        revealAnimator.start()
                        binding.root.setVisible(true)

                        // Removing the listener ensures the reveal runs on the first layout pass
                        // only; left in place, every later layout would restart the animation.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * Back, goBack and setResultAndFinish all end up here, so every exit plays the shrinking reveal
     * first and finishes the activity when it ends.
     */
    override fun finish() {
        AppLog.logDebug("[QrScanner] Go back")
        // Hides the preview before the circle starts to shrink, the reverse of the order used when
        // opening.
        binding.preview.setVisible(false)

        val revealAnimator = ViewAnimationUtils.createCircularReveal(
            binding.root,
            revealCenterX,
            revealCenterY,
            revealRadius,
            0f
        ).apply {
            duration = 400

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.root.setInvisible(false)
                    // Calls the Activity version directly, because calling finish here would run
                    // this override again and start another animation.
                    super@QrScannerActivity.finish()
                }
            })
        }
        revealAnimator.start()
    }

    override fun onDestroy() {
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.cameraRequests.acceptUnit()
    }

    override fun setUpCamera() {
        AppLog.logDebug("[QrScanner] Set up camera")

        // The provider future completes asynchronously, so this check and the one in bindCamera
        // skip binding when the activity is already closing.
        if (isFinishing || isDestroyed) {
            return
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Each frame goes to QrScannerAnalyzer on cameraExecutor, off the main thread, while Preview
     * draws into binding.preview.
     */
    fun bindCamera(cameraProvider: ProcessCameraProvider) {
        if (isFinishing || isDestroyed) {
            return
        }

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        val preview = Preview.Builder().build()
        val analyzer = QrScannerAnalyzer(this)

        val imageAnalyzer = ImageAnalysis.Builder()
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, analyzer)
            }

        // setUpCamera can run again on every resume, so use cases left from an earlier bind are
        // cleared before new ones are bound.
        cameraProvider.unbindAll()

        try {
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageAnalyzer
            )
            preview.setSurfaceProvider(binding.preview.surfaceProvider)

            // Shows the flash button only when the camera has a flash unit; switchFlash uses that
            // visibility as its guard.
            setFlashIconVisible(camera.cameraInfo.hasFlashUnit())
        } catch (e: Exception) {
            AppLog.recordException(e, "[QR] Failed to bind ProcessCameraProvider")
            SnackbarHelper.show(binding.root, getString(R.string.qr_auth_bind_camera_error), false)
        }
    }

    override fun switchFlash(isEnable: Boolean) {
        AppLog.logDebug("[QrScanner] Switch flash (${if (isEnable) "ON" else "OFF"}")
        // The torch is changed, and the presenter told of the new state, only while the flash icon
        // is visible.
        if (binding.icFlashLighting.visibility == View.VISIBLE) {
            camera.cameraControl.enableTorch(isEnable)
            presenter.flashOn.accept(isEnable)
        }
    }

    override fun setFlashIconVisible(isVisible: Boolean) {
        binding.icFlashLighting.setVisible(isVisible)
    }

    override fun setFlashIcon(drawableRes: Int) {
        binding.icFlashLighting.setImageResource(drawableRes)
    }

    /**
     * The result is set before finish, which only starts the closing animation; the activity
     * really ends when that animation is over.
     */
    override fun setResultAndFinish(qrCode: String, isManual: Boolean) {
        AppLog.logDebug("[QrScanner] Set result and finish ($qrCode, $isManual)")
        setResult(
            RESULT_OK,
            Intent().putExtra(SCANNED_QR_CODE, qrCode).putExtra(IS_ENTERED_MANUALLY, isManual)
        )
        finish()
    }

    override fun goBack() {
        AppLog.logDebug("[QrScanner] Go back")
        finish()
    }

    override fun showManualEnterCodeDialog(isShowError: Boolean) {
        AppLog.logDebug("[QrScanner] Show 'Manual Enter Code' dialog")
        EnterScooterIdDialog(isShowError).show(supportFragmentManager, ENTER_CODE_FRAGMENT_TAG)
    }

    override fun onResult(uid: String) {
        AppLog.logDebug("[QrScanner] Scooter ID is entered manually ($uid)")
        setResultAndFinish("https://scooters.example/?id=$uid", isManual = true)
    }

    override fun onFlashChanged(on: Boolean) {
        // Passes the dialog's flash state to the same presenter relay that switchFlash updates.
        presenter.flashOn.accept(on)
    }

    /**
     * Contract for launching this screen with no input and reading back what it returned.
     */
    class ScanContract : ActivityResultContract<Unit, ScanResult?>() {

        override fun createIntent(context: Context, input: Unit) =
            Intent(context, QrScannerActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): ScanResult? {
            // The result code is not checked; a missing intent or missing code extra gives null,
            // for example when the screen is closed with back or the close button. isManual
            // defaults to false.
            val id = intent?.getStringExtra(SCANNED_QR_CODE) ?: return null
            val isManual = intent.getBooleanExtra(IS_ENTERED_MANUALLY, false)
            return ScanResult(url = id, isManualEnter = isManual)
        }
    }

    companion object {
        /**
         * These keys link the extras written in setResultAndFinish to those read in
         * ScanContract.parseResult.
         */
        private const val SCANNED_QR_CODE = "ScooterId"
        private const val IS_ENTERED_MANUALLY = "IsManualEnter"
        private const val ENTER_CODE_FRAGMENT_TAG = "ENTER_CODE_FRAGMENT_TAG"
    }
}
