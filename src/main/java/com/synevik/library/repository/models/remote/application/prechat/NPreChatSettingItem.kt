/*
 * Gson model for one pre-chat field rule, naming its attribute, visible and required flags, and
 * phrase key.
 */
package com.synevik.library.repository.models.remote.application.prechat

import com.google.gson.annotations.SerializedName

data class NPreChatSettingItem(
    @SerializedName("attribute")
    val attribute: String,
    @SerializedName("visible")
    val visible: Boolean,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("phrase_key")
    val phraseKey: String
)
