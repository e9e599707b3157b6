/*
 * Top-level JSON reply holding one Data object, with included items left untyped as generic Gson
 * values.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOrganizationSettingsResponse(
    @SerializedName("data")
    var data: Data,
    @SerializedName("included")
    var included: List<Any>
)
