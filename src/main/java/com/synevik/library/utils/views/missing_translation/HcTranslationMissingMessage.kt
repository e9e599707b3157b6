/*
 * A constraint layout that shows a message about a missing translation. Its init inflates the
 * layout into this view and binds the icon, title, chip group and indicator views.
 * `setCurrentLanguage` then fills the title with the readable name of a knowledge base language.
 */
package com.synevik.library.utils.views.missing_translation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.ChipGroup
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

class HcTranslationMissingMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener {

    val icon: ImageView
    val messageText: TextView
    val languageChips: ChipGroup
    val indicatorView: View

    /**
     * Starts at the private colour constant until a caller assigns another value.
     */
    var themeColor: Int = HcColorDelegate.PRIVATE_COLOR

    /** The text colour of the language chips. */
    var chipTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR

    init {
        // Inflating attaches the layout's children to this view, so it must run before the
        // `findViewById` lookups below, which search those children.
        inflate(context, R.layout.layout_hc_translation_missing_message, this)

        icon = findViewById(R.id.hc_translation_missing_message_icon)
        messageText = findViewById(R.id.hc_translation_missing_message_title)
        languageChips = findViewById(R.id.hc_translation_missing_message_language_chips)
        indicatorView = findViewById(R.id.hc_translation_missing_message_indicator)
    }

    fun setCurrentLanguage(language: KbConfigData.Language) {
        // `forLanguageTag` parses the language's tag and `displayName` renders it in the device's
        // default locale, so "fr" appears as "French" on an English device before being put into
        // the title string.
        val title = context.getString(R.string.hc_language_missing_title, java.util.Locale.forLanguageTag(language.langTag).displayName)
        messageText.text = title
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
