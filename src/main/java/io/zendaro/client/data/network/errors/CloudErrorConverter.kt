/*
 * Classifies cloud HTTP errors only by status class, ignoring the body.
 */
package io.zendaro.client.data.network.errors

import retrofit2.HttpException

class CloudErrorConverter : BaseErrorConverter() {
    override fun convertHttpException(error: HttpException): ServiceException {
        val isExpectedError: Boolean = (error.code() / 100) == 4
        return if (isExpectedError) {
            // A 4xx status gives an ExpectedException with no code and no message; any other
            // status gives UnexpectedException.
            ExpectedException(
                errorCode = null,
                message = null,
                cause = error
            )
        } else UnexpectedException(
            message = "Unexpected response status: ${error.code()}",
            cause = error
        )
    }
}
