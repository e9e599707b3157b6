/*
 * Inflates a fixed layout, then in initViews colours the background and text from the theme's
 * chatArea keys and hooks the text's link taps. The colours are looked up by key string, so a
 * renamed theme key changes what this form shows.
 */
package com.synevik.library.ui.screens.chat.additional_views.welcome_form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.setLinkClickListeners
import com.synevik.library.utils.uri.Link

/**
 * The greeting (waiting message) shown over a new chat while the team is online, until an agent
 * answers; links in it open in the browser.
 */
class HCWaitingMessageFormFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_hc_waiting_message_form, container, false)

    /**
     * This step reads requireView(), so it must run after onCreateView has returned a view; before
     * that, requireView throws.
     */
    override fun initViews() {
        val textView = requireView().findViewById<TextView>(R.id.hc_waiting_message_text)
        val colors = themeController.colorDelegate
        // The background and text use the chatArea colours, the same background key the chats list
        // uses, so the form blends into the chat area.
        requireView().setBackgroundColor(colors.colorFor("chatArea.backgroundColor"))
        textView.setTextColor(colors.colorFor("chatArea.systemMessageColor"))
        // Only a tap acts, and only on a target that is a Link: its url opens through the context,
        // which does nothing once the fragment is detached and context is null. Long presses and
        // press changes are ignored.
        textView.setLinkClickListeners(
            onLinkClick = { link -> (link as? Link)?.let { context?.openUrl(it.url) } },
            onLinkLongClick = { },
            onPressChanged = { }
        )
    }
}
