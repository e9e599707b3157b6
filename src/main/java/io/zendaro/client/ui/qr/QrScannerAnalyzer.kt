package io.zendaro.client.ui.qr

import android.view.View
import android.view.ViewGroup

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.mlkit.vision.common.InputImage

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException

/**
 * Serves two roles for the scanner screen: it turns window insets into margins on the close and
 * manual-entry buttons, and it passes camera frames to the QR decoder.
 */
class QrScannerAnalyzer(
    val activity: QrScannerActivity
) : OnApplyWindowInsetsListener,ImageAnalysis.Analyzer {



    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The top inset goes to the close button's top margin and the bottom inset to the manual entry
        // button's bottom margin.
        // Reassigning layoutParams is what makes the new margins take effect.
        val bars = insets.getInsets(519)

        with(activity.viewBinding()) {
            (closeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = bars.top
                closeButton.layoutParams = this
            }

            (galleryButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = bars.bottom
                galleryButton.layoutParams = this
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        // Frames that arrive while the activity is finishing or destroyed are closed at once.
        // ImageAnalysis sends no further frames while one is still open.
        if (activity.isFinishing || activity.isDestroyed) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image

        if (mediaImage != null) {
            val rotation = imageProxy.imageInfo.rotationDegrees
            val image = InputImage.fromMediaImage(mediaImage, rotation)

            activity.lazyComponent.value.process(image)
                .addOnSuccessListener { barcodes ->
                    // The first code found in the frame is the one reported.
                    val code = barcodes.firstOrNull()?.rawValue
                    if (code != null) {
                        activity.presenter.scanResults.accept(code)
                    }
                }
                .addOnFailureListener { AppLog.recordException(it, "[QR] Failed to process camera image") }
                // imageProxy is not closed in this method, so the frame stays open until the
                // task completes.
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}
