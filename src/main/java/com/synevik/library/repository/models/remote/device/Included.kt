/*
 * Gson model of one included resource whose attributes map to an HCUser, identified by id and
 * type.
 */
package com.synevik.library.repository.models.remote.device

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser

data class Included(
    @SerializedName("attributes")
    var attributes: HCUser?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("type")
    var type: String?
)
