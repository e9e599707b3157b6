/*
 * AppLog extensions that log an error through Timber and also record the throwable in Crashlytics,
 * but only when a CrashlyticsLogger tree is planted.
 */
@file:JvmName("CrashlyticsLoggerKt")

package io.zendaro.client.common.log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

fun AppLog.recordMessage(message: String) {
	// Wrapping the text in a RuntimeException lets it be recorded as a non-fatal exception with a
	// stack trace.
	recordException(RuntimeException(message), message = message)
}

fun AppLog.recordException(t: Throwable, message: String) {
	logError(message, t)
	Timber.forest().find { it is CrashlyticsLogger }?.let {
		Firebase.crashlytics.recordException(t)
	}
}
