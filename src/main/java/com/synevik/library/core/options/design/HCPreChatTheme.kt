package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** The pre-chat form; colours and drawables as resources. */
@Keep
class HCPreChatTheme(
    val buttonContinueBackgroundSelector: Int,
    val inputFieldTextColor: Int,
    val inputFieldTextHintColor: Int,
    val inputFieldBackgroundDrawableRes: Int,
    val messageBackgroundColor: Int,
    val messageTextColor: Int,
    val backgroundColor: Int? = null,
)
