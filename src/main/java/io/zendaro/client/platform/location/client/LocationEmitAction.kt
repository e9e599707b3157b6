package io.zendaro.client.platform.location.client

import android.location.Location
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.ObservableEmitter

// kind 0 forwards to an Observable emitter, any other kind to a Maybe emitter
class LocationEmitAction(client: NativeLocationClient, private val emitter: Any, private val kind: Int) : (Any?) -> Unit {
    /**
     * The emitter is held as Any, so kind 0 must be paired with an ObservableEmitter or the cast
     * throws ClassCastException here.
     */
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> NativeLocationClient.emitLocationUpdate(emitter as ObservableEmitter<Location>, value as Location)
            else -> NativeLocationClient.emitSingleLocation(emitter as MaybeEmitter<Location>, value as Location, "CurrentLocation")
        }

    }
}
