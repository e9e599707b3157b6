package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** The toolbar; colours and drawables as resources. */
@Keep
class HCToolbarAreaTheme(
    val backButtonDrawableRes: Int,
    val closeButtonDrawableRes: Int,
    val backgroundColor: Int? = null,
    val statusBarColor: Int? = null,
    val outlineColor: Int? = null,
)
