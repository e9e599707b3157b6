package io.zendaro.client.ui.qr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.SettableImageProxy
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.common.internal.LibraryVersion
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzii
import com.google.android.gms.internal.mlkit_vision_common.zzin
import com.google.android.gms.internal.mlkit_vision_common.zzio
import com.google.android.gms.internal.mlkit_vision_common.zziq
import com.google.android.gms.internal.mlkit_vision_common.zziv
import com.google.android.gms.internal.mlkit_vision_common.zziw
import com.google.android.gms.internal.mlkit_vision_common.zzmi
import com.google.android.gms.internal.mlkit_vision_common.zzmk
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.mlkit.common.sdkinternal.MLTaskExecutor
import com.google.mlkit.vision.common.InputImage

import io.zendaro.client.data.repository.DispatchingCallback
import io.zendaro.client.domain.MultiCallback
import io.zendaro.client.ui.payment.add.LambdaDispatcher

import java.util.concurrent.TimeUnit

/**
 * Serves two roles for the scanner screen: it turns window insets into margins on b and c, and it
 * passes camera frames to the recognition task.
 */
class QrScannerAnalyzer(
    val activity: QrScannerActivity
) : OnApplyWindowInsetsListener,ImageAnalysis.Analyzer {



    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The top inset goes to b's top margin and the bottom inset to c's bottom margin.
        // Reassigning layoutParams is what makes the new margins take effect.
        val bars = insets.getInsets(519)

        with(activity.viewBinding) {
            (b.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = bars.top
                b.layoutParams = this
            }

            (c.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = bars.bottom
                c.layoutParams = this
            }
        }
        return WindowInsetsCompat.b
    }

    override fun analyze(imageProxy: SettableImageProxy) {
        // Frames that arrive while the activity is finishing or destroyed are closed at once.
        // ImageAnalysis sends no further frames while one is still open.
        if (activity.isFinishing || activity.isDestroyed) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.b.t()

        if (mediaImage != null) {
            val rotation = imageProxy.e.d()
            val startMs = SystemClock.elapsedRealtime()
            InputImage.c(rotation)
            // Any format other than JPEG or YUV_420_888 fails here, before any conversion starts.
            Preconditions.a(
                "Only JPEG and YUV_420_888 are supported now",
                mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888
            )

            val payload = when {
                mediaImage.format != ImageFormat.JPEG -> {
                    for (plane in mediaImage.planes) {
                        // The planes are rewound so the image is read from position 0, whatever
                        // earlier reads left behind.
                        plane.buffer?.rewind()
                    }
                    // The size logged for YUV is plane 0's limit times 3/2, which counts the 4:2:0
                    // chroma as half the luma. For example, a limit of 307,200 gives 460,800.
                    InputImage(mediaImage, mediaImage.width, mediaImage.height, rotation) to (mediaImage.planes[0].buffer.limit() * 3 / 2)
                }
                else -> {
                    // For JPEG the logged size is the compressed byte count. It is read from
                    // limit, which rewinding does not change.
                    val bytes = mediaImage.planes[0].buffer.limit()
                    Preconditions.a("Only JPEG is supported now", mediaImage.format == ImageFormat.JPEG)
                    val jpegPlanes = mediaImage.planes
                    // A JPEG must have exactly one plane; anything else throws
                    // IllegalArgumentException.
                    if (jpegPlanes == null || jpegPlanes.size != 1) {
                        throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                    }
                    val buffer = jpegPlanes[0].buffer
                    buffer.rewind()
                    val size = buffer.remaining()
                    val data = ByteArray(size)
                    buffer.get(data)
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, size)
                    val width = bitmap.width
                    val height = bitmap.height
                    // The rotation is applied to the pixels here, so the resulting InputImage
                    // needs no separate rotation.
                    val rotated = if (rotation == 0) Bitmap.createBitmap(bitmap, 0, 0, width, height) else {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                    }
                    InputImage(rotated) to bytes
                }
            }

            val (image, bytes) = payload

            val format = mediaImage.format
            val height = mediaImage.height
            val width = mediaImage.width
            val logger = zzms.b()
            val elapsedMs = SystemClock.elapsedRealtime() - startMs
            val versionTask = logger.e
            val now = SystemClock.elapsedRealtime()
            val lastLogTimes = logger.i
            val event = zziv.INPUT_IMAGE_CONSTRUCTION
            // Image construction is logged at most once every 30 seconds
            if (lastLogTimes[event] == null || now - (lastLogTimes[event] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
                // The timestamp is stored before the event is built, so only the first frame in
                // each window is logged.
                lastLogTimes[event] = now
                val imageInfo = zzin()
                // Format -1 logs as BITMAP. Any code not listed logs as UNKNOWN_FORMAT.
                imageInfo.c = when (format) {
                    -1 -> zzii.BITMAP
                    35 -> zzii.YUV_420_888
                    842094169 -> zzii.YV12
                    16 -> zzii.NV16
                    17 -> zzii.NV21
                    else -> zzii.UNKNOWN_FORMAT
                }
                imageInfo.b = zzio.ANDROID_MEDIA_IMAGE
                // Masking clears the sign bit so every logged field is non-negative. For example,
                // -1 becomes 2147483647.
                imageInfo.d = bytes and 0x7fffffff
                imageInfo.f = height and 0x7fffffff
                imageInfo.e = width and 0x7fffffff
                imageInfo.a = elapsedMs and Long.MAX_VALUE
                imageInfo.g = rotation and 0x7fffffff
                val inputImageInfo = zziq(imageInfo)
                val logEventBuilder = zziw()
                logEventBuilder.c = inputImageInfo
                val logEvent = zzmk(logEventBuilder)
                val version = if (versionTask.p()) versionTask.l() as String else LibraryVersion.c.a(logger.g)
                // The log event is sent on MLTaskExecutor rather than on the analysis thread.
                MLTaskExecutor.c().execute(zzmi(logger, logEvent, event, version))
            }

            val task = activity.lazyComponent.value.O0(image)
            val dispatcher = LambdaDispatcher(3, activity)
            task.f(DispatchingCallback(16, dispatcher))
            task.d(MultiCallback(12))
            // imageProxy is handed to this callback and is not closed in this method, so the frame
            // stays open until the task reaches it.
            task.b(DispatchingCallback(17, imageProxy))
        }
    }
}
