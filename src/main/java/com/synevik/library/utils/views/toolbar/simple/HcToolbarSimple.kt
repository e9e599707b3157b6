/*
 * Lays out a simple top bar in code and shows one of several stored icon groups at a time. menu
 * stores a group under a number, and showMenuGroup rebuilds the icon row from it and records which
 * group is shown. applyTheme sets the colour and rebuilds that group so its icons take the new
 * tint. Icon taps report the item id through onMenuItemClick, and the home button calls
 * onHomeClick; both are read at tap time, so they can be set after construction.
 */
package com.synevik.library.utils.views.toolbar.simple

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * The knowledge base's top bar: a home button, a title and a group of menu icons. Each screen
 * shows its own group of icons.
 */
class HcToolbarSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class TitleGravity { START, CENTER }

    private val homeButton = ImageButton(context)
    private val titleView = TextView(context)

    /** Holds the icons of the group shown, in order. */
    val container = LinearLayout(context)

    /** Icon groups by number. */
    val menu: MutableMap<Int, List<HcToolbarMenuItem>> = mutableMapOf()

    /** Drawables that replace an item's icon resource, by item id. */
    val menuIcons: MutableMap<Int, Drawable> = mutableMapOf()

    /**
     * -1 means no group has been shown yet; applyTheme then skips the rebuild.
     */
    var currentGroup: Int = -1
        private set

    var onHomeClick: () -> Unit = {}
    var onMenuItemClick: (Int) -> Unit = {}

    /**
     * Icons built before applyTheme use this default colour until applyTheme rebuilds them.
     */
    private var iconColor = HcColorDelegate.DEFAULT_TEXT_COLOR

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var titleGravity: TitleGravity = TitleGravity.CENTER
        set(value) {
            field = value
            // The title keeps its vertical centring; only the horizontal part follows the chosen
            // gravity.
            titleView.gravity = (if (value == TitleGravity.START) Gravity.START else Gravity.CENTER) or Gravity.CENTER_VERTICAL
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = context.dpToPx(56)
        homeButton.setBackgroundColor(0)
        homeButton.setImageResource(R.drawable.hc_ic_back_btn)
        homeButton.contentDescription = context.getString(R.string.hc_back)
        homeButton.setOnClickListener { onHomeClick() }
        titleView.textSize = 17f
        titleView.maxLines = 1
        titleView.setPadding(context.dpToPx(12), 0, context.dpToPx(12), 0)
        val buttonSize = context.dpToPx(48)
        addView(homeButton, LayoutParams(buttonSize, buttonSize))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // Assigned again because a property initializer sets the backing field without running the
        // setter, so this line is what applies the centred gravity to the title.
        titleGravity = TitleGravity.CENTER
    }

    fun setTitleNoAnim(title: String?) {
        this.title = title.orEmpty()
    }

    fun setHomeButtonVisible(visible: Boolean) {
        homeButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setHomeIcon(iconRes: Int) {
        homeButton.setImageResource(iconRes)
    }

    /** Stores a group; with show set it is shown at once. */
    fun menu(group: Int, items: List<HcToolbarMenuItem>, showTitle: Boolean) {
        // Storing a group under a number already in use replaces it; the row changes only when
        // showTitle is true.
        menu[group] = items
        if (showTitle) showMenuGroup(group)
    }

    fun showMenuGroup(group: Int) {
        currentGroup = group
        // The row is rebuilt from scratch, so changes to menu or menuIcons show only at the next
        // showMenuGroup.
        container.removeAllViews()
        val size = context.dpToPx(48)
        // Icons are sorted by priority, highest first, and equal priorities keep the list's order
        // because the sort is stable. A group never stored gives an empty row. Example:
        // menuButton, with priority 28, comes before items left at 0.
        menu[group].orEmpty().sortedByDescending { it.priority }.forEach { item ->
            val itemView = FrameLayout(context)
            val icon = ImageView(context).apply {
                id = R.id.icon
                scaleType = ImageView.ScaleType.CENTER
                val drawable = menuIcons[item.itemId]
                if (drawable != null) setImageDrawable(drawable) else setImageResource(item.icon)
                // A drawable from menuIcons is shown untinted; only resource icons take the theme
                // colour.
                if (drawable == null) setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
            itemView.addView(icon, FrameLayout.LayoutParams(size, size))
            itemView.setOnClickListener { onMenuItemClick(item.itemId) }
            container.addView(itemView, LayoutParams(size, size))
        }
    }

    fun applyTheme(themeController: ThemeController) {
        val background = themeController.theme.getColor("toolbarArea.backgroundColor")
        iconColor = if (HcColorDelegate.isLightColor(background)) HcColorDelegate.DEFAULT_TEXT_COLOR else 0xFFFFFFFF.toInt()
        setBackgroundColor(background)
        titleView.setTextColor(iconColor)
        homeButton.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        // Rebuilt so the existing icons pick up the new colour; before any group is shown there is
        // nothing to redo.
        if (currentGroup != -1) showMenuGroup(currentGroup)
    }
}
