package io.zendaro.client.common.log

import timber.log.Timber

object AppLog {

	/**
	 * Logs [message] with [t] through the planted Timber trees.
	 */
	@JvmStatic
	fun logWarning(message: String, t: Throwable) {
		Timber.b(t, message)
	}

	/**
	 * Logs [message] through the planted Timber trees.
	 */
	@JvmStatic
	fun logDebug(message: String) {
		Timber.d(message)
	}

	/**
	 * Logs [message] through the planted Timber trees.
	 */
	@JvmStatic
	fun logInfo(message: String) {
		Timber.g(message)
	}

	/**
	 * Logs [message] with [t] through the planted Timber trees.
	 */
	@JvmStatic
	fun logError(message: String, t: Throwable) {
		Timber.h(t, message)
	}
}
