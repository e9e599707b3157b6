/*
 * Location sources for NativeLocationClient, each reading the client's lazily created
 * LocationManager. The Observable subscribe streams updates regardless of id. The Maybe subscribe
 * gives one current fix for id 0 and the last known fix for any other id. A missing
 * LocationManager never fails the stream; null is passed to the client's emit helpers instead.
 * Each live platform request sets a cancellable, so disposing the subscription stops that request.
 */
package io.zendaro.client.platform.location.client;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Lazy;

public final class NativeLocationSubscriber implements MaybeOnSubscribe<Location>, ObservableOnSubscribe<Location> {
    public final int id;
    public final NativeLocationClient client;

    public NativeLocationSubscriber(NativeLocationClient client, int id) {
        this.id = id;
        this.client = client;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Location> emitter) {
        NativeLocationClient client = this.client;
        LocationManager locationManager = (LocationManager) ((Lazy) client.locationClient).getValue();
        if (locationManager == null) {
            NativeLocationClient.emitLocationUpdate(emitter, null);
            return;
        }
        // From API 31 the fused provider is used; older versions use gps.
        String provider = Build.VERSION.SDK_INT >= 31 ? "fused" : "gps";
        NativeLocationClient.SimpleLocationListener locationListener = new NativeLocationClient.SimpleLocationListener(new LocationEmitAction(client,
                emitter, 0));
        // Updates arrive at most every 1010 ms and only after at least 10 m of movement. The
        // listener runs on the calling thread's Looper, so the subscribing thread needs one.
        locationManager.requestLocationUpdates(provider, 1000L + 10, 10.0f, locationListener);
        emitter.setCancellable(() -> locationManager.removeUpdates(locationListener));
    }

    @Override // io.reactivex.rxjava3.core.MaybeOnSubscribe
    public void subscribe(MaybeEmitter<Location> emitter) {
        switch (this.id) {
            case 0:
                {
                    NativeLocationClient client = this.client;
                    LocationManager locationManager = (LocationManager) ((Lazy) client.locationClient).getValue();
                    if (locationManager == null) {
                        NativeLocationClient.emitSingleLocation(emitter, null, "CurrentLocation");
                    } else {
                        int sdk = Build.VERSION.SDK_INT;
                        String provider;
                        if (sdk >= 31) {
                            provider = "fused";
                        } else {
                            provider = "gps";
                        }
                        // From API 30, getCurrentLocation delivers one result to the consumer,
                        // dispatched through the main-thread scheduler, and disposing cancels the
                        // signal. Older versions use requestSingleUpdate instead.
                        if (sdk >= 30) {
                            CancellationSignal signal = new CancellationSignal();
                            Scheduler scheduler = client.schedulers.mainThreadScheduler();
                            locationManager.getCurrentLocation(provider, signal, new SchedulerExecutor(scheduler), new LocationConsumer(client, emitter));
                            emitter.setCancellable(signal::cancel);
                        } else {
                            NativeLocationClient.SimpleLocationListener locationListener = new NativeLocationClient.SimpleLocationListener(new LocationEmitAction(client,
                                    emitter, 1));
                            Looper looper = Looper.myLooper();
                            // requestSingleUpdate needs a Looper, so a thread without one gets its
                            // callback on the main Looper.
                            locationManager.requestSingleUpdate(provider, locationListener, looper == null ? Looper.getMainLooper() : looper);
                            emitter.setCancellable(() -> locationManager.removeUpdates(locationListener));
                        }
                    }
                    return;
                }
            default:
                {
                    Object locationClient = this.client.locationClient;
                    LocationManager locationManager = (LocationManager) ((Lazy) locationClient).getValue();
                    Location lastKnownLocation;
                    // Falls back to the network provider when there is no GPS fix.
                    if (locationManager == null || (lastKnownLocation = locationManager.getLastKnownLocation("gps")) == null) {
                        // Reads the same lazy again, so a null LocationManager gives null here too
                        // and a null location is emitted. Only a present manager with no gps fix
                        // reaches the network lookup.
                        LocationManager fallbackManager = (LocationManager) ((Lazy) locationClient).getValue();
                        if (fallbackManager != null) {
                            lastKnownLocation = fallbackManager.getLastKnownLocation("network");
                        } else {
                            lastKnownLocation = null;
                        }
                    }
                    // Example: gps returns null and network returns a fix, so the network fix is
                    // emitted as LastLocation. With neither, null is emitted.
                    NativeLocationClient.emitSingleLocation(emitter, lastKnownLocation, "LastLocation");
                    return;
                }
        }
    }
}
