/*
 * Holds a system-message row of the chat list. It finds the single text view once and keeps the
 * ThemeController and MessagesListener so whoever binds the row can style it and react to it.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.utils.theme_controller.ThemeController

class SystemHolder(
        view: View,
        val themeController: ThemeController,
        val listener: MessagesListener
) : RecyclerView.ViewHolder(view) {

    /**
     * The only bound view, and it is non-null, so the row layout must contain systemMessageText.
     */
    val textView: TextView = view.findViewById(R.id.systemMessageText)

    companion object {
        const val defaultCode = 0
    }
}
