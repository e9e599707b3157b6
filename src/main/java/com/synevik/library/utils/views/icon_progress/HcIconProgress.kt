/*
 * Draws a round icon over a horizontal progress bar for a message part. setLoading and
 * onProgressChanged switch between the part's icon and the loading state. A click calls the
 * onCancelClick action only while loading and cancellable. colorizeViews paints the circle from
 * the author and private flags, so those flags must be set before it is called.
 */
package com.synevik.library.utils.views.icon_progress

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Round icon of a file, location, story or article part; while the part uploads it shows the
 * progress and, when cancellable, a cancel icon that stops the upload.
 */
class HcIconProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var iconRes = R.drawable.ic_hc_download
    private var cancellable = true
    private var loading = false
    private var author = false
    private var isPrivate = false
    private var onCancel: (() -> Unit)? = null

    init {
        // colorizeViews casts this background back to GradientDrawable, so replacing it would make
        // that call fail.
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        progressBar.max = 100
        progressBar.isIndeterminate = false
        progressBar.visibility = GONE
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        iconView.setImageResource(iconRes)
        setOnClickListener { if (loading && cancellable) onCancel?.invoke() }
    }

    fun setImageResource(resId: Int) {
        iconRes = resId
        // While loading, the new icon is only stored; it appears when loading ends.
        if (!loading) iconView.setImageResource(resId)
    }

    fun setCancellable(cancellable: Boolean) {
        // Read on a click and at the next setLoading; the icon shown now is not swapped.
        this.cancellable = cancellable
    }

    /** While loading the cancel icon replaces the part's icon (when the upload can be cancelled). */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        progressBar.visibility = if (loading) VISIBLE else GONE
        // Cleared on stop so the next upload starts the bar from empty.
        if (!loading) progressBar.progress = 0
        iconView.setImageResource(if (loading && cancellable) R.drawable.hc_ic_close else iconRes)
    }

    fun onCancelClick(action: () -> Unit) {
        onCancel = action
    }

    /** [progress] runs from 0 to 1. */
    fun onProgressChanged(progress: Float) {
        // The first progress report switches on the loading state by itself.
        if (!loading) setLoading(true)
        // Scaled to the bar's 0..100 and truncated, e.g. 0.456 becomes 45.
        progressBar.progress = (progress * 100).toInt()
    }

    fun setAuthor(author: Boolean) {
        this.author = author
    }

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }

    /** The customer's own parts use the bubble's text colour for the circle, an agent's the main colour. */
    fun colorizeViews(themeController: ThemeController) {
        val colors = themeController.colorDelegate
        // A private part takes the private colour whoever its author is.
        val circleColor = when {
            isPrivate -> HcColorDelegate.PRIVATE_COLOR
            author -> colors.colorFor("chatArea.outcomingBubbleTextColor")
            else -> colors.colorFor("chatArea.progressViewsColor")
        }
        // The icon and the bar are tinted dark on a light circle and white on a dark one, so they
        // stay readable.
        val iconColor = if (HcColorDelegate.isLightColor(circleColor)) HcColorDelegate.DEFAULT_TEXT_COLOR else android.graphics.Color.WHITE
        (background as GradientDrawable).setColor(circleColor)
        iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        progressBar.progressDrawable?.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
    }
}
