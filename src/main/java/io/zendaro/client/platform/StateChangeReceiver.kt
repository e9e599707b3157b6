/*
 * Turns each received broadcast into a Unit emission on the given emitter and ignores the intent's
 * contents.
 */
package io.zendaro.client.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.ObservableEmitter

class StateChangeReceiver(private val emitter: ObservableEmitter<Unit>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        emitter.onNext(Unit)
    }
}
