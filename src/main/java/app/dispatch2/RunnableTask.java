/*
 * Packs five unrelated background jobs into one Runnable. The four untyped slots are cast on each
 * run according to kind, so the constructor must fill them in the order that kind's case reads
 * them. Kind 0 adds a placeholder marker to a map cluster. Kinds 1 and 2 apply a dynamic range to
 * a surface processor and settle a future. Kind 3 cancels and then reschedules a work item. Any
 * other kind hands a transport event to its registered backend.
 */
package app.dispatch2;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import app.map.callbacks.TaskRunnable;

import io.zendaro.client.data.network.dto.Location;
import io.zendaro.client.ui.map.FakeMapMarker;
import io.zendaro.client.ui.map.facade.hms.HmsMapFacade;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class RunnableTask implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public RunnableTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Location location = (Location) first;
                final String id = (String) second;
                final String iconUrl = (String) third;
                final HmsMapFacade facade = (HmsMapFacade) fourth;
                final FakeMapMarker fakeMapMarker = new FakeMapMarker(location, id, iconUrl);
                facade.fakeClusterManager.addItem(fakeMapMarker);
                // The marker joins the cluster right away; follow-up work on it runs as
                // TaskRunnable kind 3 on the Android main thread, 100 ms later.
                AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable(3, facade, fakeMapMarker), 100L, TimeUnit.MILLISECONDS);
                return;
            case 1:
                final DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) first;
                final DynamicRange dynamicRange = (DynamicRange) second;
                final Map overrides = java.util.Collections.emptyMap();
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) fourth;
                // Success settles the future with completer.b(null); a RuntimeException from the
                // processor is passed to completer.d, so the future is not left pending. Other
                // throwables are not caught here.
                try {
                    processor.a.e(dynamicRange);
                    completer.b(null);
                } catch (RuntimeException e) {
                    completer.d(e);
                }
                return;
            case 2:
                final DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) first;
                final DynamicRange dynamicRange2 = (DynamicRange) second;
                final Map dualOverrides = java.util.Collections.emptyMap();
                final CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer) fourth;
                try {
                    dualProcessor.a.e(dynamicRange2);
                    completer2.b(null);
                } catch (RuntimeException e) {
                    completer2.d(e);
                }
                return;
            case 3:
                final List schedulers = (List) first;
                final WorkGenerationalId generationalId = (WorkGenerationalId) second;
                final Configuration configuration = (Configuration) third;
                final WorkDatabase database = (WorkDatabase) fourth;
                final String tag = Schedulers.a;
                // Cancels the work's id on every scheduler before scheduling again, so the later
                // schedule call runs against schedulers that no longer hold it.
                final Iterator iterator = schedulers.iterator();
                while (iterator.hasNext()) {
                    final Scheduler scheduler = (Scheduler) iterator.next();
                    scheduler.cancel(generationalId.a);
                }
                // Reschedules using the same scheduler list that was just cancelled.
                Schedulers.schedule(configuration, database, schedulers);
                return;
            default:
                final DefaultScheduler defaultScheduler = (DefaultScheduler) first;
                final TransportContext transportContext = (TransportContext) second;
                final TransportScheduleCallback callback = (TransportScheduleCallback) third;
                final EventInternal eventInternal = (EventInternal) fourth;
                try {
                    // Looks up the backend by the name from transportContext.b(). For a name with
                    // no backend, the event is not sent, and the callback gets an
                    // IllegalArgumentException naming that backend.
                    final TransportBackend instance = defaultScheduler.c.a(transportContext.b());
                    if (instance == null) {
                        final String str = "Transport backend '" + transportContext.b() + "' is not registered";
                        DefaultScheduler.f.warning(str);
                        callback.onSchedule(new IllegalArgumentException(str));
                    } else {
                        // The backend decorates the event first, and the decorated copy is what
                        // gets handed to defaultScheduler.e. The callback then reports success
                        // with null, meaning the event was handed off, not that it was sent.
                        final EventInternal eventInternal2 = instance.decorate(eventInternal);
                        defaultScheduler.e.c(new androidx.camera.core.processing.e(defaultScheduler, transportContext, eventInternal2, 7));
                        callback.onSchedule(null);
                    }
                } catch (Exception ex) {
                    DefaultScheduler.f.warning("Error scheduling event " + ex.getMessage());
                    callback.onSchedule(ex);
                }
                return;
        }
    }

    /**
     * Convenience constructor for kind 1; the empty map fills the third slot, which that case does
     * not read.
     */
    public RunnableTask(DefaultSurfaceProcessor defaultSurfaceProcessor, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this(defaultSurfaceProcessor, dynamicRange, java.util.Collections.emptyMap(), completer, 1);
    }

    public RunnableTask(DualSurfaceProcessor dualSurfaceProcessor, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this(dualSurfaceProcessor, dynamicRange, java.util.Collections.emptyMap(), completer, 2);
    }
}
