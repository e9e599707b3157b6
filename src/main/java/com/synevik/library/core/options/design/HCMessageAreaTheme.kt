/*
 * Holds the message area settings for the older theme form: each colour and drawable is a required
 * resource id, and only navigationBarColor may be left null.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** The message input and menu; colours and drawables as resources. */
@Keep
class HCMessageAreaTheme(
    val buttonType: ButtonType,
    val attachmentsIcon: Int,
    val buttonSendBackgroundSelector: Int,
    val backgroundColor: Int,
    val inputFieldTextColor: Int,
    val inputFieldTextHintColor: Int,
    val outlineColor: Int,
    val messageMenuBackgroundColor: Int,
    val messageMenuSummaryTextColor: Int,
    val messageMenuIconColor: Int,
    val messageMenuTextColor: Int,
    val navigationBarColor: Int? = null,
) {
    /**
     * Kept so the constant names survive shrinking.
     */
    @Keep
    enum class ButtonType { TEXT, ICON }
}
