/*
 * Wraps the list of knowledge-base categories that Gson reads from the "data" key.
 */
package com.synevik.library.repository.models.remote.knowledge_base.categories

import com.google.gson.annotations.SerializedName

data class NKbCategoriesResponse(
    @SerializedName("data")
    val data: List<NKbCategory> = emptyList()
)
