/*
 * Turns failures into text for the user. failureMessage unwraps an OpResult.Failure's retryable
 * cause and passes it to throwableMessage, which picks a string by exception type. Unauthorized,
 * forbidden, not-found, too-many-requests, bad-request and expected exceptions prefer their own
 * errorCode over a resource string. No-internet, connectivity and ride exceptions always use fixed
 * strings.
 */
package io.zendaro.client.ui.helpers

import io.zendaro.client.R
import io.zendaro.client.data.network.errors.BadRequestException
import io.zendaro.client.data.network.errors.ConnectivityException
import io.zendaro.client.data.network.errors.ExpectedException
import io.zendaro.client.data.network.errors.ForbiddenException
import io.zendaro.client.data.network.errors.NoInternetException
import io.zendaro.client.data.network.errors.NotFoundException
import io.zendaro.client.data.network.errors.RideFinishException
import io.zendaro.client.data.network.errors.RidePauseException
import io.zendaro.client.data.network.errors.TooManyRequestsException
import io.zendaro.client.data.network.errors.UnauthorizedException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.ResourceProvider

/**
 * Only the retryable's cause is read, so the message depends entirely on that cause's runtime
 * type.
 */
fun OpResult.Failure<*>.failureMessage(res: ResourceProvider) = retryable.cause.throwableMessage(res)

fun Throwable.throwableMessage(res: ResourceProvider): String {
    // Kotlin takes the first matching is-check, so an exception matching several branches gets the
    // first one's text. A BadRequestException with a null errorCode yields error_unknown, and any
    // unlisted type gets error_undefined.
    return when (this) {
        is UnauthorizedException -> errorCode ?: res.getString2(R.string.error_unauthorized)
        is ForbiddenException -> errorCode ?: res.getString2(R.string.error_forbidden)
        is NotFoundException -> errorCode ?: res.getString2(R.string.error_entity_not_found)
        is TooManyRequestsException -> errorCode ?: res.getString2(R.string.error_too_many_requests)
        is BadRequestException -> errorCode ?: res.getString2(R.string.error_unknown)
        is NoInternetException -> res.getString2(R.string.error_no_internet_connection)
        is RidePauseException -> res.getString2(R.string.error_ride_pause)
        is RideFinishException -> res.getString2(R.string.error_ride_finish)
        is ConnectivityException -> res.getString2(2132082760)
        is ExpectedException -> errorCode ?: res.getString2(R.string.error_unknown)
        else -> res.getString2(R.string.error_undefined)
    }
}
