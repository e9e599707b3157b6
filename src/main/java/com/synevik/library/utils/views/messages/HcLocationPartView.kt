/*
 * Shows one location part of a message with a progress icon and an optional remove button. Click
 * and long-click listeners set on this view go to the icon area instead, and setLoading drives the
 * icon's loading state.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcLocationBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
class HcLocationPartView(
    context: Context
) : ConstraintLayout(context, null), ThemeController.Listener, ProgressListener {
    /**
     * Inflated unattached and then added as a child; the progress icon starts with the download
     * drawable.
     */
    val binding = LayoutHcLocationBinding.inflate(LayoutInflater.from(context), this, false)
        .apply {
            addView(root)
            progressIcon.setImageResource(R.drawable.ic_hc_download)
            root.setOnClickListener {
            }
        }

    var author = false

    var isPrivate = false

    fun setLocation(location: MessageModel.Location) {
    }

    override fun setLoading(loading: Boolean) {
        binding.progressIcon.setLoading(loading)
    }

    /**
     * Overrides the view's own listener, so taps register only on the icon area; long clicks are
     * routed the same way.
     */
    override fun setOnClickListener(listener: OnClickListener?) = binding.clIcon.setOnClickListener(listener)

    override fun setOnLongClickListener(listener: OnLongClickListener?) =
        binding.clIcon.setOnLongClickListener(listener)

    /**
     * Makes the remove button visible; the action receives this part view, not the button.
     */
    fun setOnRemoveListener(action: (View) -> Unit) {
        binding.ibRemovePart.visibility = View.VISIBLE
        binding.ibRemovePart.setOnClickListener { action(this) }
    }

}
