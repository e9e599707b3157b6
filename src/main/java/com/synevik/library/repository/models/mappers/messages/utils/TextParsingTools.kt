/*
 * Renders raw message text into a themed `SCharSequence`. The sender role selects a theme from
 * `ThemeController`. Its code, text and link colours are copied into a `MarkwonThemeHelper`. The
 * sequence is rendered before it is returned.
 */
package com.synevik.library.repository.models.mappers.messages.utils

import android.content.Context
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.text.MarkwonThemeHelper
import com.synevik.library.utils.text.SCharSequence
import com.synevik.library.utils.theme_controller.ThemeController

class TextParsingTools(
    private val context: Context,
    private val themeController: ThemeController
) {

    fun createSequence(value: String, senderRole: MessageModel.From): SCharSequence {
        // Only customer messages use the reply theme; all other roles, TECH included, use the
        // non-reply theme.
        val isReply = senderRole == MessageModel.From.CUSTOMER
        val theme = themeController.getTheme(isReply = isReply, isReplyLayout = false)
        val builder = MarkwonThemeHelper.Builder()
        builder.backgroundColor = theme.codeBackgroundColor
        builder.textColor = theme.textColor
        builder.linkColor = theme.linkColor
        builder.codeColor = theme.codeTextColor
        val helper = MarkwonThemeHelper(builder)

        // `render(false)` runs inside `apply`, so callers receive a sequence that has already been
        // rendered with these colours.
        return SCharSequence(
            context,
            helper,
            value,
        ).apply { render(false) }
    }

}
