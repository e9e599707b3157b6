/*
 * Timber tree that writes INFO-and-higher messages to the Crashlytics log as "P/tag: message"
 * lines. The throwable argument is not sent.
 */
package io.zendaro.client.common.log

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

/**
 * A logging implementation which sends log messages to Firebase Crashlytics.
 */
class CrashlyticsLogger : Timber.Tree() {
	private val minPriority = Log.INFO

	private val priorityLabels = mapOf(
		Log.VERBOSE to "V",
		Log.DEBUG to "D",
		Log.INFO to "I",
		Log.WARN to "W",
		Log.ERROR to "E",
		Log.ASSERT to "A"
	)

	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		if (priority < minPriority) return

		val crashlytics = Firebase.crashlytics
		// A null tag prints as "null", and a priority missing from the map also prints "null" as
		// its label.
		crashlytics.log("${priorityLabels[priority]}/$tag: $message")
	}
}
