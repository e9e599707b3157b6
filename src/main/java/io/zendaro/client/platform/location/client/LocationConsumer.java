/*
 * java.util.function.Consumer that passes each Location it receives, which may be null, to
 * NativeLocationClient.emitSingleLocation under the CurrentLocation label.
 */
package io.zendaro.client.platform.location.client;

import android.location.Location;

import io.reactivex.rxjava3.core.MaybeEmitter;


import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    public final MaybeEmitter emitter;

    public LocationConsumer(NativeLocationClient client, MaybeEmitter emitter) {
        this.emitter = emitter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object o) {
        Location location = (Location) o;
        NativeLocationClient.emitSingleLocation(this.emitter, location, "CurrentLocation");
    }

}
