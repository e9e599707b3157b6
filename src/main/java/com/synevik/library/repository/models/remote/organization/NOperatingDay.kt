/*
 * Holds an enabled flag and from and to bounds, all kept as unparsed strings straight from JSON.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOperatingDay(
    @SerializedName("is_enabled")
    var isEnabled: Boolean,
    @SerializedName("from")
    var from: String,
    @SerializedName("to")
    var to: String
)
