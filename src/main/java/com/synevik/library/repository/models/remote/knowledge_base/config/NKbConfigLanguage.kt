/*
 * Describes one language tag of a knowledge-base configuration and whether it is active and
 * primary.
 */
package com.synevik.library.repository.models.remote.knowledge_base.config

import com.google.gson.annotations.SerializedName

data class NKbConfigLanguage(
    @SerializedName("active")
    var active: Boolean,
    @SerializedName("langTag")
    var langTag: String,
    @SerializedName("primary")
    var primary: Boolean
)
