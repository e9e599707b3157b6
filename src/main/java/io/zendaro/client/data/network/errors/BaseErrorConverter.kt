/*
 * Maps any throwable from a network call to a ServiceException by its runtime type. HTTP status
 * errors go to the subclass's convertHttpException, and every other kind of error is handled here.
 * Branches are tried top to bottom, and the first match wins.
 */
package io.zendaro.client.data.network.errors

import java.io.IOException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

abstract class BaseErrorConverter : ErrorConverter {

    @Throws(IOException::class)
    override fun convert(requestUrl: String, error: Throwable): ServiceException {
        // NoRouteToHostException is a SocketException subclass, so it must be matched before the
        // SocketException branch to become NoInternetException rather than ConnectivityException.
        return when (error) {
            is SerializationException -> ConversionException(message = error.message ?: "JSON converting error: $requestUrl", cause = error)
            is HttpException -> convertHttpException(error)
            is UnknownHostException, is NoRouteToHostException -> NoInternetException(errorCode = null, message = "No internet: $requestUrl", cause = error)
            is SocketTimeoutException, is SocketException -> ConnectivityException(message = "No connection: $requestUrl", cause = error)
            is Error -> {
                val errorMessage = "Fatal error: $requestUrl"
                error.also {
                    // A JVM Error is reported to the current thread's uncaught handler, wrapped
                    // with the URL, but it is not rethrown. Nothing is reported when no handler is
                    // set, and the caller still receives an UnexpectedException.
                    Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                        Thread.currentThread(),
                        Error(errorMessage, error)
                    )
                }
                UnexpectedException(message = "Unexpected error: $requestUrl", cause = error)
            }
            else -> UnexpectedException(message = "Unexpected error: $requestUrl", cause = error)
        }
    }

    @Throws(IOException::class)
    abstract fun convertHttpException(error: HttpException): ServiceException

}
