/*
 * Runs the photo-taking camera screen. onCreate passes the navigation flow type to the presenter.
 * When q3 runs, it creates a single-thread executor. After the container is laid out, it picks a
 * preview aspect ratio and a camera selector. It then chains futures so that a `k7.b` task gets
 * the provider future, ratio and selector once they are ready. k3 captures one image on that
 * executor, writes it to a private file and reports the outcome to the presenter. t0 forwards the
 * same flow type under "flowType" to the preview destination, g pops the whole photo graph, and
 * onDestroyView shuts the executor down.
 */
package by.symezo.scooters.presentation.photo.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.models.PhotoFlowType
import by.symezo.scooters.presentation.photo.mvp.presenter.CameraPresenter
import com.google.common.util.concurrent.ListenableFuture
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g3.p
import com.synevik.library.g6.a
import com.synevik.library.h1.b2
import com.synevik.library.h1.f2
import com.synevik.library.h1.l1
import com.synevik.library.h1.o1
import com.synevik.library.h1.p1
import com.synevik.library.h1.t1
import com.synevik.library.h1.z0
import com.synevik.library.h1.z1
import com.synevik.library.h5.s
import com.synevik.library.k7.c
import com.synevik.library.k7.d
import com.synevik.library.m3.e
import com.synevik.library.m7.b
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import moxy.presenter.InjectPresenter

class CameraFragment : a(R.layout.fragment_camera),
                       b,
                       p {

    @InjectPresenter
    lateinit var presenter: CameraPresenter

    /**
     * The views come from BindingFactory, which throws NullPointerException naming the first
     * required view that is missing.
     */
    val binding: s by m.c0(BindingFactory)

    /**
     * ArgumentsProvider supplies the bundle and throws IllegalStateException if the fragment has
     * no arguments.
     */
    val navArgs: c by e(c::class, ArgumentsProvider(this))

    /**
     * k3 returns without capturing while this is null.
     */
    var imageCapture: t1? = null
    /**
     * Created in q3 and shut down in onDestroyView. k3 hands it to the capture call as the
     * executor for the callbacks.
     */
    var cameraExecutor: ExecutorService? = null

    override fun h(titleRes: Int) {
        binding.c.setText(titleRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        com.synevik.library.jn.a.d.e("[Camera] Opened")
        // Reading navArgs here requires the fragment's arguments to be set by this point.
        presenter.photoFlowType.a(navArgs.a_4)
    }

    override fun onDestroyView() {
        com.synevik.library.jn.a.d.e("[Camera] Closed")
        super.onDestroyView()
        // shutdown lets tasks already submitted, such as a running capture callback, finish, but
        // accepts no new ones.
        cameraExecutor?.shutdown()
    }

    override fun k0() {
        val activity = requireActivity()

        // While registered, this enabled callback handles back presses by calling S0 with the
        // take-photo title instead of the default back behaviour.
        activity.onBackPressedDispatcher.a(this,
            object : com.synevik.library.i0.b(true) {

                override fun a() {
                    S0(R.string.take_photo_title)
                }
            })
    }

    override fun q3() {
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Posting defers the setup until binding.f can be laid out with a display. The view check
        // skips everything if the fragment's view was destroyed before the post ran.
        binding.f.post {
            view ?: return@post

            m.K(z.c(binding.b, 0L, 1),
                m.s(this),
                com.synevik.library.k7.a(this))

            val container = binding.f
            // getRealMetrics gives the full display size, including system decorations.
            val screenSize = DisplayMetrics().also(container.display::getRealMetrics)
            val width = screenSize.widthPixels
            val height = screenSize.heightPixels

            // The long side divided by the short side is at least 1 in either orientation. For
            // example, 1080x2340 gives 2.1667, which is 0.833 from 4:3 and 0.389 from 16:9, so the
            // flag becomes 1. Ties go to 4:3.
            val previewRatio = max(width, height).toDouble() / min(width, height)

            // Aspect ratio flag closest to the screen's: 0 for 4:3, 1 for 16:9
            val aspectRatio =
                if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) 0 else 1

            // Back-facing lens
            val cameraSelector = l1.a()
                                         .apply { b(1) }
                                         .a()

            // Obtain CameraX, initializing it when it is missing or its setup failed
            val context = requireContext()
            com.synevik.library.f2.a.j(context, "Context must not be null.")
            // The whole check-and-reinitialise sequence holds the lock `o1.m`, so two concurrent
            // callers cannot both act on the same failed future.
            val cameraXFuture: ListenableFuture<*> = synchronized(o1.m) {
                // Recorded first, so the configuration branch below runs only if `o1.o` was null
                // on entry.
                val wasConfigured = o1.o != null
                val currentFuture: ListenableFuture<*> = o1.c()
                var future: ListenableFuture<*>? = currentFuture
                // Only a finished future is inspected. A pending one is returned unchanged.
                if (currentFuture.isDone) {
                    try {
                        currentFuture.get()
                    } catch (e: InterruptedException) {
                        // get on a completed future does not block, so an interrupt here is
                        // treated as impossible.
                        throw RuntimeException(
                            "Unexpected thread interrupt. Should not be possible since future is already complete.",
                            e
                        )
                    } catch (e: ExecutionException) {
                        // A future that completed with an exception is dropped after `o1.f()`,
                        // which forces the re-initialisation branch below.
                        o1.f()
                        future = null
                    }
                }
                if (future == null) {
                    if (!wasConfigured) {
                        // A null provider means no configuration could be obtained from the
                        // context, and this is reported as IllegalStateException.
                        val configProvider = o1.b(context)
                            ?: throw IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.")
                        com.synevik.library.f2.a.l(o1.o == null,
                            "CameraX has already been configured. To use a different configuration, shutdown() must be called.")
                        o1.o = configProvider
                        // If the configuration carries a minimum logging level, it is copied into
                        // `f2.a`.
                        val minLoggingLevel = configProvider.cameraXConfig.d(p1.x, null)
                        if (minLoggingLevel != null) {
                            f2.a = minLoggingLevel
                        }
                    }
                    // The block's value is either the new future from `o1.c()` after
                    // `o1.d(context)`, or the existing future if it was still usable.
                    o1.d(context)
                    o1.c()
                } else {
                    future
                }
            }

            val transformFunction = com.synevik.library.q1.a.a
            val listenerExecutor = com.synevik.library.m0.a.h()
            val providerFuture = com.synevik.library.l1.c(
                com.synevik.library.l1.f(transformFunction),
                cameraXFuture
            )
            // providerFuture is added as a listener on cameraXFuture, so it runs on
            // listenerExecutor once that future completes.
            cameraXFuture.addListener(providerFuture, listenerExecutor)

            val bindCameraTask = com.synevik.library.k7.b(this, providerFuture, aspectRatio, cameraSelector)
            // The `k7.b` task runs only after `providerFuture.e` completes, on the executor
            // obtained from the fragment's context.
            providerFuture.e.addListener(bindCameraTask, com.synevik.library.h2.a.d(requireContext()))
        }
    }

    override fun k3() {
        // Both the executor and imageCapture must be set. Otherwise the call returns without
        // capturing or notifying the presenter.
        val executor = cameraExecutor ?: return
        val imageCapture = imageCapture ?: return

        imageCapture.A(
            executor,
            object : t1.i() {
                override fun a(image: b2) {
                    try {
                        // Only the first plane is read. Rewinding resets the position to 0, so
                        // remaining() is the full buffer size.
                        val buffer = (image.f()[0] as z0.a).a()
                        buffer.rewind()
                        val bytes = ByteArray(buffer.remaining())
                        buffer.get(bytes)

                        // When context is null, nothing is written. MODE_PRIVATE replaces any
                        // earlier temp_file.jpg on each capture.
                        context?.openFileOutput("temp_file.jpg",
                                                Context.MODE_PRIVATE)
                               .use {
                                   it?.write(bytes)
                               }
                        m.B(presenter.onImageCaptured, Unit)
                    } catch (e: IOException) {
                        m.I(com.synevik.library.c5.b.a_4, e, "Failed to save photo to internal storage")
                        m.B(presenter.onImageCaptureError, e)
                    } finally {
                        // The image is closed in finally, so it is released whether saving
                        // succeeded or threw.
                        image.close()
                    }
                }

                // Capture failures are logged and sent to the same presenter error channel as save
                // failures.
                override fun b(exception: z1) {
                    m.I(com.synevik.library.c5.b.a_4, exception, "Failed to capture image")
                    m.B(presenter.onImageCaptureError, exception)
                }
            })
    }

    override fun g() {
        com.synevik.library.jn.a.d.e("[Camera] Open 'Map' screen")

        // Inclusive popping removes photoGraph itself as well as the screens above it.
        findNavController().popBackStack(R.id.photoGraph,
                                         true)
    }

    override fun t0() {
        com.synevik.library.jn.a.d.e("[Camera] Open 'Photo Preview' screen")

        // The flow type goes into the bundle under "flowType". PhotoFlowType must be Parcelable or
        // Serializable, or UnsupportedOperationException is thrown.
        val directions = d(navArgs.a_4)
        val bundle = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
            bundle.putParcelable("flowType", directions.a_4 as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PhotoFlowType::class.java)) {
                throw UnsupportedOperationException(
                    com.synevik.library.ba.a.k(PhotoFlowType::class.java,
                                                  StringBuilder(),
                                                  " must implement Parcelable or Serializable or must be an Enum.")
                )
            }
            bundle.putSerializable("flowType", directions.a_4 as Serializable)
        }
        com.synevik.library.c3.a.v(this, R.id.fromCameraToPhotoPreview, bundle)
    }

    companion object {

        /**
         * Compared against previewRatio in q3: about 1.333 and 1.778.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }
}
