/*
 * Gson model for a response whose "data" object carries an integer id, a kind string and a
 * language tag.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

data class NParseUrlResult(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("id")
        val id: Int,
        @SerializedName("kind")
        val kind: String,
        @SerializedName("langTag")
        val langTag: String
    )
}
