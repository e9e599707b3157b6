/*
 * Top-level Gson model: one Data object plus a list of Included user entries.
 */
package com.synevik.library.repository.models.remote.device

import com.google.gson.annotations.SerializedName

data class DeviceResponse(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("included")
    var included: List<Included>?
)
