/*
 * Lays out the chat's top bar in code and keeps its subtitle in step with two inputs: a typing
 * text and the team's online flag. setSubtitle, setTeamOnline and setActiveCounter each store
 * their input and redraw the subtitle, where a typing text always wins over the status line.
 * setActiveCounter keeps a set of online agent ids and turns it into the online flag. setTheme
 * picks one text colour from the toolbar background and applies it to both texts and all three
 * buttons.
 */
package com.synevik.library.utils.views.toolbar.chat

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The chat's top bar: back to the chats list, the title with the team's status (or who is typing)
 * under it, the chat menu and close.
 */
class HCToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val homeButton = ImageButton(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val moreButton = ImageButton(context)
    private val closeButton = ImageButton(context)

    private var teamOnline = false
    private var typingText: CharSequence? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = context.dpToPx(56)
        val buttonSize = context.dpToPx(48)
        homeButton.setImageResource(R.drawable.hc_ic_back_btn)
        homeButton.contentDescription = context.getString(R.string.hc_back)
        moreButton.setImageResource(R.drawable.hc_ic_more)
        moreButton.contentDescription = context.getString(R.string.hc_chat_more)
        closeButton.setImageResource(R.drawable.hc_ic_close)
        closeButton.contentDescription = context.getString(R.string.hc_close)
        // Colour 0 is fully transparent, so the buttons drop their default button background.
        listOf(homeButton, moreButton, closeButton).forEach { it.setBackgroundColor(0) }
        titleView.setText(R.string.hc_chat_title)
        titleView.textSize = 17f
        subtitleView.textSize = 12f
        val titles = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(context.dpToPx(8), 0, 0, 0)
            addView(titleView)
            addView(subtitleView)
        }
        addView(homeButton, LayoutParams(buttonSize, buttonSize))
        addView(titles, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreButton, LayoutParams(buttonSize, buttonSize))
        addView(closeButton, LayoutParams(buttonSize, buttonSize))
        // Run once here so the subtitle reads offline before any status arrives.
        updateSubtitle()
    }

    fun setTheme(theme: HCTheme) {
        val background = theme.getColor("toolbarArea.backgroundColor")
        // A light background gets the default text colour and a dark one gets white, so text and
        // icons stay readable.
        val textColor = if (HcColorDelegate.isLightColor(background)) HcColorDelegate.DEFAULT_TEXT_COLOR else 0xFFFFFFFF.toInt()
        setBackgroundColor(background)
        titleView.setTextColor(textColor)
        subtitleView.setTextColor(textColor)
        subtitleView.alpha = 0.7f
        // Replacement icons are set before tinting so they get the same colour.
        theme.toolbarArea.backButtonDrawableRes?.let { homeButton.setImageResource(it) }
        theme.toolbarArea.closeButtonDrawableRes?.let { closeButton.setImageResource(it) }
        // SRC_IN keeps each icon's shape and paints it entirely in the text colour.
        listOf(homeButton, moreButton, closeButton).forEach { it.setColorFilter(textColor, PorterDuff.Mode.SRC_IN) }
    }

    fun setHomeButtonListener(listener: () -> Unit) = homeButton.setOnClickListener { listener() }

    fun setCloseButtonListener(listener: () -> Unit) = closeButton.setOnClickListener { listener() }

    fun setMoreButtonListener(listener: () -> Unit) = moreButton.setOnClickListener { listener() }

    fun setHomeButtonVisible(visible: Boolean) {
        homeButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setMoreButtonVisible(visible: Boolean) {
        moreButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setMoreButtonEnabled(enabled: Boolean) {
        moreButton.isEnabled = enabled
        // Dimmed to 0.4 when disabled, so the state shows without a separate icon.
        moreButton.alpha = if (enabled) 1f else 0.4f
    }

    fun setTeamOnline(online: Boolean) {
        teamOnline = online
        updateSubtitle()
    }

    /**
     * Ids of agents reported online; because this is a set, repeated reports for one id count
     * once.
     */
    private val activeAgents = mutableSetOf<Int>()

    /** An agent of the chat came online or went offline; any agent online shows the team online. */
    fun setActiveCounter(agentId: Int?, active: Boolean) {
        // A report without an id changes nothing.
        if (agentId == null) return
        // Example: agents 3 and 5 go online, then 3 goes offline; 5 remains, so the team still
        // shows online. A second online report for 5 changes nothing, and a single offline report
        // removes it.
        if (active) activeAgents += agentId else activeAgents -= agentId
        // Recomputes the flag from the set, overriding any value passed to setTeamOnline directly.
        setTeamOnline(activeAgents.isNotEmpty())
    }

    /** Who is typing; null shows the team's status again. */
    fun setSubtitle(text: CharSequence?) {
        typingText = text
        updateSubtitle()
    }

    private fun updateSubtitle() {
        // A typing text, when set, hides the online status until it is cleared with null.
        subtitleView.text = typingText
            ?: context.getString(if (teamOnline) R.string.hc_team_online else R.string.hc_team_offline)
    }
}
