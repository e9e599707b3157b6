/*
 * Shows a shared story as a card with a play icon and a fixed caption, built from a view binding.
 * Click and long-click listeners set on this view are attached to the card's content layout
 * instead of the root. A plain tap on the card is turned into a long click until a click listener
 * replaces it. The ProgressListener loading state drives the progress icon.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
class HcStoryPartView : ConstraintLayout, ThemeController.Listener, ProgressListener {

    var textListener: HcMessageView.Listener? = null

    val binding: LayoutHcKbItemBinding

    var author: Boolean = false
    var isPrivate: Boolean = false

    var type: MessagePart.Story.Type? = null
        private set

    constructor(context: Context) : super(context, null) {
        val inflater = LayoutInflater.from(context)
        binding = LayoutHcKbItemBinding.inflate(inflater, this)
        binding.progressIcon.setImageResource(R.drawable.icon_hc_play_circle)
        binding.progressIcon.setCancellable(false)
        binding.textView.setText(R.string.hc_story_sharing_screen)

        // Example: HcMessageView sets only a long-click listener on story parts, so a tap runs
        // performLongClick and reports onPartLongClicked.
        binding.contentLayout.setOnClickListener { binding.contentLayout.performLongClick() }
    }

    override fun setLoading(loading: Boolean) {
        binding.progressIcon.setLoading(loading)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.contentLayout.setOnLongClickListener(l)
    }

    /**
     * Makes the remove icon visible and passes this view to action when the icon is tapped.
     */
    fun setOnRemoveListener(action: (view: View) -> Unit) {
        with(binding.imageView) {
            visibility = View.VISIBLE
            setOnClickListener { action(this@HcStoryPartView) }
        }
    }

    fun setStory(type: MessagePart.Story.Type) {
        this.type = type
    }
}
