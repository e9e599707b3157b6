/*
 * Maps one JSON resource's type, id, attributes and links objects through Gson's SerializedName
 * keys.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("type")
    var type: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("attributes")
    var attributes: Attributes,
    @SerializedName("links")
    var links: NLinks
)
