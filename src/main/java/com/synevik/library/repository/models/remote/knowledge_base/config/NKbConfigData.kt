/*
 * Describes one knowledge-base configuration entry: its header text, whether it has published
 * articles, an optional cname and its list of languages.
 */
package com.synevik.library.repository.models.remote.knowledge_base.config

import com.google.gson.annotations.SerializedName

data class NKbConfigData(
    @SerializedName("cname")
    var cname: String?,
    @SerializedName("hasPublishedArticles")
    var hasPublishedArticles: Boolean,
    @SerializedName("headerText")
    var headerText: String,
    @SerializedName("languages")
    var languages: List<NKbConfigLanguage>
)
