package com.synevik.library.repository.models.remote.application.prechat

/** Whether the customer must accept the privacy policy before chatting, online and offline. */
data class GdprModel(
    val gdprPolicyLink: String?,
    val gdprAcceptance: Boolean,
    val gdprAcceptanceOffline: Boolean,
)
