/*
 * Converts HTTP errors from the BePaid service. For 4xx responses it tries to pull the error
 * message out of a BePaidErrorResponse body and wraps it in BePaidException. If decoding fails,
 * the failure is logged and the code becomes null. Any other status becomes UnexpectedException
 * naming the status code.
 */
package io.zendaro.client.data.network.errors

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.data.network.errors.dto.BePaidErrorResponse
import io.zendaro.client.data.network.serialization.ObjectConverter
import java.io.IOException
import retrofit2.HttpException

class BePaidErrorConverter(private val objectConverter: ObjectConverter) : BaseErrorConverter() {

    @Throws(IOException::class)
    override fun convertHttpException(error: HttpException): ServiceException {
        val isExpectedError = (error.code() / 100) == 4
        if (isExpectedError) {
            // The body stream is consumed here, so it can be read only once, and reading it may
            // throw IOException.
            val errorResponseBody: String? = error.response()?.errorBody()?.string()
            // A null body leaves the code null without trying to decode, and a parse failure also
            // yields null.
            val bepaidErrorCode: String? = if (errorResponseBody != null) {
                try {
                    objectConverter.decode(BePaidErrorResponse.serializer(), errorResponseBody).bePaidError.message
                } catch (e: Exception) {
                    AppLog.recordException(e, message = "Can't parse BePaid HTTP error response: $errorResponseBody")
                    null
                }
            } else {
                null
            }

            // The same decoded string serves as both errorCode and message.
            return BePaidException(
                errorCode = bepaidErrorCode,
                message = bepaidErrorCode,
                cause = error
            )
        }

        return UnexpectedException(message = "Unexpected response status: ${error.code()}", cause = error)
    }

}
