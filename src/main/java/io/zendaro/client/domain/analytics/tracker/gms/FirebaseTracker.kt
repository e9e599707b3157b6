/*
 * Sends the app's analytics calls to Firebase Analytics and also gives the user id to Crashlytics.
 * Event, parameter and property names have spaces and hyphens turned into underscores before they
 * are sent, so "bill paid-now" is sent as "bill_paid_now".
 */
package io.zendaro.client.domain.analytics.tracker.gms

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.zendaro.client.domain.analytics.Analytics

class FirebaseTracker:Analytics {
    /**
     * Created on first use. In PUBLICATION mode, threads that race here may each run the
     * initializer, but all of them use the one stored instance.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy(LazyThreadSafetyMode.PUBLICATION) { Firebase.analytics }

    override fun setUserId(uid: String?) {
        firebaseAnalytics.setUserId(uid)
        // Crashlytics is updated only for a non-null id.
        uid?.let { Firebase.crashlytics.setUserId(it) }
    }

    override fun trackEvent(event: Analytics.Event, vararg payload: Pair<Analytics.Param, Any>) {
        val eventName = event.name.replace(' ', '_').replace('-', '_')
        firebaseAnalytics.logEvent(eventName,
                bundleOf(*payload.map {
                    it.first.name.replace(' ', '_').replace('-', '_') to it.second
                }.toTypedArray()))
    }

    override fun incrementUserProperty(property: Analytics.UserProperty, value: Int) {
    }

    override fun setUserProperty(property: Analytics.UserProperty, value: Any) {
        val eventName = property.toString().replace(' ', '_').replace('-', '_')
        firebaseAnalytics.setUserProperty(eventName, value.toString())
    }

}
