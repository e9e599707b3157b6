/*
 * Gson model of a request error body holding a nullable message and code.
 */
package com.synevik.library.repository.models

import com.google.gson.annotations.SerializedName

data class NRequestError(

    @SerializedName("message")
    private val message: String?,

    @SerializedName("code")
    val code: String?
) {
}
