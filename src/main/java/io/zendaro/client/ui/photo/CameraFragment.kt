/*
 * Shows a back-camera preview and passes captured photos and capture errors to CameraPresenter,
 * which is built with the flow type from the navigation arguments. Capture-button clicks go to
 * presenter.takePhotoClicks. The presenter drives the screen through the CameraView methods.
 * setViewFinder binds the preview and an ImageCapture, and only after that does takePhoto do
 * anything. Captures run on a single-thread executor that lives between onViewCreated and
 * onDestroyView. Their image bytes or exceptions are emitted into the presenter's streams. A
 * back-press callback, disabled until backNavigationBlocked(true), replaces back navigation with
 * an error message.
 */
package io.zendaro.client.ui.photo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentCameraBinding
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.viewLifecycleOwnerOf
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class CameraFragment : BaseFragment(R.layout.fragment_camera), CameraView {

    private val navArgs by navArgs<CameraFragmentArgs>()
    private val binding by viewBinding(FragmentCameraBinding::bind)

    val presenter by moxyPresenter {
        // flowType is read lazily from the navigation arguments when the presenter is first
        // created, so the arguments must hold it by then.
        get<CameraPresenter> { parametersOf(navArgs.flowType) }
    }

    /** Image capture */
    private var imageCapture: ImageCapture? = null

    /** Executor */
    private var cameraExecutor: ExecutorService? = null

    /**
     * It is created disabled (false), so back works normally until the presenter enables it
     * through backNavigationBlocked.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val error = getString(R.string.error_back_navigation_blocked)
            showError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Shuts down the executor created in onViewCreated. A new one is made if the view is
        // created again.
        cameraExecutor?.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A single thread means that capture callbacks are handled one at a time, in order.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Observing with the view lifecycle owner stops click delivery when the view is destroyed.
        binding.captureButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.takePhotoClicks)
    }

    override fun openPhotoPreview(imageFile: File) {
        AppLog.logDebug("[Camera] Open 'Photo Preview' screen")
        val args = PhotoPreviewFragmentArgs(
            flowType = navArgs.flowType,
            photoFile = imageFile
        )
        navigateSafe(R.id.fromCameraToPhotoPreview, args.toBundle())
    }

    override fun openMap() {
        AppLog.logDebug("[Camera] Open 'Map' screen")
        // With inclusive set to false, every screen above mapFragment is removed and the map
        // itself stays on the stack.
        findNavController().popBackStack(R.id.mapFragment, false)
    }

    override fun takePhoto() {
        // imageCapture stays null until the setViewFinder listener has bound the camera, so an
        // earlier request is silently ignored.
        val imageCapture = imageCapture ?: return

        cameraExecutor?.let { executor ->
            imageCapture.takePicture(
                executor,
                object : ImageCapture.OnImageCapturedCallback() {

                    override fun onCaptureSuccess(image: ImageProxy) {
                        // This callback runs on cameraExecutor, not the main thread, so
                        // capturedImages.emit is called from that thread.
                        val capturedImages = presenter.capturedImages

                        val buffer = image.planes[0].buffer
                        with(buffer) {
                            // Resetting the position to 0 makes remaining() equal the full buffer
                            // length. For example, a 2048-byte buffer gives a 2048-byte array.
                            rewind()
                            val bytes = ByteArray(remaining())
                            get(bytes)
                            capturedImages.emit(bytes)
                        }

                        // Closing releases the frame back to CameraX. This happens only after the
                        // bytes have been copied out.
                        image.close()
                    }

                    override fun onError(exception: ImageCaptureException) {
                        presenter.captureErrors.emit(exception)
                    }

                }
            )
        }
    }

    override fun setTitle(@StringRes title: Int) {
        binding.hintText.setText(title)
    }

    override fun backNavigationBlocked(blocked: Boolean) {
        // true enables the callback, which blocks back with an error. false disables it, and the
        // system handles back normally.
        backPressedCallback.isEnabled = blocked
    }

    /**
     * The top inset pushes the hint below the status area, and the bottom inset lifts the capture
     * button above the navigation area.
     */
    override fun applyInsetMargins(rootView: View, insets: Insets) {
        // Hint text
        run {
            val view = binding.hintText
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
        }

        // Capture button
        run {
            val view = binding.captureButton
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom
            }
        }
    }

    override fun setViewFinder() {
        // Wait for the views to be properly laid out
        binding.previewView.post {
            // If the fragment was detached before the posted block ran, context is null and the
            // camera is not set up.
            context?.let { context ->
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
                // The listener runs on the main thread, where CameraX binding and preview surface
                // setup take place.
                cameraProviderFuture.addListener({
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also {
                        it.setSurfaceProvider(binding.previewView.surfaceProvider)
                    }
                    val capture = ImageCapture.Builder().build()
                    // Removing earlier use cases first means a repeated setViewFinder call rebinds
                    // cleanly instead of adding more.
                    cameraProvider.unbindAll()
                    // The use cases are bound to the fragment's lifecycle, not the view's, so the
                    // camera stops when the fragment does.
                    cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                    imageCapture = capture
                }, ContextCompat.getMainExecutor(context))
            }
        }
    }

}
