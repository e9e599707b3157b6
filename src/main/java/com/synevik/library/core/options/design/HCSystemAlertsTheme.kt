package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** Toasts, welcome screen and dialogs, as colour resources. */
@Keep
class HCSystemAlertsTheme(
    val toastsBackgroundColor: Int,
    val welcomeScreenBackgroundColor: Int,
    val welcomeScreenTextColor: Int,
    val warningDialogsHeaderColor: Int,
    val headerColor: Int,
    val acceptButtonTextColor: Int,
    val cancelButtonTextColor: Int,
    val messageTextColor: Int,
    val backgroundColor: Int,
    val toastsTextColor: Int? = null,
)
