package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** Chat notifications. */
@Keep
class HCNotificationsTheme(
    val avatarTheme: HCAvatarTheme? = null,
)
