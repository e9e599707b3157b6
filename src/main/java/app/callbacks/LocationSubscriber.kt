/*
 * Turns a GMS location client into RxJava sources. As an Observable it streams repeated updates at
 * the given priority through a GmsLocationCallback. As a Maybe it asks once for the current
 * location. Each subscription registers its own cancellable, so disposing the subscriber reaches
 * that subscription's own callback or token.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.countrycode.CancelAction
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.client.gms.GmsLocationCallback
import io.zendaro.client.platform.location.client.gms.GmsLocationClient
import io.zendaro.client.platform.location.client.gms.toGmsPriority
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import kotlin.time.Duration.Companion.seconds

class LocationSubscriber(
    val client: GmsLocationClient,
    val priority: Priority
) : ObservableOnSubscribe<Location>, MaybeOnSubscribe<Location> {

    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: ObservableEmitter<Location>) {
        val callback = GmsLocationCallback(emitter)
        // With a 10 s base, this sets a 10000 ms interval, a 5000 ms fastest interval and a 20000
        // ms maximum delay.
        val request = LocationRequest.Builder(priority.toGmsPriority(), 10.seconds.inWholeMilliseconds)
            .setMinUpdateIntervalMillis(10.seconds.inWholeMilliseconds / 2)
            .setMaxUpdateDelayMillis(10.seconds.inWholeMilliseconds * 2)
            .build()

        // Updates arrive on the subscribing thread's Looper if it has one; otherwise they arrive
        // on the main looper.
        client.locationClient.value.requestLocationUpdates(
            request,
            callback,
            Looper.myLooper() ?: Looper.getMainLooper()
        )

        // The same callback object registered above goes into the cancellable, which RxJava runs
        // on dispose.
        emitter.setCancellable(ListenerUnregisterAction(0, client, callback))
    }

    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: MaybeEmitter<Location>) {
        val cts = CancellationTokenSource()
        client.locationClient.value.getCurrentLocation(priority.toGmsPriority(), cts.token)
            .addOnSuccessListener(SingleLocationHandler(client, emitter, "CurrentLocation"))
            .addOnFailureListener(LocationFailureListener(client, emitter, "CurrentLocation"))

        // The token source whose token went to getCurrentLocation is the one handed to
        // CancelAction, so disposal refers to this request.
        emitter.setCancellable(CancelAction(3, cts))
    }
}
