/*
 * Turns Huawei fused location requests into RxJava sources. Subscribing as an Observable starts
 * continuous updates, while subscribing as a Maybe asks for a single fix. Both paths wrap the
 * emitter in a callback, register it with the lazily created HMS client on the current looper, and
 * give the emitter a ListenerUnregisterAction, so disposing the subscription removes that same
 * callback.
 */
package dalnelio;

import android.location.Location;
import android.os.Looper;

import app.callbacks.ListenerUnregisterAction;

import com.huawei.hms.location.LocationRequest;

import io.zendaro.client.platform.location.Priority;
import io.zendaro.client.platform.location.client.hms.HmsLocationClient;
import io.zendaro.client.platform.location.client.hms.HmsCurrentLocationCallback;
import io.zendaro.client.platform.location.client.hms.HmsLocationCallback;
import io.zendaro.client.platform.location.client.hms.PriorityExtKt;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import kotlin.Lazy;

/**
 * The priority is converted to an HMS priority on each subscription, so one instance can serve
 * repeated subscriptions with the same client and priority.
 */
public final class HmsLocationEmitter implements ObservableOnSubscribe<Location>, MaybeOnSubscribe<Location> {
    public final HmsLocationClient client;
    public final Priority priority;

    public HmsLocationEmitter(HmsLocationClient client, Priority priority) {
        this.client = client;
        this.priority = priority;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Location> emitter) {
        // The callback forwards location results into the emitter and is also handed to the
        // unregister action, because removal must use this exact instance.
        HmsLocationCallback locationCallback = new HmsLocationCallback(emitter);
        // Updates are requested about every 10 s, accepted as often as every 5 s, and may be
        // batched for up to 20 s.
        HmsLocationClient hmsLocationClient = this.client;
        // Deliver updates on the calling thread's looper, or the main looper if it has none
        Looper looper = Looper.myLooper();
        ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) hmsLocationClient.locationClient).getValue()).requestLocationUpdates(LocationRequest.create().setPriority(PriorityExtKt.toHmsPriority(this.priority)).setInterval(10000L).setFastestInterval(5000L).setMaxWaitTime(20000L), locationCallback, looper == null ? Looper.getMainLooper() : looper);
        // Type 1 removes this continuous callback from the same client when the Observable is
        // disposed.
        emitter.setCancellable(new ListenerUnregisterAction(1, this.client, locationCallback));
    }

    @Override // io.reactivex.rxjava3.core.MaybeOnSubscribe
    public void subscribe(MaybeEmitter<Location> emitter) {
        // Unlike the continuous callback, this one also receives the client along with the
        // emitter.
        HmsCurrentLocationCallback currentLocationCallback = new HmsCurrentLocationCallback(this.client, emitter);
        HmsLocationClient hmsLocationClient = this.client;
        // The single fix uses interval 0, one update, and at most 5 s of batching delay.
        Looper looper = Looper.myLooper();
        ((com.huawei.hms.location.FusedLocationProviderClient) ((Lazy) hmsLocationClient.locationClient).getValue()).requestLocationUpdates(LocationRequest.create().setInterval(0L).setPriority(PriorityExtKt.toHmsPriority(this.priority)).setNumUpdates(1).setMaxWaitTime(5000L), currentLocationCallback, looper == null ? Looper.getMainLooper() : looper);
        // Type 2 removes the single-fix callback if the Maybe is disposed.
        emitter.setCancellable(new ListenerUnregisterAction(2, this.client, currentLocationCallback));
    }
}
