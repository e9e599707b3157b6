/*
 * Wraps the list of configuration entries that Gson reads from the "data" key.
 */
package com.synevik.library.repository.models.remote.knowledge_base.config

import com.google.gson.annotations.SerializedName

data class NKbConfigResponse(
    @SerializedName("data")
    var data: List<NKbConfigData>
)
