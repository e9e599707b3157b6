/*
 * Turns an HTTP error response from the main API into a typed ServiceException. For 4xx responses
 * with a non-empty body, the body is decoded as ApiErrorResponse through the injected
 * ObjectConverter. If decoding fails, the failure is logged and a fallback response is built from
 * the status code and raw body. The response's uiMessage becomes the exception's errorCode and its
 * message becomes the message. The status code then picks the subclass, and any status outside 4xx
 * ends as UnexpectedException.
 */
package io.zendaro.client.data.network.errors

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.data.network.errors.dto.ApiErrorResponse
import io.zendaro.client.data.network.serialization.ObjectConverter
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.HttpException

class ApiErrorConverter(private val objectConverter: ObjectConverter) : BaseErrorConverter() {

    @Throws(IOException::class)
    override fun convertHttpException(error: HttpException): ServiceException {
        val statusCode: Int = error.code()
        // Integer division keeps only the hundreds digit, so 404 / 100 = 4 counts as expected and
        // 503 / 100 = 5 does not.
        val isExpectedError: Boolean = (statusCode / 100) == 4
        val errorResponse: ApiErrorResponse
        // Reading the body with string() consumes the stream, so it is read once here and reused
        // below; the read may throw IOException, hence the @Throws. The value is null when there
        // is no response or no error body.
        val errorResponseBody: String? = error.response()?.errorBody()?.string()

        if (isExpectedError && !errorResponseBody.isNullOrEmpty()) {
            errorResponse = try {
                objectConverter.decode(ApiErrorResponse.serializer(), errorResponseBody)
            } catch (e: Exception) {
                AppLog.recordException(
                    t = e,
                    message = "Can't parse HTTP error response: $errorResponseBody (${error.code()} ${error.response()?.raw()?.request?.url})"
                )
                // Parse failures fall back to the raw text, so status 400 with body "oops" gives
                // the message "400: oops".
                buildErrorResponse(errorResponseBody, error)
            }
        } else {
            // Non-4xx statuses and empty bodies skip decoding; for example, 503 with no body gives
            // the message "503".
            errorResponse = buildErrorResponse(errorResponseBody, error)
        }

        val errorMessage: String? = errorResponse.message
        // uiMessage is passed as the first constructor argument, which ExpectedException stores as
        // errorCode.
        val postErrorMessage: String? = errorResponse.uiMessage
        // Every listed code is a 4xx, so other 4xx codes such as 405 become a plain
        // ExpectedException. Everything else becomes UnexpectedException, whose message carries
        // the fallback text, as in "Unexpected response status: 503".
        return when (statusCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> BadRequestException(postErrorMessage, errorMessage, error)
            HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthorizedException(postErrorMessage, errorMessage, error)
            HttpURLConnection.HTTP_PAYMENT_REQUIRED -> PaymentRequiredException(postErrorMessage, errorMessage, error)
            HttpURLConnection.HTTP_FORBIDDEN -> ForbiddenException(postErrorMessage, errorMessage, error)
            HttpURLConnection.HTTP_NOT_FOUND -> NotFoundException(postErrorMessage, errorMessage, error)
            HttpURLConnection.HTTP_CONFLICT -> ConflictException(postErrorMessage, errorMessage, error)
            422 -> UnProcessableEntityException(postErrorMessage, errorMessage, error)
            480 -> TemporarilyUnavailableException(postErrorMessage, errorMessage, error)
            429 -> TooManyRequestsException(postErrorMessage, errorMessage, error)
            481 -> TransactionNotExistException(postErrorMessage, errorMessage, error)
            490 -> ScooterConnectionException(postErrorMessage, errorMessage, error)
            485 -> MasterpassAuthException(postErrorMessage, errorMessage, error)
            470 -> MasterpassOTPRequiredException(postErrorMessage, errorMessage, error)
            else -> if (isExpectedError) ExpectedException(postErrorMessage, errorMessage, error) else UnexpectedException("Unexpected response status: $errorMessage", error)
        }
    }

    private companion object {

        /**
         * Builds a response whose only value is a message made of the status code, plus the body
         * when one is present.
         */
        fun buildErrorResponse(errorBody: String?, error: HttpException): ApiErrorResponse {
            val errorMessage: String = if (errorBody.isNullOrEmpty()) {
                error.code().toString()
            } else {
                "${error.code()}: $errorBody"
            }

            return ApiErrorResponse(errorMessage)
        }

    }

}
