package io.zendaro.client.common.log

import timber.log.Timber

object AppLog {
	/**
	 * The logger itself, for callers that hold it as a value.
	 */
	@JvmField
	val instance: AppLog = this

	/**
	 * Adds [tree] to the trees every log call goes through.
	 */
	fun plant(tree: Timber.Tree) = Timber.plant(tree)


	/**
	 * Logs [message] with [t] through the planted Timber trees.
	 */
	@JvmStatic
	fun logWarning(message: String, t: Throwable) {
		Timber.w(t, message)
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
		Timber.i(message)
	}

	/**
	 * Logs [message] with [t] through the planted Timber trees.
	 */
	@JvmStatic
	fun logError(message: String, t: Throwable) {
		Timber.e(t, message)
	}
}
