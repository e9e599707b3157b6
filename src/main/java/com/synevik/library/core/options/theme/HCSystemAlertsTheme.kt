/*
 * Holds colours for toasts, the welcome message and dialogs in the newer theme form, each nullable
 * and unset by default. Its Builder has one setter per field, and each setter writes into the
 * instance that build() returns. colors() lists all ten fields under the same names as the
 * properties.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * Toasts, the welcome message and dialogs. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCSystemAlertsTheme {
    var toastsBackgroundColor: Int? = null
    var toastsTextColor: Int? = null
    /**
     * The design package's class names these colours welcomeScreen... instead.
     */
    var welcomeMessageBackgroundColor: Int? = null
    var welcomeMessageTextColor: Int? = null
    /**
     * Separate from dialogsHeaderColor, so warning dialogs can have a header colour of their own.
     */
    var warningDialogsHeaderColor: Int? = null
    /**
     * Dialog colours carry a dialog prefix here, while the design package's class calls them
     * headerColor, acceptButtonTextColor and so on.
     */
    var dialogsHeaderColor: Int? = null
    var dialogAcceptButtonTextColor: Int? = null
    var dialogCancelButtonTextColor: Int? = null
    var dialogMessageTextColor: Int? = null
    var dialogBackgroundColor: Int? = null

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "toastsBackgroundColor" to toastsBackgroundColor,
        "toastsTextColor" to toastsTextColor,
        "welcomeMessageBackgroundColor" to welcomeMessageBackgroundColor,
        "welcomeMessageTextColor" to welcomeMessageTextColor,
        "warningDialogsHeaderColor" to warningDialogsHeaderColor,
        "dialogsHeaderColor" to dialogsHeaderColor,
        "dialogAcceptButtonTextColor" to dialogAcceptButtonTextColor,
        "dialogCancelButtonTextColor" to dialogCancelButtonTextColor,
        "dialogMessageTextColor" to dialogMessageTextColor,
        "dialogBackgroundColor" to dialogBackgroundColor
    )

    /**
     * Setters accept only a non-null Int, so an unset colour is one whose setter was never called.
     */
    @Keep
    class Builder {
        // This is the instance build() returns; setters called afterwards still change it.
        private val theme = HCSystemAlertsTheme()

        fun setToastsBackgroundColor(value: Int): Builder = apply { theme.toastsBackgroundColor = value }
        fun setToastsTextColor(value: Int): Builder = apply { theme.toastsTextColor = value }
        fun setWelcomeMessageBackgroundColor(value: Int): Builder = apply { theme.welcomeMessageBackgroundColor = value }
        fun setWelcomeMessageTextColor(value: Int): Builder = apply { theme.welcomeMessageTextColor = value }
        fun setWarningDialogsHeaderColor(value: Int): Builder = apply { theme.warningDialogsHeaderColor = value }
        fun setDialogsHeaderColor(value: Int): Builder = apply { theme.dialogsHeaderColor = value }
        fun setDialogAcceptButtonTextColor(value: Int): Builder = apply { theme.dialogAcceptButtonTextColor = value }
        fun setDialogCancelButtonTextColor(value: Int): Builder = apply { theme.dialogCancelButtonTextColor = value }
        fun setDialogMessageTextColor(value: Int): Builder = apply { theme.dialogMessageTextColor = value }
        fun setDialogBackgroundColor(value: Int): Builder = apply { theme.dialogBackgroundColor = value }

        fun build(): HCSystemAlertsTheme = theme
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCSystemAlertsTheme = Builder().apply { block() }.build()
    }
}
