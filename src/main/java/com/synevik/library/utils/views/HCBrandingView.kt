package com.synevik.library.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCChatAreaTheme
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.screens.chat.chat.ChatViewClickListener
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The "powered by" line under the chat and the knowledge base. A tap opens the vendor's page.
 */
class HCBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        textSize = 11f
        setText(R.string.hc_branding)
    }

    /** The text reads on the chat background, dark or light as the theme's branding type says. */
    fun setTheme(theme: HCTheme) {
        val dark = when (theme.chatArea.branding) {
            HCChatAreaTheme.Branding.LIGHT -> false
            HCChatAreaTheme.Branding.DARK -> true
            null -> HcColorDelegate.isLightColor(theme.getColor("chatArea.backgroundColor"))
        }
        setTextColor(if (dark) HcColorDelegate.SECONDARY_TEXT_COLOR else 0xB3FFFFFF.toInt())
    }

    fun openBrandingLink() {
        ChatViewClickListener(0, this).onClick(this)
    }
}
