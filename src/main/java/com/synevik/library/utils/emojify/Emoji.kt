package com.synevik.library.utils.emojify

import com.google.gson.annotations.SerializedName

/** An emoji of the SDK's emoji table (assets/emoticons/emoji.json). */
data class Emoji(
    @SerializedName("emoji") val unicode: String,
    @SerializedName("description") val description: String,
    @SerializedName("aliases") val aliases: List<String> = emptyList(),
)
