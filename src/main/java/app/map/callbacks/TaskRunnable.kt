/*
 * Packs many unrelated tasks into one Runnable: type picks the task, and target and argument are
 * cast to whatever that task expects. The tasks cover map markers and parking circles, CameraX
 * surface setup and release, Room, WorkManager, font, Firebase Performance and Adjust hooks, chat
 * message removal, enabling a component and binding the QR camera. Nothing is checked when the
 * object is built, so a mismatched target or argument fails with ClassCastException only when
 * run() executes. Any type not listed, including negative values, resumes target as a coroutine
 * continuation with Unit, without dispatching, through the HandlerContext argument.
 */
package app.map.callbacks

import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.room.TransactionExecutor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.huawei.hms.location.HWLocation
import com.huawei.hms.locationSdk.x_2
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.Marker as HmsMarker
import com.huawei.location.lite.common.http.SubmitEx
import com.huawei.location.lite.common.http.callback.IHttpCallback
import io.zendaro.client.common.ext.getColorCompat
import io.zendaro.client.common.ext.hms.toLatLng
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.models.MapMarkerId
import io.zendaro.client.ui.MainActivity
import io.zendaro.client.ui.helpers.SnackbarHelper
import io.zendaro.client.ui.map.FakeMapMarker
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.facade.gms.GmsMapFacade
import io.zendaro.client.ui.map.facade.hms.HmsMapFacade
import io.zendaro.client.ui.qr.QrScannerActivity
import java.util.Arrays
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext

/** Runs one of several tasks, chosen by [type], on [target] with [argument]. */
class TaskRunnable(val type: Int, val target: Any?, val argument: Any?) :
    Runnable {
  /**
   * Generic casts such as Collection<MapMarker> or Completer<Any?> can only check the raw class at
   * runtime, which is why the unchecked warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (type) {
      0 -> {
        val facade = target as GmsMapFacade
        // When no rendered marker matches the fake marker, findMarker gives null and the task does
        // nothing.
        val marker = facade.clusterManager.findMarker(argument as FakeMapMarker)
        if (marker != null) {
          try {
            marker.a.w()
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
        }
      }
      1 -> (target as HmsMapFacade).parkingClusterManager.updateItems(argument as Collection<MapMarker>)
      2 -> {
        val facade = target as HmsMapFacade
        val optional = argument as Optional<*>
        // The old circle is removed before anything is drawn, so at most one parking circle comes
        // from this task; an empty Optional leaves no circle shown.
        val circle = facade.parkingCircle
        if (circle != null) {
          circle.remove()
        }
        if (optional is Some<*>) {
          val map = facade.huaweiMap
          val marker = optional.value as ParkingMapMarker
          // The circle is centered on the marker, and parking.radius is passed as the circle
          // radius, which CircleOptions takes in meters.
          val options = CircleOptions().center(marker.toLatLng()).radius(marker.parking.radius)
          val context = facade.context
          val styledOptions = options.fillColor(context.getColorCompat(ParkingMapMarker.FILL_COLOR))
              .strokeColor(context.getColorCompat(ParkingMapMarker.STROKE_COLOR))
              .strokeWidth(context.resources.getDimension(ParkingMapMarker.STROKE_WIDTH)).zIndex(10.0f)
          facade.parkingCircle = map.addCircle(styledOptions)
        }
      }
      3 -> {
        val facade = target as HmsMapFacade
        val marker: MapMarker = argument as FakeMapMarker
        val clusterManager = facade.clusterManager
        val markers = clusterManager.markers
        val id = marker.id
        // The marker map is keyed by MapMarkerId, so the raw id is wrapped first; a missing entry
        // gives null and no info window opens.
        val hmsMarker = markers[MapMarkerId(id)] as HmsMarker?
        if (hmsMarker != null) {
          hmsMarker.showInfoWindow()
        }
      }
      4 -> (target as
          ComponentActivity).addObserverForBackInvoker(argument as
          OnBackPressedDispatcher)
      5 -> {
        val completer = target as CallbackToFutureAdapter.Completer<Any?>
        val future = argument as ListenableFuture<*>
        // The completer is set before the future is cancelled, so the adapter's future finishes
        // with null rather than as cancelled; cancel(true) lets a running computation be
        // interrupted.
        completer.set(null)
        future.cancel(true)
      }
      6 -> {
        val processor = target as DualSurfaceProcessor
        val output = argument as SurfaceOutput
        // This release callback undoes the put below: it closes the output and removes its entry
        // from processor.h.
        val surface = output.getSurface(processor.c) {
          output.close()
          processor.h.remove(output)
        }
        processor.a.g(surface)
        processor.h.put(output, surface)
      }
      7 -> {
        val processor = target as DualSurfaceProcessor
        val request = argument as SurfaceRequest
        // This increment pairs with the decrement in the release callback, so processor.e rises by
        // one for each surface that is handed out and not yet released.
        processor.e++
        val renderer = processor.a
        val isPrimary = request.f
        val resolution = request.b
        GLUtils.d(renderer.a, true)
        GLUtils.c(renderer.c)
        // request.f chooses between two texture ids; only the non-primary texture, stored in j,
        // gets the processor registered as its frame listener.
        val textureId = if (isPrimary) renderer.n else renderer.o
        val texture = SurfaceTexture(textureId)
        // The buffer matches the requested resolution; for example, a 1280x720 request gets
        // 1280x720 buffers.
        texture.setDefaultBufferSize(resolution.width, resolution.height)
        val surface = Surface(texture)
        request.provideSurface(surface, processor.c) {
          // The frame listener is cleared before the texture and surface are released, so no frame
          // callback reaches a released texture.
          texture.setOnFrameAvailableListener(null)
          texture.release()
          surface.release()
          processor.e--
        }
        if (isPrimary) {
          processor.i = texture
        } else {
          processor.j = texture
          texture.setOnFrameAvailableListener(processor, processor.d)
        }
      }
      8 -> (target as
          ResourcesCompat.FontCallback).onFontRetrieved(argument as
          Typeface)
      9 -> {
        val dispatchQueue: DispatchQueue = target as DispatchQueue
        val runnable = argument as Runnable
        // offer returns false when the queue cannot take the runnable, and that becomes
        // IllegalStateException; dispatchQueue.a() runs only after a successful enqueue.
        if (!dispatchQueue.c.offer(runnable)) {
          throw IllegalStateException("cannot enqueue any more runnables")
        }
        else dispatchQueue.a()
      }
      10 -> {
        val tables = argument as Array<String>
        Arrays.copyOf(tables, tables.size)
        throw NullPointerException()
      }
      11 -> {
        var runnable: Runnable = target as Runnable
        val transactionExecutor: TransactionExecutor = argument as TransactionExecutor
        // The finally block makes transactionExecutor.a() run even if the runnable throws.
        try {
          runnable.run()
        }
        finally {
          transactionExecutor.a()
        }
      }
      12 -> {
        val timeLimiter: TimeLimiter = target as TimeLimiter
        val startStopToken: StartStopToken = argument as StartStopToken
        timeLimiter.b.c(startStopToken, 3)
      }
      13 -> {
        val list: List<*> = target as List<*>
        val constraintTracker: ConstraintTracker<*> = argument as ConstraintTracker<*>
        // Each listener is called in list order with constraintTracker.e; an element that is not a
        // ConstraintListener throws ClassCastException and skips the remaining listeners.
        for (listener in list) {
          (listener as ConstraintListener<Any?>).onConstraintChanged(constraintTracker.e)
        }
      }
      14 -> {
        val workManagerImpl: WorkManagerImpl = target as WorkManagerImpl
        // The UUID is passed on as its string form.
        val string: String = (argument as UUID).toString()
        CancelWorkRunnable.a(workManagerImpl, string)
      }
      15 -> ActivityHandler.U(argument as AdjustThirdPartySharing, target as ActivityHandler)
      16 -> ActivityHandler.g(target as ActivityHandler, argument as AdjustConfig)
      17 -> {
        val parameters = argument as JobParameters
        (target as
            JobInfoSchedulerService).jobFinished(parameters,
            false)
      }
      18 -> {
        val supplier = target as Supplier<*>
        var runnable: Runnable = argument as Runnable
        val currentThread: Thread = Thread.currentThread()
        val name: String = currentThread.getName()
        // The thread's name is saved first and handed back to Callables.a in the finally block,
        // after the runnable, only when this first call returned true; this happens even if the
        // runnable throws.
        val aBoolean: Boolean = Callables.a(supplier.get() as String, currentThread)
        try {
          runnable.run()
        }
        finally {
          if (aBoolean) {
            Callables.a(name, currentThread)
          }
        }
      }
      19 -> {
        val deviceCacheManager: DeviceCacheManager = target as DeviceCacheManager
        val context: Context? = argument as Context?
        if (deviceCacheManager.a == null && context != null) {
          deviceCacheManager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
        }
      }
      20 -> (target as
          AppStartTrace).b.c((argument as TraceMetric.Builder).r() as TraceMetric,
          ApplicationProcessState.FOREGROUND_BACKGROUND)
      21 -> {
        val fragment = target as HcChatFragment
        val message = argument as MessageModel
        val adapter = fragment.Z7()
        // Whether the chat lock is a Bot feeds into MessagesAdapter.I, and a negative position
        // from that lookup skips the whole removal.
        val isBot = fragment.Y7().h() is HcChatLock.Bot
        val items = adapter.g
        val position = MessagesAdapter.I(message, items, isBot)
        if (position >= 0 && position <= adapter.j()) {
          // The list is changed in place and the adapter is told about the removal before a copy
          // is made for the neighbor updates.
          items.removeAt(position)
          adapter.u(position)
          val list = ArrayList(items)
          // MessagesAdapter.J is applied at the removed slot and at the slot before it on the
          // copy; for example, removing position 5 touches positions 5 and 4 before the copy is
          // passed to M.
          MessagesAdapter.J(position, list)
          MessagesAdapter.J(position - 1, list)
          adapter.M(list)
        }
      }
      22 -> {
        val fragment = target as HcChatFragment
        val binding = argument as FragmentHcChatBinding
        fragment.Z7()
        binding.k.width
      }
      23 -> x_2.a(target as x_2, argument as HWLocation)
      24 -> SubmitEx.a(target as SubmitEx, argument as IHttpCallback)
      25 -> {
        val fragmentName = target as String
        val violation = argument as Violation
        // The violation is logged under the FragmentStrictMode tag and then rethrown, so this task
        // always ends by throwing on the thread that runs it.
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
        throw violation
      }
      26 -> {
        val mainActivity: MainActivity = target as MainActivity
        val kClass: KClass<*> = argument as KClass<*>
        val packageManager: PackageManager = mainActivity.packageManager
        // kClass.java supplies the component class for the ComponentName, and DONT_KILL_APP keeps
        // the running process alive while the component is enabled.
        packageManager.setComponentEnabledSetting(ComponentName(mainActivity, kClass.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP)
      }
      27 -> {
        val qrScannerActivity: QrScannerActivity = target as QrScannerActivity
        val future: ListenableFuture<*> = argument as ListenableFuture<*>
        try {
          // future.get() blocks until the provider is ready; a failed or interrupted future, like
          // any exception from bindCamera, is logged and shown as a snackbar on the activity's
          // root view.
          qrScannerActivity.bindCamera(future.get() as ProcessCameraProvider)
        }
        catch (e: Exception) {
          AppLog.recordException(e, "[QR] Failed to get ProcessCameraProvider")
          val root = qrScannerActivity.viewBinding.root
          val string = qrScannerActivity.getString(2132082759)
          SnackbarHelper.show(root, string, false)
        }
      }
      else -> with(target as CancellableContinuationImpl<Unit>) {
        (argument as HandlerContext).resumeUndispatched(Unit)
      }
    }
  }
}
