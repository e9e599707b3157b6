/*
 * Turns exceptions from Retrofit calls into the library's own exception types by HTTP status.
 * isUnauthorized marks 401 and 403. For those, mapError parses the status message as a JSON error
 * with a custom deserializer and picks a password exception from its code. It maps 404, 400/406
 * and 429 to their own types and returns anything else unchanged.
 */
package com.synevik.library.utils.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.synevik.library.repository.models.NRequestError
import com.synevik.library.repository.remote.deserializers.ResponseErrorDeserializer
import retrofit2.HttpException

internal fun isUnauthorized(e: Exception): Boolean {
    return e is HttpException && (e.code() == 401 || e.code() == 403)
}

internal fun mapError(e: Exception): Throwable {
    return if (isUnauthorized(e)) {
        // A blank message maps straight to an access restriction, without parsing.
        val body: String = (e as HttpException).message()

        if (body.isBlank()) {
            return AccessRestrictionException()
        }

        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(NRequestError::class.java, ResponseErrorDeserializer())
            .create()

        val error: NRequestError

        try {
            error = gson.fromJson(body, NRequestError::class.java)
        } catch (e: JsonSyntaxException) {
            return AccessRestrictionException()
        }

        // An unknown error code returns the original HttpException as it was.
        return when (error.code) {
            "password_authorization_required" -> {
                PasswordRequiredException()
            }
            "unauthorized" -> {
                WrongPasswordException()
            }
            else -> {
                e
            }
        }

    } else if (e is HttpException && e.code() == 404) {
        ChatDeletedException()
    } else if (e is HttpException && (e.code() == 400 || e.code() == 406)) {
        ChatAccessException()
    } else if (e is HttpException && e.code() == 429) {
        TooManyRequestsException()
    } else {
        e
    }
}
