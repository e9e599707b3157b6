/*
 * Packs thirteen deferred jobs into one Runnable: kind picks a case, which casts the three stored
 * objects to the types that case expects and runs the job. The jobs attach a map-ready callback to
 * a child map fragment, pick one of two runnables by a processor flag, forward surface and
 * work-launch calls, finish a work item and notify execution listeners, cancel the work ids a
 * database query returns, submit gauge, trace and network performance metrics, hand a config value
 * to a consumer, and bind camera preview and capture. The caller must pair each kind with objects
 * of the matching types, or run throws a ClassCastException.
 */
package app.dispatch2;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.google.android.gms.common.util.BiConsumer;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.huawei.hms.maps.SupportMapFragment;

import io.zendaro.client.common.log.CrashlyticsLoggerKt;
import io.zendaro.client.common.log.AppLog;
import io.zendaro.client.ui.map.MapFragment;
import io.zendaro.client.ui.map.facade.MapAware;
import io.zendaro.client.ui.map.facade.hms.HmsMapLifecycle;
import io.zendaro.client.ui.photo.CameraFragment;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import kotlin.reflect.KProperty;

// Runs one of several deferred tasks, chosen by kind, on the three captured objects.
public final class TaskRunnable implements Runnable {
    /**
     * Any value other than 0 to 11, including negatives, falls to the default branch and runs the
     * camera setup.
     */
    public final int kind;
    /**
     * first, second and third are untyped; their meaning depends on kind, e.g. for kind 4 they are
     * the processor, the future and the worker wrapper.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last argument even though it is stored first; the objects go in the order the
     * chosen case casts them.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Only case 4 reads this; its catch block relies on the value starting at true.
        boolean booleanValue = true;
        switch (i) {
            case 0:
                MapFragment mapFragment = (MapFragment) this.first;
                HmsMapLifecycle hmsMapLifecycle = (HmsMapLifecycle) this.second;
                MapAware mapAware = (MapAware) this.third;
                // A fragment with no context is not attached, and getChildFragmentManager would
                // throw, so the job does nothing.
                if (mapFragment.getContext() != null) {
                    // Any fragment found under this id that is not a SupportMapFragment counts as
                    // absent, and nothing happens.
                    Fragment fragment = mapFragment.getChildFragmentManager().E(2131428179);
                    SupportMapFragment supportMapFragment = fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment : null;
                    if (supportMapFragment != null) {
                        // All three captured objects go on to the asynchronous map callback.
                        supportMapFragment.getMapAsync(new MapReadyCallback(mapFragment, hmsMapLifecycle, mapAware, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // Runs the second object when flag j is set and the third otherwise; for example,
                // j false runs the third.
                if (!defaultSurfaceProcessor.j) {
                    runnable = runnable2;
                }
                runnable.run();
                return;
            case 2:
                SurfaceProcessorNode surfaceProcessorNode = (SurfaceProcessorNode) this.first;
                SurfaceEdge surfaceEdge = (SurfaceEdge) this.second;
                Map.Entry entry = (Map.Entry) this.third;
                surfaceProcessorNode.a(surfaceEdge, entry);
                return;
            case 3:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                // Same choice as case 1, keyed on this processor's flag f.
                if (!dualSurfaceProcessor.f) {
                    runnable3 = runnable4;
                }
                runnable3.run();
                return;
            case 4:
                Processor processor = (Processor) this.first;
                ListenableFuture listenableFuture = (ListenableFuture) this.second;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.third;
                String str = Processor.l;
                try {
                    // get blocks until the future completes; its Boolean result becomes the
                    // reschedule flag.
                    booleanValue = ((Boolean) listenableFuture.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                    // on failure the work stays marked for rescheduling
                }
                // The map check, removal and listener calls all happen under lock k, so they do
                // not interleave with other code holding that lock.
                synchronized (processor.k) {
                    WorkGenerationalId workGenerationalId = WorkSpecKt.a(workerWrapper.a);
                    String str2 = workGenerationalId.a;
                    // Removes the entry only if it still maps to this wrapper, so a newer wrapper
                    // registered for the same id stays in place.
                    if (processor.d(str2) == workerWrapper) {
                        processor.b(str2);
                    }
                    Logger logger = Logger.e();
                    String simpleName = processor.getClass().getSimpleName();
                    logger.a(Processor.l, simpleName + " " + str2 + " executed; reschedule = " + booleanValue);
                    // Every listener registered in j gets the id and the reschedule flag, still
                    // inside the lock.
                    Iterator it = processor.j.iterator();
                    while (it.hasNext()) {
                        ((ExecutionListener) it.next()).c(workGenerationalId, booleanValue);
                    }
                }
                return;
            case 5:
                WorkLauncherImpl workLauncherImpl = (WorkLauncherImpl) this.first;
                StartStopToken startStopToken = (StartStopToken) this.second;
                WorkerParameters.RuntimeExtras runtimeExtras = (WorkerParameters.RuntimeExtras) this.third;
                workLauncherImpl.a.h(startStopToken, runtimeExtras);
                return;
            case 6:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String str3 = (String) this.second;
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.third;
                // Each string from the query is cancelled in turn through the manager; an empty
                // result cancels nothing.
                Iterator it2 = workDatabase.y().i(str3).iterator();
                while (it2.hasNext()) {
                    CancelWorkRunnable.a(workManagerImpl, (String) it2.next());
                }
                return;
            case 7:
                SessionManager.b((SessionManager) this.first, (Context) this.second, (PerfSession) this.third);
                return;
            case 8:
                TransportManager transportManager = (TransportManager) this.first;
                GaugeMetric gaugeMetric = (GaugeMetric) this.second;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) this.third;
                AndroidLogger androidLogger = TransportManager.r;
                // Cases 8 to 10 each build a fresh PerfMetric, call t on the builder before
                // setting its field b, then hand it to d with the process state; only the setter
                // (N, O or P) differs.
                PerfMetric.Builder perfMetricBuilder = PerfMetric.S();
                perfMetricBuilder.t();
                PerfMetric.N(perfMetricBuilder.b, gaugeMetric);
                transportManager.d(perfMetricBuilder, applicationProcessState);
                return;
            case 9:
                TransportManager transportManager2 = (TransportManager) this.first;
                TraceMetric traceMetric = (TraceMetric) this.second;
                ApplicationProcessState applicationProcessState2 = (ApplicationProcessState) this.third;
                AndroidLogger androidLogger2 = TransportManager.r;
                PerfMetric.Builder perfMetricBuilder2 = PerfMetric.S();
                perfMetricBuilder2.t();
                PerfMetric.O(perfMetricBuilder2.b, traceMetric);
                transportManager2.d(perfMetricBuilder2, applicationProcessState2);
                return;
            case 10:
                TransportManager transportManager3 = (TransportManager) this.first;
                NetworkRequestMetric networkRequestMetric = (NetworkRequestMetric) this.second;
                ApplicationProcessState applicationProcessState3 = (ApplicationProcessState) this.third;
                AndroidLogger androidLogger3 = TransportManager.r;
                // getClass throws NullPointerException for a null manager before any builder is
                // made.
                transportManager3.getClass();
                PerfMetric.Builder perfMetricBuilder3 = PerfMetric.S();
                perfMetricBuilder3.t();
                PerfMetric.P(perfMetricBuilder3.b, networkRequestMetric);
                transportManager3.d(perfMetricBuilder3, applicationProcessState3);
                return;
            case 11:
                BiConsumer biConsumer = (BiConsumer) this.first;
                String str4 = (String) this.second;
                ConfigContainer configContainer = (ConfigContainer) this.third;
                Pattern pattern = ConfigGetParameterHandler.e;
                // Hands the parameter name and its container to the consumer unchanged.
                biConsumer.accept(str4, configContainer);
                return;
            default:
                // Reached for every kind not matched above.
                Future future = (ListenableFuture) this.first;
                CameraFragment cameraFragment = (CameraFragment) this.second;
                CameraSelector cameraSelector = (CameraSelector) this.third;
                KProperty<Object>[] kPropertyArr2 = CameraFragment.properties;
                ProcessCameraProvider processCameraProvider;
                try {
                    // get blocks until the provider is ready; any failure is recorded, and setup
                    // stops before anything is bound.
                    processCameraProvider = (ProcessCameraProvider) future.get();
                } catch (Exception e3) {
                    CrashlyticsLoggerKt.recordException(AppLog.instance, e3, "[Camera] Failed to get camera provider");
                    return;
                }
                ResolutionSelector.Builder builder = new ResolutionSelector.Builder();
                // One selector with aspect strategy c is shared by preview and capture, so both
                // follow the same ratio rule.
                builder.a = AspectRatioStrategy.c;
                ResolutionSelector resolutionSelector = builder.a();
                Preview.Builder builder2 = new Preview.Builder();
                builder2.a.l(ImageOutputConfig.p, resolutionSelector);
                Preview preview = builder2.c();
                ImageCapture.Builder builder3 = new ImageCapture.Builder();
                builder3.a.l(ImageOutputConfig.p, resolutionSelector);
                builder3.a.l(ImageCaptureConfig.H, 1);
                builder3.a.l(ImageCaptureConfig.I, 0);
                // Stored on the fragment before binding, because the bind call below reads it back
                // from there.
                cameraFragment.imageCapture = builder3.c();
                // e is called on the provider first, then b binds the fragment, the selector, the
                // preview and the capture use case.
                processCameraProvider.e();
                try {
                    processCameraProvider.b(cameraFragment, cameraSelector, preview, cameraFragment.imageCapture);
                    // The preview gets the view's surface provider only after a successful bind; a
                    // bind failure is recorded, and the preview is left unattached.
                    preview.D(cameraFragment.getBinding().previewView.getSurfaceProvider());
                    return;
                } catch (Exception e2) {
                    CrashlyticsLoggerKt.recordException(AppLog.instance, e2, "[Camera] Failed to initialize camera");
                    return;
                }
        }
    }
}
