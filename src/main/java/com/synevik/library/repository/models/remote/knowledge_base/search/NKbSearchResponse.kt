/*
 * Gson model of a search answer nested as data.result, with matches split into categories,
 * sections and articles. Each level defaults to an empty object or an empty list, so absent keys
 * read as no matches rather than null.
 */
package com.synevik.library.repository.models.remote.knowledge_base.search

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategory
import com.synevik.library.repository.models.remote.knowledge_base.sections.NKbSection

/** Everything in the knowledge base that matches a search query, by kind. */
data class NKbSearchResponse(
    @SerializedName("data") val data: Data = Data()
) {
    data class Data(
        @SerializedName("result") val result: Result = Result()
    )

    data class Result(
        @SerializedName("categories") val categories: List<NKbCategory> = emptyList(),
        @SerializedName("sections") val sections: List<NKbSection> = emptyList(),
        @SerializedName("articles") val articles: List<NKbArticle> = emptyList(),
    )
}
