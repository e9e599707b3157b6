/*
 * Routes many unrelated library callbacks through one class. Each interface method casts the
 * stored target to the type that method expects. Where one method serves several uses, it branches
 * on kind to pick the action. Callers choose the behaviour by pairing a kind number with a target,
 * so a mismatched pair only fails, with a ClassCastException, when the callback fires rather than
 * at construction. Some methods wrap the next step in a fresh instance of this class with another
 * kind, so one request can pass through two instances. For example, kind 1 wraps a
 * SingleLocationHandler and kind 4 wraps a GmsResultMapper.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.edit_text.RichEditText
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean
import com.huawei.location.lite.common.util.filedownload.IDownloadSupport
import com.huawei.location.vdr.file.yn
import gmssettings.GmsFailureMapper
import gpay.GmsResultMapper
import dalnelio.LastLocationListener
import app.factory.LocationSettingsCallback
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.client.gms.GmsLocationClient
import io.zendaro.client.platform.location.client.gms.toGmsPriority
import io.zendaro.client.platform.location.client.hms.HmsLocationClient
import io.zendaro.client.platform.location.client.hms.toHmsPriority
import io.zendaro.client.platform.location.settings.gms.GmsLocationSettings
import io.zendaro.client.platform.location.settings.hms.HmsLocationSettings
import io.zendaro.client.platform.sms.gms.GmsSmsUserConsentManager
import io.zendaro.client.platform.sms.gms.GmsSmsVerificationReceiver
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Callable
import kotlin.time.Duration.Companion.seconds
import okhttp3.EventListener

/**
 * kind only matters in methods that branch on it; the others ignore it. target holds the object
 * the chosen method works on, and each method casts it to its own expected type.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
) : MaybeOnSubscribe<Any>, OnSuccessListener<Any>, SingleOnSubscribe<Any>,
    ObservableOnSubscribe<Any>, GoogleMap.OnInfoWindowCloseListener, EventListener.Factory,
    InputConnectionCompat.OnCommitContentListener, CallbackToFutureAdapter.Resolver<Any>, AsyncFunction<Any, Any>,
    SupportSQLiteOpenHelper.Factory, SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand, ComponentFactory<Any>, Deferred.DeferredHandler<Any>,
    Continuation<Any, Any?>, SuccessContinuation<Any, Any>, ObjectConstructor<Any>,
    MarkwonInlineParserPlugin.BuilderConfigure, IDownloadSupport {

    /**
     * Fixes kind 3, which picks the GMS branch of the SingleEmitter subscribe below.
     */
    constructor(settings: GmsLocationSettings) : this(kind = 3, target = settings)

    /**
     * Takes no account of kind: any instance used as an ObservableOnSubscribe must hold a
     * GmsSmsUserConsentManager, whose context and the emitter feed the new receiver.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val manager = target as GmsSmsUserConsentManager
        val receiver = GmsSmsVerificationReceiver(manager, emitter).apply {
            // Inside apply, this is the new receiver. It is handed to ContextCompat.g with the
            // manager's context, a filter for SmsRetriever.SMS_RETRIEVED_ACTION,
            // SmsRetriever.SEND_PERMISSION and null.
            ContextCompat.g(
                manager.context,
                this,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        // The very receiver instance passed to ContextCompat.g above goes into
        // ListenerUnregisterAction together with the manager, so that action refers to the same
        // object.
        emitter.a(ListenerUnregisterAction(3, manager, receiver))
    }

    /**
     * target must be a Kotlin one-argument function. Its result must be a ListenableFuture,
     * otherwise the cast throws a ClassCastException here.
     */
    override fun apply(input: Any?): ListenableFuture<Any> {
        return (target as (Any?) -> Any?).invoke(input) as ListenableFuture<Any>
    }

    /**
     * Fixes kind 5, which falls to the HMS else branch of the SingleEmitter subscribe below.
     */
    constructor(settings: HmsLocationSettings) : this(kind = 5, target = settings)

    /**
     * Both branches ignore the incoming task. Kind 23 returns the Task produced by the target
     * Callable, so the continuation follows that task. Every other kind runs the target Runnable
     * synchronously and returns Tasks.f(null).
     */
    override fun then(task: Task<Any>): Any? = when (kind) {
        23 -> (target as Callable<*>).call() as Task<*>
        else -> {
            (target as Runnable).run()
            Tasks.f(null)
        }
    }

    /**
     * The container is not consulted: every call hands back the same target object given at
     * construction.
     */
    override fun create(container: ComponentContainer): Any = target

    /**
     * Kind 0 reads the last location through GMS; every other kind casts target to
     * HmsLocationClient. Both branches tag their handlers "LastLocation".
     */
    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: MaybeEmitter<Any>) {
        when (kind) {
            0 -> {
                val client = target as GmsLocationClient
                // Success is wrapped in a kind 1 instance of this class, so onSuccess below
                // forwards the result to the SingleLocationHandler. Failures go through .d to a
                // LocationFailureListener sharing the same client and emitter.
                client.locationClient.value.lastLocation
                    .addOnSuccessListener(CallbackDispatcher(1, SingleLocationHandler(client, emitter, "LastLocation")))
                    .d(LocationFailureListener(client, emitter, "LastLocation"))
            }

            else -> {
                // Separate LastLocationListener instances are built for success and failure, each
                // with the same client and emitter.
                val client = target as HmsLocationClient
                client.locationClient.value.lastLocation
                    .addOnSuccessListener(LastLocationListener(client, emitter))
                    .addOnFailureListener(LastLocationListener(client, emitter))
            }
        }
    }

    /**
     * Kind 21 stores the component from the provider into proxy.b, logging first. Every other kind
     * passes target, as a CrashlyticsRemoteConfigListener, to the interop from the provider and
     * logs afterwards. Either branch throws ClassCastException if the provider yields another
     * type.
     */
    override fun handle(provider: Provider<Any>) {
        when (kind) {
            21 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }

            else -> {
                (provider.get() as FirebaseRemoteConfigInterop).a(target as CrashlyticsRemoteConfigListener)
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Kinds 15 and 16 return the store call's result from the critical section. Kind 17 and the
     * fallback run purely for side effects and return null.
     */
    override fun execute(): Any? = when (kind) {
        15 -> (target as ClientHealthMetricsStore).d()
        16 -> (target as EventStore).j()
        17 -> {
            (target as Uploader).i.a()
            null
        }
        else -> {
            val init = target as WorkInitializer
            // For every element returned by init.b.G(), init.c.a is called with that element and
            // 1. An empty result leaves nothing to do, and null is still returned.
            for (context in init.b.G()) {
                init.c.a(context, 1)
            }
            null
        }
    }

    /**
     * Kind 1 feeds a SingleLocationHandler. Kind 4 and every other kind treat target as a
     * GmsResultMapper, matching the kind 4 wrapper built in the SingleEmitter subscribe.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> (target as SingleLocationHandler).invoke(result)
            4 -> (target as GmsResultMapper).invoke(result)
            else -> (target as GmsResultMapper).invoke(result)
        }
    }

    override fun onCommitContent(
        inputContent: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        // target must be the RichEditText that receives committed keyboard content such as images.
        val this_ = target as RichEditText

        val handleCreateFlag = flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
        // The call on inputContent is made only on API 25 or later and when the flag holds. If it
        // throws, false is returned, so the commit counts as not handled and nothing reaches
        // this_.g.
        if (Build.VERSION.SDK_INT >= 25 && handleCreateFlag) {
            try {
                inputContent.c()
            } catch (_: Exception) {
                return false
            }
        }

        // Holds the content's link URI, which may be null.
        val linkUri = inputContent.b()
        val link: String? = linkUri?.toString()

        // A non-blank link string is passed on as is. A null or blank link falls back to the
        // content URI, wrapped in SUri with the view's context. If this_.g is null, nothing is
        // delivered.
        if (!link.isNullOrBlank()) {
            this_.g?.a(link)
        } else {
            this_.g?.a(
                SUri(
                    this_.context,
                    inputContent.contentUri
                )
            )
        }

        // True is returned even when this_.g is null, as long as the step on API 25 or later did
        // not throw.
        return true
    }

    /**
     * Kind 26 calls the no-argument Constructor in target. Every other kind treats target as a
     * Class and creates it through UnsafeAllocator.a.a. Any failure is rethrown as a
     * RuntimeException naming the constructor or type.
     */
    override fun construct(): Any? = when (kind) {
        26 -> {
            val constructor = target as Constructor<*>
            try {
                constructor.newInstance()
            } catch (ex: InstantiationException) {
                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.b(constructor) + "' with no args",
                    ex
                )
            } catch (ex: InvocationTargetException) {
                // Wraps the cause of the InvocationTargetException, so the exception thrown by the
                // constructor itself becomes the cause rather than the reflective wrapper.
                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.b(constructor) + "' with no args",
                    ex.cause
                )
            } catch (ex: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    ex
                )
            }
        }

        else -> {
            val type = target as Class<Any>
            try {
                UnsafeAllocator.a.a(type)
            } catch (ex: Exception) {
                throw RuntimeException(
                    "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    ex
                )
            }
        }
    }

    /**
     * The new configuration is built from the target Context, not from the incoming
     * configuration's context. Only b and c are copied from the incoming one, while d and e are
     * forced to true before the framework factory builds the helper.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val builder = SupportSQLiteOpenHelper.Configuration.Builder(target as Context)
        builder.b = configuration.b
        builder.c = configuration.c
        builder.d = true
        builder.e = true
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    /**
     * Returns false, leaving the action unhandled, when target.f is false. Otherwise it picks the
     * next sheet state, applies it with the behaviour's f and returns true.
     */
    override fun i(view: View): Boolean {
        val target = target as BottomSheetDragHandleView
        if (!target.f) {
            return false
        }

        val effectivePeekHeight = target.d.b

        val bottomSheetBehavior = target.d
        val halfExpanded = BottomSheetBehavior.STATE_HALF_EXPANDED
        val expanded = BottomSheetBehavior.STATE_EXPANDED
        val collapsed = BottomSheetBehavior.STATE_COLLAPSED

        // The switch uses the behaviour's current state b2. From collapsed it goes to expanded if
        // effectivePeekHeight holds, else to half-expanded. From expanded it goes to collapsed if
        // effectivePeekHeight holds, else to half-expanded. From any other state it goes to
        // expanded if target.g holds, else to collapsed. For example, collapsed with
        // effectivePeekHeight false gives STATE_HALF_EXPANDED.
        when (bottomSheetBehavior.b2) {
            collapsed -> if (effectivePeekHeight) expanded else halfExpanded
            expanded -> if (effectivePeekHeight) collapsed else halfExpanded
            else -> if (target.g) expanded else collapsed
        }.also(bottomSheetBehavior::f)

        return true
    }

    override fun isSupportDownloadFile(bean: DownLoadFileBean): Boolean =
        yn.a(target as yn, bean)

    /**
     * Kind 3 checks settings through GMS; every other kind uses HMS. Both branches ask for
     * Priority.High.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            3 -> {
                val priority = Priority.High
                val settings = target as GmsLocationSettings

                val builder = LocationSettingsRequest.Builder()
                // The interval is 1.seconds, which is 1000 ms.
                val locationRequest =
                    LocationRequest.Builder(priority.toGmsPriority(), 1.seconds.inWholeMilliseconds).build()
                // requests is the builder's own list, so the add also changes the builder; the
                // request is then built directly from this list with two false flags instead of
                // through the builder.
                val requests = builder.a
                requests.add(locationRequest)
                val request = LocationSettingsRequest(requests, false, false)

                val task = zzda(settings.context, zzbi.k, Api.ApiOptions.D, GoogleApi.Settings.c).h(request)
                // Success goes through a kind 4 instance of this class into
                // GmsResultMapper(emitter, 0); failure goes through .d into
                // GmsFailureMapper(emitter, 0).
                task.addOnSuccessListener(CallbackDispatcher(4, GmsResultMapper(emitter, 0)))
                task.d(GmsFailureMapper(emitter, 0))
            }

            else -> {
                val priority = Priority.High
                val settings = target as HmsLocationSettings

                // Unlike the GMS branch, no interval is set on the HMS request.
                val request = com.huawei.hms.location.LocationSettingsRequest.Builder()
                    .addLocationRequest(
                        com.huawei.hms.location.LocationRequest.create()
                            .setPriority(priority.toHmsPriority())
                    )
                    .build()

                // Separate LocationSettingsCallback instances handle success and failure, each
                // with the same emitter and settings.
                com.huawei.hms.location.LocationServices.getSettingsClient(settings.context)
                    .checkLocationSettings(request)
                    .addOnSuccessListener(LocationSettingsCallback(emitter, settings))
                    .addOnFailureListener(LocationSettingsCallback(emitter, settings))
            }
        }
    }

    /**
     * Kind 11 posts work on the CameraX executor and returns a tag, for example "obs
     * [fetch@123456]", built from the current uptime in milliseconds. Every other kind posts the
     * audio source's release on the source's executor and returns "AudioSource-release".
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? = when (kind) {
        11 -> {
            val obs = target as LiveDataObservable
            // Both branches only post work to an executor and return at once, so the completer is
            // finished later on that executor and not during this call.
            CameraXExecutors.d()
                .execute(androidx.camera.core.impl.e(4, obs, completer))
            obs.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
        }

        else -> {
            val source = target as AudioSource
            source.mExecutor.execute(androidx.camera.video.internal.audio.b_2(0, source, completer))
            "AudioSource-release"
        }
    }

    /**
     * The incoming result is ignored: only the FetchResponse held in target is passed to Tasks.f.
     */
    override fun then(result: Any?): Task<Any> {
        val response = target as ConfigFetchHandler.FetchResponse
        return Tasks.f<Any>(response)
    }

}
