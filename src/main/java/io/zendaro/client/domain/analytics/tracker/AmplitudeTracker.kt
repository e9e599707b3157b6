/*
 * Sends analytics to Amplitude through one lazily initialised client. trackEvent waits for the
 * cached user, adds the user's city as "Location", and merges in the payload before logging the
 * event. The subscription is registered in the shared CompositeDisposable, and errors go to
 * RxJavaPlugins. User properties go through Identify, either incremented or set by value type.
 */
package io.zendaro.client.domain.analytics.tracker

import android.app.Application
import android.util.Log
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.amplitude.api.Utils
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.CityId
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.json.JSONObject

class AmplitudeTracker(
    application: Application,
    private val disposables: CompositeDisposable,
    private val userCache: UserCache
) : Analytics {
    /**
     * PUBLICATION mode lets concurrent first callers each run the initializer, but all of them
     * then see the single value published first.
     */
    private val clientLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        Amplitude.getInstance().initialize(application, "AMPLITUDE_API_KEY")
    }

    override fun setUserId(userId: String?) {
        clientLazy.value.setUserId(userId)
    }

    override fun trackEvent(event: Analytics.Event, vararg payload: Pair<Analytics.Param, Any>) {
        // Only the current user is taken. If the cache completes without one, the
        // NoSuchElementException goes to RxJavaPlugins.onError and the event is lost.
        userCache
            .user
            .firstOrError()
            .subscribe({ user ->
                val data = JSONObject()
                user.city?.let {
                    data.put("Location", it.id.value)
                }
                // Payload entries are written after Location, so a payload key of "Location"
                // overwrites the city.
                payload.forEach { data.put(it.first.key, it.second) }
                val client = clientLazy.value
                val eventType = event.key
                // The timestamp is taken when the user arrives, not when trackEvent was called.
                val timestamp = System.currentTimeMillis()
                // The client rejects a blank event type itself and logs why.
                client.logEvent(eventType, data, null, timestamp, false)
            }, RxJavaPlugins::onError, disposables)
    }

    override fun incrementUserProperty(property: Analytics.UserProperty, value: Int) {
        val client = clientLazy.value
        val identify = Identify()
        // The property is incremented rather than replaced.
        identify.add(property.key, value)
        client.identify(identify)
    }

    override fun setUserProperty(property: Analytics.UserProperty, value: Any) {
        val key = property.key
        val client = clientLazy.value
        val identify = Identify()
        // Only these six boxed types pass. A Short, for example, is not an Int, so it throws here
        // and nothing is sent.
        when (value) {
            is String -> identify.set(key, value)
            is Int -> identify.set(key, value)
            is Long -> identify.set(key, value)
            is Float -> identify.set(key, value)
            is Double -> identify.set(key, value)
            is Boolean -> identify.set(key, value)
            else -> throw IllegalArgumentException("[Amplitude] Unknown user property type")
        }
        client.identify(identify)
    }
}
