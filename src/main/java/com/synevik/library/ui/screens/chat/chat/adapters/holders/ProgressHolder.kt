/*
 * Holds the loading-indicator row of the chat list. It only looks up the indicator view and keeps
 * the ThemeController for whoever binds the row.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class ProgressHolder(view: View, val themeController: ThemeController) : RecyclerView.ViewHolder(view) {

    /**
     * The lookup result is nullable, so callers must handle a layout without this view.
     */
    val progressIndicator: AVLoadingIndicatorView? = view.findViewById(R.id.progressIndicator)
}
