/*
 * Supplies the Firebase registration token as an RxJava Single by wrapping the Play Services Task,
 * so callers can combine it with other streams.
 */
package io.zendaro.client.platform.push.gms

import com.google.firebase.messaging.FirebaseMessaging
import io.zendaro.client.platform.push.PushTokenFetcher
import io.reactivex.rxjava3.core.Single

class GmsPushTokenFetcher : PushTokenFetcher {

    override val value: String = "fcm"

    override val token: Single<String> = Single.create<String> { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    emitter.onSuccess(task.result)
                } else {
                    // tryOnError is used rather than onError, so a failure that arrives after the
                    // subscriber has disposed is not routed to the global RxJava error handler.
                    emitter.tryOnError(task.exception ?: RuntimeException("Failed to get token"))
                }
            }
    }

}
