/*
 * Loads the app's RemoteConfig from Firebase Remote Config and exposes it as an OpResult stream. A
 * single Firebase instance is configured once when Impl is built. Each getRemoteConfig call then
 * fetches and activates values, reads the "config" string, unescapes its quotes and decodes it
 * with ObjectConverter.
 */
package io.zendaro.client.data.repository

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.zendaro.client.data.network.serialization.ObjectConverter
import io.zendaro.client.models.RemoteConfig
import io.reactivex.rxjava3.core.Observable

interface RemoteConfigRepo {
    fun getRemoteConfig(): Observable<OpResult<RemoteConfig>>

    class Impl(
            private val objectConverter: ObjectConverter
    ) : RemoteConfigRepo {

        // The Firebase instance is configured with its minimum fetch interval when Impl is
        // constructed.
        private val remoteConfig =
                FirebaseRemoteConfig.getInstance().apply {
                    setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply {
                        minimumFetchIntervalInSeconds = 3600L // 1 hour
                    }.build())
                }

        override fun getRemoteConfig(): Observable<OpResult<RemoteConfig>> {
            // Emits at most one RemoteConfig. Emission is skipped entirely if the subscriber
            // disposed before Firebase answered.
            return Observable.create<RemoteConfig> { emitter ->
                remoteConfig.fetchAndActivate().addOnCompleteListener { resCode ->
                    if (emitter.isDisposed) return@addOnCompleteListener
                    try {
                        if (resCode.isSuccessful) {
                            emitter.onNext(remoteConfig.getString("config").run {
                                // Escaped quotes in the stored string are turned into plain quotes
                                // before decoding, so {\"a\":1} becomes {"a":1}.
                                objectConverter.decode(RemoteConfig.serializer(), this.replace("\\\"", "\""))
                            })
                        } else {
                            // A failed fetch becomes an error. The onComplete that follows then
                            // has no effect because the stream has already terminated.
                            emitter.tryOnError(RuntimeException())
                        }
                        emitter.onComplete()
                    } catch (t: Throwable) {
                        // Decoding failures and other exceptions in the listener are routed to the
                        // stream as errors instead of being thrown inside the Firebase callback.
                        emitter.tryOnError(t)
                    }
                }
            }
                    .toResult()
        }
    }
}
