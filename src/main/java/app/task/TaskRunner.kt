/*
 * Runs one small action on a single target object, chosen by kind. Each kind casts target to the
 * type that action expects and calls into it, so kind and target must be chosen together; a
 * mismatch throws ClassCastException. The secondary constructor fixes kind 9 and ignores its flag.
 * Most branches make one call. The longer ones recompute a ComputableLiveData, move a process
 * lifecycle toward pause and stop, gate typing watchers by elapsed time, refresh agent online
 * states and start camera setup.
 */
package app.task

import android.content.Context
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.callbacks.CallbackDispatcher
import app.dispatch2.TaskRunnable
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.util.concurrent.ListenableFuture
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.a
import com.synevik.library.utils.cancel_popup.HcBottomPopupView
import com.synevik.library.utils.extensions.b
import com.synevik.library.utils.text.DebounceTypingWatcher
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import com.synevik.library.utils.views.under_keyboard.KeyboardHeightProvider
import com.synevik.library.utils.views.under_keyboard.UnderKeyboardView
import com.huawei.hms.location.LocationResult
import com.huawei.hms.locationSdk.j0_2
import com.huawei.hms.locationSdk.j1
import com.huawei.hms.locationSdk.k0
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.ui.photo.CameraFragment
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    constructor(callback: AudioSource.AudioSourceCallback, flag: Boolean) : this(9, callback)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as HcBottomPopupView
                view.b(100L)
                view.a.removeCallbacksAndMessages(null)
            }
            1 -> (target as MainThreadDisposable).b()
            2 -> (target as CameraStateRegistry.OnOpenAvailableListener).a()
            3 -> (target as CameraStateRegistry.OnConfigureAvailableListener).a()
            // Passing true lets the future interrupt its task if that task is already running.
            4 -> (target as ListenableFuture<*>).cancel(true)
            5 -> {
                val runnable = target as Runnable
                // Runs the task with audio thread priority.
                android.os.Process.setThreadPriority(-16)
                runnable.run()
            }
            6 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                completer.b(null)
            }
            7 -> {
                val processor = target as DualSurfaceProcessor
                processor.f = true
                processor.c()
            }
            8 -> {
                // Does nothing when the node has no edge map; otherwise each value in the map is
                // cast to SurfaceEdge.
                val edges = (target as DualSurfaceProcessorNode).d
                if (edges != null) {
                    for (edge in edges.values) {
                        (edge as SurfaceEdge).c()
                    }
                }
            }
            // Only the callback's type is checked here.
            9 -> target as AudioSource.AudioSourceCallback
            10 -> (target as AudioStream.AudioStreamCallback).a(true)
            11 -> {
                val data = target as ComputableLiveData<Any?>
                // Recomputes the value for as long as it keeps being invalidated.
                var computed: Boolean
                // Two atomic flags guard the work: computing lets only one thread compute at a
                // time, and invalid marks a pending recompute. After releasing computing, the loop
                // repeats only if this pass computed and invalid was set again in the meantime, so
                // an invalidation that lost the race is still picked up.
                do {
                    val computing = data.d
                    val invalid = data.c
                    if (computing.compareAndSet(false, true)) {
                        var value: Any? = null
                        computed = false
                        try {
                            // Each time invalid is cleared the value is recomputed, so an
                            // invalidation that arrives during a computation triggers another
                            // round inside this loop.
                            while (invalid.compareAndSet(true, false)) {
                                value = data.a()
                                computed = true
                            }
                            // The value is passed on only when at least one computation ran, so a
                            // pass that found nothing invalid emits nothing.
                            if (computed) {
                                data.b.i(value)
                            }
                        } finally {
                            // Released in finally so that a computation that throws does not leave
                            // computing stuck at true.
                            computing.set(false)
                        }
                    } else {
                        // If another thread holds computing, this pass ends without computing.
                        computed = false
                    }
                } while (computed && invalid.get())
            }
            12 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.f
                // Zero counts trigger the events. owner.b at zero sends ON_PAUSE and sets c.
                // ON_STOP follows only when owner.a is also zero and c is set, so it is never sent
                // before a pause has been recorded.
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            // A null target is skipped by the safe call.
            13 -> (target as Job?)?.cancel(null)
            14 -> (target as Disposable).dispose()
            15 -> {
                val control = target as Camera2CameraControl
                val completer = control.g
                // Completes the pending completer once and clears it, so a second run finds null
                // and does nothing.
                if (completer != null) {
                    completer.b(null)
                    control.g = null
                }
            }
            16 -> {
                val initializer = target as WorkInitializer
                initializer.d.c(CallbackDispatcher(18, initializer))
            }
            17 -> (target as CarouselLayoutManager).e1()
            18 -> (target as MaterialBackOrchestrator).a(true)
            19 -> {
                val watcher = target as DebounceTypingWatcher
                // Example: with watcher.a at 2000 and watcher.c at 10000, the call fires only once
                // the clock passes 11500, which is 500 ms before c plus a.
                if (System.currentTimeMillis() > watcher.c + watcher.a - 500) {
                    watcher.b.c()
                }
            }
            20 -> {
                val watcher = target as ThrottleTypingWatcher
                // Uses the same 500 ms lead: with d at 10000, the flag clears once the clock
                // passes 10500, i.e. 1000 minus 500 after d.
                if (System.currentTimeMillis() > watcher.d + 1000L - 500) {
                    watcher.c = false
                    watcher.a.a(false)
                }
            }
            21 -> j0_2.e(target as k0)
            22 -> j1.e(target as LocationResult)
            23 -> {
                val view = target as HCAgentsView
                // Each index below view.f is updated separately; an exception for one index is
                // printed and the loop moves on to the next.
                for (i in 0 until view.f) {
                    try {
                        val online = (view.c.get(i) as HcUserModel).s || a.a()
                        view.e.a(i, online)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            24 -> {
                val fragment = target as CameraFragment
                // Nothing is wired when the fragment has no view, because the binding and the view
                // lifecycle owner both need one.
                if (fragment.view != null) {
                    fragment.binding.takePhotoButton.clicks().observe(viewLifecycleOwnerOf(fragment), fragment.viewModel.takePhotoClicks)
                    val builder = CameraSelector.Builder()
                    builder.requireLensFacing(1)
                    val selector = CameraSelector(builder.a)
                    val context: Context = fragment.requireContext()
                    // The camera provider arrives asynchronously; the listener, built with the
                    // future, fragment and selector, runs on the main executor once the future
                    // completes.
                    val future = ProcessCameraProvider.getInstance(context)
                    val listener = TaskRunnable(future, fragment, selector, 12)
                    val executor = ContextCompat.getMainExecutor(fragment.requireContext())
                    future.addListener(listener, executor)
                }
            }
            else -> UnderKeyboardView.b(target as KeyboardHeightProvider)
        }
    }
}
