package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * The older form of the SDK's theme: colours and drawables as resource ids. The SDK turns it into
 * a core.options.theme.HCTheme (LegacyThemeMapper).
 */
@Keep
class HCTheme(
    val theme: Type,
    val chatArea: HCChatAreaTheme,
    val messageArea: HCMessageAreaTheme,
    val toolbarArea: HCToolbarAreaTheme,
    val systemAlerts: HCSystemAlertsTheme,
    val preChatTheme: HCPreChatTheme,
    val notifications: HCNotificationsTheme,
) {
    @Keep
    enum class Type { DEFAULT, DARK, CUSTOM }
}
