/*
 * Turns each broadcast it receives into a Unit signal on an Rx emitter, skipping once the
 * subscriber has disposed.
 */
package io.zendaro.client.platform.location.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.ObservableEmitter

class GpsStateReceiver(private val emitter: ObservableEmitter<Unit>) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!emitter.isDisposed) {
            emitter.onNext(Unit)
        }
    }
}
