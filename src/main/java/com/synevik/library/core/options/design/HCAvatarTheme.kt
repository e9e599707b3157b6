package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** Avatars without a picture, as colour resources. */
@Keep
class HCAvatarTheme(
    val avatarPlaceholderBackgroundColor: Int?,
    val avatarPlaceholderTextColor: Int?,
)
