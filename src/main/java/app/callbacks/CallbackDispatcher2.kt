/*
 * Implements many callback interfaces with one class that keeps an integer kind plus two untyped
 * slots, target and arg. Each callback method casts those slots to the types it needs. Only b()
 * and execute() branch on kind; every other method assumes the object was built with the matching
 * pair. A mismatched pair fails with ClassCastException at the cast. The callbacks cover Remote
 * Config fetch and realtime handling, transport upload bookkeeping, camera capture, app-update and
 * location streams, component tracing and window insets.
 */
package app.callbacks

import android.location.Location
import android.os.Trace
import android.util.Log
import android.view.View

import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.streamsharing.StreamSharing
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.DirectExecutor

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient
import com.hbb20.CountryCodePicker

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.appupdate.gms.GmsAppUpdater
import io.zendaro.client.platform.appupdate.gms.InstallStateListener
import io.zendaro.client.platform.location.client.gms.GmsLocationClient
import io.zendaro.client.ui.base.BaseFragment
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One callback object for several callback interfaces; [kind] picks the behaviour,
 * [target] and [arg] are the values that behaviour works on.
 */
class CallbackDispatcher2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) :
    OnFailureListener,
    CountryCodePicker.OnCountryChangeListener,
    AsyncFunction<Void?, Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    Config.OptionMatcher,
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    ObservableOnSubscribe<Any>,
    OnApplyWindowInsetsListener,
    ComponentFactory<Any?> {

    /**
     * Stores provider in target and emitter in arg, the order onFailure() reads them back in;
     * client is not stored.
     */
    constructor(client: GmsLocationClient, emitter: MaybeEmitter<*>, provider: String) : this(0, provider, emitter)

    /**
     * Builds kind 3 for k(), with the executor in target and the work function in arg.
     */
    constructor(executor: Executor, function: () -> Any?) : this(3, executor, function)

    /**
     * Used by b() for kind 9, where target must be a ConfigFetchHandler and arg the Date of the
     * fetch; it returns the same task unchanged.
     */
    private fun recordFetchResult(task: Task<*>): Task<*> {
        val fetchHandler = this.target as ConfigFetchHandler
        val date = this.arg as Date
        // On the p() branch it writes status -1 and the date's epoch millis, so a Date of 1000 ms
        // stores 1000 under last_fetch_time_in_millis.
        if (task.p()) {
            val fetchMetadata = fetchHandler.h
            // The edit runs while holding fetchMetadata.b, so it cannot interleave with other code
            // that locks the same object.
            synchronized(fetchMetadata.b) {
                fetchMetadata.a.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", date.time).apply()
            }
        } else {
            val err = task.exception
            // The throttled exception is checked before the general case, and a task with a null
            // exception records nothing.
            if (err is FirebaseRemoteConfigFetchThrottledException) {
                fetchHandler.h.h()
            } else if (err != null) {
                fetchHandler.h.g()
            }
        }
        return task
    }

    /**
     * Emits the update state once from the given AppUpdateInfo before any listener exists, so
     * subscribers get a value right away.
     */
    override fun a(emitter: ObservableEmitter<Any>) {
        val appUpdateInfo = this.target as AppUpdateInfo
        val gmsAppUpdater = this.arg as GmsAppUpdater

        // Initial check
        GmsAppUpdater.emitUpdateInfo(
            emitter,
            appUpdateInfo.b,
            appUpdateInfo.d,
            appUpdateInfo.e
        )

        // The same listener instance is registered with the update manager and also handed, with
        // the updater, to a kind 7 CallbackDispatcher given to the emitter.
        InstallStateListener(emitter).apply {
            (gmsAppUpdater.appUpdateManager.value as AppUpdateManager).e(this)
            emitter.a(CallbackDispatcher(7, gmsAppUpdater, this))
        }
    }

    /**
     * Reads JPEG quality and rotation from the first capture config only; an empty list throws
     * IndexOutOfBoundsException and a null first entry throws NullPointerException.
     */
    override fun apply(input: Void?): ListenableFuture<Any?> {
        val virtualCameraControl = this.target as VirtualCameraControl
        val captureConfigs = this.arg as ArrayList<CaptureConfig?>
        val streamSharingControl = virtualCameraControl.c
        // The defaults are 100 for quality and 0 for rotation, and they apply only when the option
        // lookup throws IllegalArgumentException.
        var jpegQuality: Any? = 100
        try {
            jpegQuality = captureConfigs[0]!!.b.retrieveOption(CaptureConfig.j)
        } catch (e: IllegalArgumentException) {
            // option not set: keep the default
        }
        val quality = jpegQuality as Int
        var rotation: Any? = 0
        try {
            rotation = captureConfigs[0]!!.b.retrieveOption(CaptureConfig.i)
        } catch (e: IllegalArgumentException) {
            // option not set: keep the default
        }
        val rotationDegrees = rotation as Int
        val node = (streamSharingControl.b as StreamSharing).t
        return if (node != null) {
            // Wrapping in nonCancellationPropagating means cancelling the returned future does not
            // cancel the inner capture future.
            Futures.nonCancellationPropagating(
                CallbackToFutureAdapter.getFuture(
                    androidx.camera.core.processing.a_2(node.a, quality, rotationDegrees)
                )
            ) as ListenableFuture<Any?>
        } else {
            // A null node gives an already-failed future rather than an exception, so callers see
            // the error through the future.
            Futures.immediateFailedFuture(
                java.lang.Exception("Failed to take picture: pipeline is not ready.")
            )
        }
    }

    /**
     * Kind 8 delegates to the fetch handler with 0L and the header map, kind 9 records the fetch
     * outcome, and any other kind handles a realtime connection task.
     */
    override fun b(task: Task<Any?>): Any? {
        when (this.kind) {
            8 -> {
                val configFetchHandler = this.target as ConfigFetchHandler
                val hashMap = this.arg as HashMap<String, String>
                return configFetchHandler.b(task as Task<ConfigContainer>, 0L, hashMap)
            }

            9 -> {
                recordFetchResult(task)
                return task
            }

            else -> {
                val configRealtimeHttpClient = this.target as ConfigRealtimeHttpClient
                val connectionTask = this.arg as Task<*>
                var inputStream: InputStream? = null
                var inputStream2: InputStream? = null
                var httpResponseCode: Int? = null

                try {
                    // A failed connection task is turned into an IOException, so the same catch
                    // and cleanup path handles it.
                    if (connectionTask.p()) {
                        configRealtimeHttpClient.f =
                            connectionTask.result as HttpURLConnection?
                        val httpURLConnection = configRealtimeHttpClient.f

                        httpResponseCode = httpURLConnection.responseCode
                        inputStream = httpURLConnection.inputStream
                        inputStream2 = httpURLConnection.errorStream
                        // Only a 200 response opens the stream through m() and starts it with c();
                        // other codes fall through to the finally block.
                        if (httpResponseCode == 200) {
                            synchronized(configRealtimeHttpClient) {
                                configRealtimeHttpClient.c = 8
                            }

                            configRealtimeHttpClient.q.f(
                                0, ConfigSharedPrefsClient.f
                            )
                            val ok = configRealtimeHttpClient.m(httpURLConnection)
                            configRealtimeHttpClient.g = ok
                            ok.c()
                        }
                    } else {
                        throw IOException(connectionTask.exception)
                    }
                } catch (e: IOException) {
                    // When e is set the failure goes to h(); otherwise it is only logged, and the
                    // retry decision is left to the finally block.
                    if (configRealtimeHttpClient.e) {
                        configRealtimeHttpClient.h()
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    // Both streams are passed on even when still null, because the connection may
                    // have failed before they were read.
                    configRealtimeHttpClient.b(inputStream, inputStream2)
                    configRealtimeHttpClient.j(false)

                    // Retryable means e is false and either no status code was read or
                    // ConfigRealtimeHttpClient.d accepts it.
                    val isRetryable =
                        !configRealtimeHttpClient.e && (httpResponseCode == null || ConfigRealtimeHttpClient.d(
                            httpResponseCode as Int
                        ))
                    // For a retryable case, n() receives the current time.
                    if (isRetryable) {
                        configRealtimeHttpClient.n(
                            Date(
                                System.currentTimeMillis()
                            )
                        )
                    }

                    // A retryable failure, a missing code and a 200 end in i(); only other codes
                    // are reported as a server error.
                    if (isRetryable || httpResponseCode == null || httpResponseCode == 200) {
                        configRealtimeHttpClient.i()
                    } else {
                        // Example: with e true and code 500, isRetryable is false and the code is
                        // neither null nor 200, so the message ends with "HTTP status code: 500".
                        val unformattedErrorMessage =
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d"

                        // A 403 takes its message from the connection's error stream instead of
                        // the fixed template.
                        val errMsg = if (httpResponseCode == 403) {
                            val httpURLConnection = configRealtimeHttpClient.f
                            ConfigRealtimeHttpClient.f(httpURLConnection.errorStream)
                        } else {
                            String.format(unformattedErrorMessage, httpResponseCode)
                        }
                        configRealtimeHttpClient.g(
                            FirebaseRemoteConfigServerException(
                                httpResponseCode as Int, 0, errMsg
                            )
                        )
                    }
                }
                // These fields are cleared only when no non-IO exception escaped the try; such an
                // exception still runs finally and then propagates past this point.
                configRealtimeHttpClient.f = null
                configRealtimeHttpClient.g = null
                // Always completes with a null result, so the caller's chain continues whatever
                // the connection outcome.
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Wraps the component's factory call in a trace section named after the component.
     */
    override fun c(container: ComponentContainer): Any? {
        val componentName = this.target as String
        val component = this.arg as Component<*>
        return try {
            // endSection sits in finally so the section closes even if the factory throws, keeping
            // begin and end calls paired on this thread.
            Trace.beginSection(componentName);
            component.f.c(container)
        } finally {
            Trace.endSection();
        }
    }

    /**
     * On each country change, pushes the picker's current code as an Int into the emitter held in
     * target.
     */
    override fun d() {
        val containCode = this.target as ObservableEmitter<Int>
        val countryCodePicker = this.arg as CountryCodePicker
        containCode.onNext(countryCodePicker.selectedCountryCodeAsInt);
    }

    /**
     * Takes insets.d(519) and applies them as margins on the view held in arg, not on the view
     * passed in.
     */
    override fun e(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = this.target as BaseFragment;
        val targetView = this.arg as View;
        val typeInsets = insets.d(519)
        fragment.applyInsetMargins(targetView, typeInsets)
        // Returning CONSUMED leaves no insets for this view's children.
        return WindowInsetsCompat.CONSUMED;
    }

    override fun execute(): Any? {
        when (this.kind) {
            // Kind 5 hands the whole event batch to uploader.c.y in one call.
            5 -> {
                val uploader = this.target as Uploader
                val events = this.arg as Iterable<PersistedEvent>
                uploader.c.y(events)
            }

            else -> {
                val uploader = this.target as Uploader
                val hashMap = this.arg as HashMap<String, Int>
                // Each map entry is reported with the count as a long and INVALID_PAYLOD; for
                // example {"x"=3} gives g(3L, INVALID_PAYLOD, "x").
                hashMap.entries.forEach { iterator ->
                    uploader.i.g(
                        Integer.valueOf(iterator.value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, iterator.key as String
                    )
                }
            }
        }
        // Both branches return null, so callers get no result from this critical section.
        return null
    }

    override fun k(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        var component = this.arg as () -> Unit
        val executor = this.target as Executor
        // The flag is shared by the cancellation listener and the runnable, so both can see the
        // same state.
        val atomicBoolean = AtomicBoolean(false)
        // DirectExecutor runs the listener on the thread that cancels, with no extra hop.
        completer.addCancellationListener(
            androidx.work.b_2(atomicBoolean, 1), DirectExecutor.INSTANCE
        )
        executor.execute(androidx.work.c_2(atomicBoolean, completer, component, 1))
        // The returned value serves only as the adapter's debug tag.
        return Unit
    }

    /**
     * Logs the failure under the provider name, then emits a null location for that provider.
     */
    override fun onFailure(e: Exception) {
        val provider = this.target as String
        val emitter = this.arg as MaybeEmitter<Location?>
        AppLog.logError("[$provider] Can't get location", e)
        GmsLocationClient.emitSingleLocation(emitter,  null, provider)
    }

    override fun then(result: Any?): Task<Any?> {
        val cacheClient = this.target as ConfigCacheClient
        val container = this.arg as ConfigContainer
        // Replaces the cached task while locking cacheClient, so other code holding the same lock
        // sees either the old task or the new one.
        synchronized(cacheClient) {
            cacheClient.c = Tasks.forResult(container)
        }
        // Returns a new completed task with the same container, leaving result unused.
        return Tasks.forResult<Any?>(container)
    }
}
