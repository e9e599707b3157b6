/*
 * Reports whether the device has a connected active network and exposes a stream of connectivity
 * change ticks.
 */
package io.zendaro.client.platform

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Observable

interface Connectivity {
    val isConnected: Boolean

    val stateChanges: Observable<Unit>

    class Impl(context: Context) : Connectivity {
        // Throws at construction if the system service is unavailable.
        private val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
        // Built once and shared, but each subscription runs the source anew.
        private val stateChangeObservable: Observable<Unit> = Observable.create<Unit>(ConnectivityStateSource(context))

        // False when there is no active network.
        override val isConnected: Boolean
            get() = connectivityManager.activeNetworkInfo?.isConnected ?: false

        override val stateChanges: Observable<Unit>
            get() = stateChangeObservable
    }
}
