/*
 * Builds and shows a bottom-sheet action menu: a Builder collects colours, typefaces, a listener
 * and a Menu, the controller copies them once at construction, and show() wraps the layout from
 * createView in a BottomSheetDialogFixed. createView styles the header from the menu's title and
 * subtitle and fills a BottomMenuAdapter, and a row click reports the item to the Listener and
 * then closes the dialog. Menu.Builder derives a default item list from a MessagePart when no
 * items were set.
 */
package com.synevik.library.utils.bottom_menu

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet2.BottomSheetDismissListener
import app.bottomsheet2.BottomSheetShowListener
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem.Action
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import kotlinx.parcelize.Parcelize

class BottomMenuController(builder: Builder) {

    companion object {

        @JvmStatic
        var isShowing: Boolean = false
    }

    private val context: Context? = builder.context
    private val listener: Listener? = builder.listener

    @ColorInt
    private val itemTextColor: Int = builder.itemTextColor

    @ColorInt
    private val subtitleColor: Int = builder.subtitleColor

    @ColorInt
    private val titleColor: Int = builder.titleColor

    @ColorInt
    private val iconTint: Int = builder.iconTint

    @ColorInt
    val backgroundColor: Int = builder.backgroundColor

    private val subtitleTextSize: Int = builder.subtitleTextSize
    private val showCloseButton: Boolean = builder.showCloseButton
    private val typeface: Typeface? = builder.typeface
    /**
     * Falls back to the general typeface; for example, a null titleTypeface with a set typeface
     * gives typeface.
     */
    private val titleTypeface: Typeface? = builder.titleTypeface ?: builder.typeface
    /**
     * Tries body, then title, then general typeface; null only when all three are null.
     */
    private val bodyTypeface: Typeface? = builder.bodyTypeface ?: builder.titleTypeface ?: builder.typeface

    val menu: Menu? = builder.menu

    /**
     * Inflates without a parent; onClose is called by the close button and after any item click,
     * so the caller decides how closing works (show() passes dismiss).
     */
    fun createView(context: Context, menu: Menu, onClose: () -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_menu_layout, null)

        val backgroundCard: HcOptRoundCardView = view.findViewById(R.id.background_card)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val titleContainerGroup: Group = view.findViewById(R.id.title_container)
        val closeButton: ImageButton = view.findViewById(R.id.btn_close)
        val titleView: TextView = view.findViewById(R.id.title)
        val separator: View = view.findViewById(R.id.separator)

        // Icons and the separator take the text colour that reads on the menu's background.
        val iconAndSeparatorColor = if (HcColorDelegate.isLightColor(backgroundColor)) HcColorDelegate.DEFAULT_TEXT_COLOR else 0xFFFFFFFF.toInt()
        // 255 / 5 is 51 in integer division, so the separator is the icon colour at about 20%
        // opacity.
        val separatorColor = ColorUtils.setAlphaComponent(iconAndSeparatorColor, (255 / 5))

        val title = menu.title
        val subtitle = menu.subtitle

        // A null or blank title hides the whole title container group.
        titleContainerGroup.isVisible = !title.isNullOrBlank()
        closeButton.isVisible = showCloseButton

        closeButton.setColorFilter(PorterDuffColorFilter(iconAndSeparatorColor, PorterDuff.Mode.SRC_IN))
        closeButton.setOnClickListener {
            onClose()
        }

        separator.setBackgroundColor(separatorColor)
        titleView.text = menu.title

        // The title view takes the body typeface chain and keeps its layout typeface only when all
        // three typefaces are null.
        bodyTypeface?.also {
            titleView.typeface = it
        }

        titleView.setTextColor(titleColor)

        // Subtitle styling is applied only when there is text; otherwise the view is hidden.
        if (!subtitle.isNullOrBlank()) {
            subtitleView.typeface = titleTypeface
            subtitleView.setTextColor(subtitleColor)
            // The size from the builder is read as scaled pixels, so 14 becomes 14 sp.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize.toFloat())
            subtitleView.text = subtitle
        } else {
            subtitleView.isVisible = false
        }

        backgroundCard.setCardBackgroundColor(backgroundColor)
        backgroundCard.radius = context.dpToPx(7).toFloat()
        backgroundCard.setCornerFlags(true, true, false, false)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = BottomMenuAdapter(
            iconTint,
            itemTextColor,
            typeface,
            object : BottomMenuAdapter.Listener {
                // Both listener calls run before onClose, so they happen while the dialog is still
                // showing.
                override fun onItemClick(item: BottomMenuDataItem) {
                    listener?.onAction(item.id, item.action)
                    listener?.onItemSelected(item)
                    onClose()
                }
            }
        ).apply {
            // The adapter is new here, so its list starts empty; the menu's items are copied into
            // it.
            items.clear()
            items.addAll(menu.items)
            notifyDataSetChanged()
        }

        return view
    }

    fun show() {
        val menu = menu

        // Without menu data nothing is shown, and the call only logs.
        if (menu == null) {
            Log.d("BottomMenu", "Can't show bottom menu, 'cause menu data is null")
            return
        }

        val context = context ?: return

        // The dark dialog style is used whatever backgroundColor is set.
        val root = BottomSheetDialogFixed(context, R.style.bottom_sheet_dialog_style_dark)
        root.setContentView(
            createView(
                context = context,
                menu = menu,
                onClose = { root.dismiss() },
            )
        )

        root.setOnShowListener(BottomSheetShowListener(root, this))
        root.setOnDismissListener(BottomSheetDismissListener(0))
        // showAnimated is used instead of show, so the runnable is posted with 1.
        root.showAnimated()
    }

    @Parcelize
    class Menu(
        val subtitle: String?,
        val title: String?,
        val items: List<BottomMenuDataItem>
    ) : Parcelable {

        class Builder {

            var message: MessagePart? = null
            var subtitle: String? = null
            var title: String? = null
            private val items = mutableListOf<BottomMenuDataItem>()

            fun build(): Menu {
                val menuItems = items

                // Defaults are built only when no items were set; a set list is used as it stands.
                if (menuItems.isEmpty()) {
                    val message = message
                    val allItems = mutableListOf<BottomMenuDataItem>()

                    // Copy-text is always the first default; an Image with a non-blank url yields
                    // COPY_MESSAGE_TEXT, COPY_IMAGE_LINK and DOWNLOAD_IMAGE, and a null message
                    // yields only COPY_MESSAGE_TEXT.
                    allItems.add(BottomMenuDataItem(Action.COPY_MESSAGE_TEXT))

                    if (message is MessagePart.Article) {
                        if (!message.article.url.isNullOrBlank()) {
                            allItems.add(BottomMenuDataItem(Action.COPY_ARTICLE_LINK))
                            allItems.add(BottomMenuDataItem(Action.SHARE))
                        }
                    }

                    if (message is MessagePart.File) {
                        if (!message.file.url.isNullOrBlank()) {
                            allItems.add(BottomMenuDataItem(Action.COPY_FILE_LINK))
                            allItems.add(BottomMenuDataItem(Action.DOWNLOAD_FILE))
                        }
                    }

                    if (message is MessagePart.Image) {
                        if (!message.url.isNullOrBlank()) {
                            allItems.add(BottomMenuDataItem(Action.COPY_IMAGE_LINK))
                            allItems.add(BottomMenuDataItem(Action.DOWNLOAD_IMAGE))
                        }
                    }

                    // Video and Story add their two actions without any url check.
                    if (message is MessagePart.Video || message is MessagePart.Story) {
                        allItems.add(BottomMenuDataItem(Action.COPY_VIDEO_LINK))
                        allItems.add(BottomMenuDataItem(Action.OPEN_LINK))
                    }

                    val availableItems = mutableSetOf<BottomMenuDataItem.Action>()
                    // Set.add returns false for an action already seen, so only the first item per
                    // action is kept.
                    val noReplayItems = allItems.filter { availableItems.add(it.action) }
                    // menuItems is the builder's own list, so the defaults stay in it and a later
                    // build() returns them without rebuilding.
                    menuItems.addAll(noReplayItems)
                }

                return Menu(subtitle = subtitle, title = title, items = menuItems)
            }

            /**
             * Replaces the builder's items; an empty menuList lets build() fall back to the
             * defaults.
             */
            fun setItems(menuList: List<BottomMenuDataItem>) {
                this.items.apply {
                    clear()
                    addAll(menuList)

                    val availableItems = mutableSetOf<BottomMenuDataItem.Action>()
                    filter { availableItems.add(it.action) }
                }
            }
        }

    }

    /**
     * Fields are internal, so only code in this module sets them, and the controller reads each
     * one once when constructed.
     */
    class Builder(internal val context: Context) {

        internal var listener: Listener? = null

        @ColorInt
        internal var itemTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR

        @ColorInt
        internal var subtitleColor: Int = HcColorDelegate.SECONDARY_TEXT_COLOR

        @ColorInt
        internal var titleColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR

        @ColorInt
        internal var iconTint: Int = HcColorDelegate.DEFAULT_COLOR

        @ColorInt
        internal var backgroundColor: Int = 0xFFFFFFFF.toInt()

        /**
         * Fixed values: the subtitle is always 14 sp and the close button is always shown.
         */
        internal val subtitleTextSize: Int = 14
        internal val showCloseButton: Boolean = true

        internal var typeface: Typeface? = null
        internal var titleTypeface: Typeface? = null
        internal var bodyTypeface: Typeface? = null

        internal var menu: Menu? = null
    }

    /**
     * Both callbacks default to no-ops, so a subclass overrides only what it needs.
     */
    abstract class Listener {
        open fun onAction(id: Int, action: BottomMenuDataItem.Action){}
        open fun onItemSelected(item: BottomMenuDataItem){}
    }

}
