/*
 * Holds advanced settings flags; reading chat on open defaults to off.
 */
package com.synevik.library.ui.models.settings

data class HcAdvancedSettings(
    val shouldReadChatOnOpen: Boolean = false
)
