/*
 * Formats a failed request as one Timber debug line; it is used as the doOnError logger for
 * retried network calls.
 */
package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import timber.log.Timber

/**
 * Logs a one-line summary of a failed request, including the status of a
 * Retrofit [HttpException] cause.
 */
@PublishedApi
internal object ResponseErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val type = error::class.java.simpleName
        // Status and path come only from the cause. Without an HttpException cause both print
        // null, for example <--x [IOException] null "timeout" (null).
        val statusError = error.cause as? HttpException
        val path = statusError?.response()?.raw()?.request?.url?.encodedPath

        val message = buildString {
            append("<--x [")
            append(type)
            append("] ")
            append(statusError?.code())
            append(" \"")
            append(error.message)
            append("\" (")
            append(path)
            append(')')
        }

        Timber.d(message)
    }
}
