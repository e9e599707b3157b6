/*
 * A horizontal bottom navigation bar with two items, home and messages, built in init when the bar
 * has no children yet. Each item is an inner `Child` layout holding an icon, an indicator dot and
 * a label, which later code finds by string tags. `selectedTag` records the current selection.
 * `setSelected` recolours the items from it, and the selection survives state restore through
 * `SavedState`. `applyTheme` takes new colours from the `ThemeController` and repaints every item.
 * `setSelected` reads the current colour fields, so calling it before `applyTheme` paints with the
 * default colours.
 */
package com.synevik.library.utils.views.navigation

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.synevik.library.R
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.parcelize.Parcelize
import top.defaults.drawabletoolbox.DrawableBuilder

class HcBottomNavigation @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ThemeController.Listener {

    /**
     * These defaults apply until `applyTheme` replaces both colours.
     */
    var selectedColor = HcColorDelegate.DEFAULT_TEXT_COLOR
    var unselectedColor = HcColorDelegate.SECONDARY_TEXT_COLOR

    /**
     * The tag of the highlighted item, written by `setSelected` and saved in `SavedState`.
     */
    var selectedTag: Int = DEFAULT_TAG

    init {
        if (childCount == 0) {
            orientation = HORIZONTAL
            addView(createItem(TAG_HOME))
            addView(createItem(TAG_MESSAGES))
            // These listeners only change the highlight. `setOnItemClickListener` replaces them
            // with ones that also report the tag.
            children.forEach { child ->
                child.setOnClickListener { setSelected(it.tag) }
            }
        }
    }

    /**
     * Maps an item type to its icon and label resources. Any type other than home or messages, for
     * example 2, throws `IllegalStateException`.
     */
    fun createItem(type: Int): View {
        val iconRes: Int
        val textRes: Int
        when (type) {
            TAG_HOME -> {
                iconRes = R.drawable.ic_bottom_navigation_home
                textRes = R.string.hc_bottom_navigation_title_home
            }
            TAG_MESSAGES -> {
                iconRes = R.drawable.ic_bottom_navigation_messages
                textRes = R.string.hc_bottom_navigation_title_messages
            }
            else -> {
                throw IllegalStateException("Unknown view type")
            }
        }

        return Child(context, type, iconRes, textRes)
    }

    /**
     * A state that is not a `SavedState` goes to the superclass unchanged and no selection is
     * restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val superState = state.savedSuperState
        val selectedTag = state.selectedTag

        super.onRestoreInstanceState(superState)
        Log.d("HcBottomNavigation", "Restoring state with selectedTag: $selectedTag")

        // This runs after the superclass restore and repaints the items with whatever colours are
        // set at that time.
        setSelected(selectedTag)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, selectedTag = selectedTag)
    }

    /**
     * Each click first updates the highlight and then passes the item's tag to `listener`. The
     * cast to `Int` holds for items made by `createItem`.
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        children.forEach { child ->
            child.setOnClickListener {
                setSelected(child.tag)
                listener(child.tag as Int)
            }
        }
    }

    fun setSelected(tag: Any) {
        // A tag that is not an `Int` stores `DEFAULT_TAG`, but the colour comparison below uses
        // the raw tag. For example, `setSelected(1)` colours messages with `selectedColor` and
        // home with `unselectedColor`.
        selectedTag = tag as? Int ?: DEFAULT_TAG
        children.forEach { child ->
            if (child is Child) {
                val isSelected = child.tag == tag
                val color = if (isSelected) selectedColor else unselectedColor
                val icon = child.findViewWithTag<ImageView>(TAG_ICON)
                val text = child.findViewWithTag<TextView>(TAG_TEXT)
                // `SRC_IN` paints the colour only where the icon is opaque, so the icon keeps its
                // shape.
                icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                text.setTextColor(color)
            }
        }
    }

    fun updateIndicators(showIndicators: Boolean) {
        children.forEach { child ->
            if (child is Child) {
                // Only the home item can show its dot, and only when `showIndicators` is true. The
                // messages dot always ends up `GONE`.
                val showIndicator = child.tag == TAG_HOME && showIndicators
                child.findViewWithTag<AppCompatImageView>(TAG_INDICATOR).apply {
                    visibility = if (showIndicator) VISIBLE else GONE
                }
            }
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        val themeColor = themeController.theme.getColor("chatArea.backgroundColor")
        selectedColor = themeController.theme.mainColor
        // The unselected colour is the contrast colour of the background with its alpha set to 100
        // out of 255.
        unselectedColor = ColorUtils.setAlphaComponent(contrastColor(themeColor), 100)
        children.forEach { child ->
            if (child is Child) {
                val color = themeController.theme.getColor("chatArea.backgroundColor")
                child.setBackgroundColor(color)
                val icon = child.findViewWithTag<AppCompatImageView>(TAG_ICON)
                // Items are compared against the stored `selectedTag`, so the highlight stays the
                // same through a theme change.
                val itemColor = if (child.tag == selectedTag) selectedColor else unselectedColor
                icon.colorFilter = PorterDuffColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
                val text = child.findViewWithTag<TextView>(TAG_TEXT)
                text.setTextColor(itemColor)
                val indicator = child.findViewWithTag<AppCompatImageView>(TAG_INDICATOR)

                // Indicator dot: filled with the background color, outlined with the stroke color
                val strokeColor = HcColorDelegate.WARNING_COLOR
                // The oval is filled with the background colour and has a 2dp warning-coloured
                // stroke, so the dot shows as a ring.
                val background = DrawableBuilder()
                    .oval()
                    .strokeWidth(child.context.dpToPx(2))
                    .solidColor(color)
                    .strokeColor(strokeColor)
                    .build()
                indicator.setImageDrawable(background)
                child.setBackgroundColor(themeColor)
            }
        }
    }

    /**
     * One navigation item: a vertical, centred column holding an icon frame and a label. Its
     * sub-views carry the string tags used by `findViewWithTag`.
     */
    inner class Child(context: Context, tag: Int, iconRes: Int, textRes: Int) : LinearLayout(context),
        ThemeController.Listener {
        init {
            // The generated id gives each item its own view id.
            id = generateViewId()
            this.tag = tag
            val contentPadding = context.dpToPx(6)
            // A width of 0 with weight 1 makes the items share the bar's width equally.
            layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setPadding(contentPadding, contentPadding, contentPadding, contentPadding)

            val iconWrapper = FrameLayout(context).apply {
                val size = context.dpToPx(32)
                // The 32dp square frame stacks the icon and the dot on top of each other.
                layoutParams = LinearLayout.LayoutParams(size, size, 1f)

                addView(
                    AppCompatImageView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        setImageResource(iconRes)
                        this.tag = TAG_ICON
                    }
                )

                addView(
                    AppCompatImageView(context).apply {
                        // A 12dp dot placed at the frame's end edge with 1dp margins. It stays
                        // hidden until `updateIndicators` shows it.
                        val dotSize = context.dpToPx(12)
                        val margins = context.dpToPx(1)
                        layoutParams = FrameLayout.LayoutParams(dotSize, dotSize).apply {
                            gravity = Gravity.END
                            setMargins(margins, margins, margins, margins)
                        }
                        this.tag = TAG_INDICATOR
                        visibility = View.GONE
                    }
                )
            }
            addView(iconWrapper)
            addView(
                TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        setMargins(0, context.dpToPx(2), 0, 0)
                    }
                    this.tag = TAG_TEXT
                    gravity = Gravity.CENTER
                    // `textSize` is set in scaled pixels, so the label is 10sp.
                    textSize = 10f
                    typeface = loadFont(context, R.font.font_family_medium)
                    isAllCaps = false
                    setText(textRes)
                }
            )
        }
    }

    @Parcelize
    class SavedState(val savedSuperState: Parcelable?, val selectedTag: Int) : BaseSavedState(savedSuperState),
        Parcelable

    companion object {
        /**
         * `TAG_HOME` is public, unlike the other constants, so callers can compare it with the tag
         * passed to the click listener.
         */
        const val TAG_HOME = 0
        private const val TAG_MESSAGES = 1
        private const val DEFAULT_TAG = TAG_HOME
        private const val TAG_TEXT = "text"
        private const val TAG_ICON = "icon"
        private const val TAG_INDICATOR = "indicator"
    }
}
