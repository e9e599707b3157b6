/*
 * Shows a pre-chat form as a RecyclerView list with one row per PreChatItem, using the item's type
 * as the view type to pick a layout and holder. It also acts as the MarginItemDecoration listener
 * and gives each row margins by type. A full bind applies colors from the current theme and wires
 * row actions (typing, picker taps, checkbox toggles, link taps, the continue button) to the
 * Listener. Partial updates sent through notifyItemChanged with a Payload change only the picker's
 * label or indicator, or the checkbox colors, without a full rebind. The caller owns items and
 * must issue the notify calls after changing it.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import java.util.WeakHashMap

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.ButtonHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.InputHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.PickerHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.TitleHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.setLinkClickListeners
import android.content.res.ColorStateList
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.views.divider.MarginItemDecoration

/**
 * Needs a Context for dp conversion and strings, a TextParsingTools for the title markup, and a
 * Listener that receives every user action from the rows.
 */
class PreChatFormAdapter(
    private val context: Context,
    private val textParser: TextParsingTools,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {

    /**
     * Every callback reads this list by position, and the adapter sends no notifications when it
     * changes, so whoever edits it must call the matching notify method.
     */
    val items = ArrayList<PreChatItem>()
    /**
     * Holders get this value when they are created, while each bind reads it again, so a new theme
     * shows on rebound rows.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
    /**
     * Builds a new delegate from the current theme on every access, so color lookups always follow
     * the latest assigned theme.
     */
    private val colors: HcColorDelegate
        get() = HcColorDelegate(theme)
    /**
     * Maps each input holder to the watcher last attached to its EditText, so a recycled holder
     * can drop the old watcher before getting a new one; weak keys let entries go once a holder is
     * collected.
     */
    private val inputWatchers = WeakHashMap<RecyclerView.ViewHolder, TextWatcher>()

    /**
     * Locks on the adapter instance; only the first DEPARTMENT_PICKER row is affected, and nothing
     * happens if there is none.
     */
    @Synchronized
    fun setDepartmentPickerVisible(visible: Boolean) {
        items.find { item -> item.type == PreChatItem.Type.DEPARTMENT_PICKER }?.let { item ->
            val index = items.indexOf(item)
            if (index != -1)
                // Sending a Payload routes the update to the payload overload of onBindViewHolder,
                // which swaps the indicator and the arrow instead of rebinding the whole row.
                notifyItemChanged(index, Payload(visible = visible))
        }
    }

    /**
     * Horizontal margin shared by the left and right callbacks: 10dp for TITLE, 14dp for BUTTON
     * and 18dp for the rest, converted to pixels for this context.
     */
    private fun getItemSize(position: Int): Int {
        val dp = when (items[position].type) {
            PreChatItem.Type.TITLE -> 10
            PreChatItem.Type.BUTTON -> 14
            else -> 18
        }
        return context.dpToPx(dp)
    }

    override fun getLeftMargin(position: Int) = getItemSize(position)
    override fun getRightMargin(position: Int) = getItemSize(position)

    /**
     * Has no else branch, so every PreChatItem.Type must be listed here; the button gets the
     * larger 18dp gap above it.
     */
    override fun getTopMargin(position: Int): Int {
        val dp = when (items[position].type) {
            PreChatItem.Type.INPUT, PreChatItem.Type.DEPARTMENT_PICKER, PreChatItem.Type.GDPR_CHECKBOX, PreChatItem.Type.TITLE -> 10
            PreChatItem.Type.BUTTON -> 18
        }
        return context.dpToPx(dp)
    }

    /**
     * Only the title gets a bottom gap (22dp), which separates it from the first field.
     */
    override fun getBottomMargin(position: Int): Int {
        val dp = when (items[position].type) {
            PreChatItem.Type.TITLE -> 22
            else -> 0
        }
        return context.dpToPx(dp)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The type is read back from the holder's view type rather than from the item, and an
        // unmatched view type falls into the INPUT branch.
        when (PreChatItem.Type.values().find { it.viewType == holder.itemViewType }
            ?: PreChatItem.Type.INPUT) {
            PreChatItem.Type.TITLE -> {
                holder as TitleHolder
                holder.apply {
                    binding.apply {
                        card.setCardBackgroundColor(colors.colorFor("preChatTheme.messageBackgroundColor"))
                        messageText.typeface = loadFont(messageText.context, R.font.ls_lato_medium)
                        messageText.setTextColor(colors.colorFor("preChatTheme.messageTextColor"))
                        messageText.setLinkTextColor(colors.colorFor("preChatTheme.messageTextColor"))

                        val text = root.context.getString(R.string.hc_pre_chat_title)
                        // The title string is parsed as if an agent sent it, so any link markup
                        // becomes spans that the click listeners below can act on.
                        messageText.text = textParser.createSequence(text, MessageModel.From.AGENT)
                            .getSpannable()

                        // Only taps on spans that are Link objects reach the listener; long
                        // presses and press-state changes are ignored.
                        messageText.setLinkClickListeners(
                            onLinkClick = { link -> (link as? Link)?.let { listener.onLinkClicked(it) } },
                            onLinkLongClick = { },
                            onPressChanged = { }
                        )
                    }
                }

            }
            PreChatItem.Type.INPUT -> {
                holder as InputHolder
                holder.apply {
                    // Picks the row three places from the end of the list. For example, with six
                    // items, position 3 gets the Done action and other inputs get Next.
                    val isPreLastItem = items.size - 3 == position
                    binding.apply {
                        input.hint =
                            item.textRes?.let { root.context.getString(it) } ?: item.text
                        input.inputType = item.inputType ?: InputType.TYPE_CLASS_TEXT
                        input.imeOptions =
                            if (isPreLastItem) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                        input.setTextColor(colors.colorFor("preChatTheme.inputFieldTextColor"))
                        theme.preChatTheme.inputFieldBackgroundDrawableRes?.let { input.setBackgroundResource(it) }
                        input.setHintTextColor(colors.colorFor("preChatTheme.inputFieldTextHintColor"))
                        // A recycled holder still carries the previous item's watcher, so that
                        // watcher must be removed first; otherwise edits would also be reported
                        // under the old item's key.
                        inputWatchers.remove(holder)?.let { input.removeTextChangedListener(it) }
                        inputWatchers[holder] = object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                            // Reports the whole current text under this item's key after every
                            // edit.
                            override fun afterTextChanged(s: Editable?) {
                                listener.onFieldChanged(item.key, s.toString())
                            }
                        }.also { input.addTextChangedListener(it) }
                        required.visibility = if (item.required) View.VISIBLE else View.GONE
                    }
                }
            }
            PreChatItem.Type.BUTTON -> {
                holder as ButtonHolder
                holder.apply {
                    (itemView as AppCompatButton).apply {
                        // With a custom main color, the drawable currently shown by the background
                        // is tinted with SRC_IN; otherwise the theme's selector resource, if set,
                        // replaces the background.
                        if (theme.usesCustomMainColor) {
                            background.current.colorFilter =
                                PorterDuffColorFilter(theme.mainColor, PorterDuff.Mode.SRC_IN)
                        } else {
                            theme.preChatTheme.buttonContinueBackgroundSelector?.let { setBackgroundResource(it) }
                        }
                        // Text color comes from mainColor in both branches.
                        setTextColor(ColorStateList.valueOf(theme.mainColor))
                        setOnClickListener { listener.onContinueClicked() }
                    }
                }
            }
            PreChatItem.Type.DEPARTMENT_PICKER -> {
                holder as PickerHolder
                holder.apply {
                    binding.apply {
                        val text = item.textRes?.let { root.context.getString(it) } ?: item.text
                        this.text.text = text
                        this.text.setTextColor(colors.colorFor("preChatTheme.inputFieldTextColor"))
                        theme.preChatTheme.inputFieldBackgroundDrawableRes?.let { this.text.setBackgroundResource(it) }
                        this.text.setHintTextColor(colors.colorFor("preChatTheme.inputFieldTextHintColor"))
                        this.text.setOnClickListener { listener.onPickerClicked(item.fieldType) }
                        arrow.setColorFilter(
                            PorterDuffColorFilter(
                                colors.colorFor("preChatTheme.inputFieldTextColor"),
                                PorterDuff.Mode.SRC_IN
                            )
                        )
                        indicator.setIndicatorColor(colors.colorFor("preChatTheme.inputFieldTextHintColor"))
                    }
                }
            }
            PreChatItem.Type.GDPR_CHECKBOX -> {
                holder as GdprCheckBoxHolder
                holder.apply {
                    binding.apply {
                        val inputFieldTextColor = colors.colorFor("preChatTheme.inputFieldTextColor")
                        this.icon.setColorFilter(
                            PorterDuffColorFilter(inputFieldTextColor, PorterDuff.Mode.SRC_IN)
                        )
                        // Tapping the icon flips the holder's checked flag, redraws the icon to
                        // match and reports the new state together with the item.
                        this.icon.setOnClickListener {
                            holder.checked = !holder.checked
                            holder.binding.icon.setImageResource(
                                if (holder.checked) R.drawable.ic_gdpr_checkbox_filled else R.drawable.ic_gdpr_checkbox_empty
                            )
                            listener.onCheckboxChanged(item, holder.checked)
                        }

                        val stringRes = R.string.hc_gdpr
                        // The GDPR word is placed into the full sentence as a format argument,
                        // then found again by position so that only that part is styled.
                        val gdpr = root.context.getString(stringRes)
                        var string =
                            SpannableStringBuilder(root.context.getString(R.string.hc_gdpr_full_text, gdpr))

                        // indexOf returns the first match. For example, a 4-character word found
                        // at offset 13 gets both spans over 13 to 17, with the end excluded.
                        val index = string.indexOf(gdpr)
                        val length = gdpr.length
                        // Link color priority: mainColor when custom, then the theme's
                        // gdprLinkTextColor, then the input text color.
                        val color = if (theme.usesCustomMainColor) theme.mainColor
                        else theme.preChatTheme.gdprLinkTextColor ?: colors.colorFor("preChatTheme.inputFieldTextColor")

                        string.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                listener.onGdprLinkClicked(item.link)
                            }
                        }, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        string.setSpan(ForegroundColorSpan(color), index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                        this.text.text = string
                        this.text.setTextColor(colors.colorFor("preChatTheme.inputFieldTextColor"))
                        this.text.setHintTextColor(colors.colorFor("preChatTheme.inputFieldTextHintColor"))
                        // Without LinkMovementMethod the ClickableSpan would not receive taps.
                        this.text.movementMethod = LinkMovementMethod.getInstance()
                        this.text.setOnClickListener {
                            holder.checked = !holder.checked
                            // Clicking resets the error highlight back to the normal field color
                            icon.setImageResource(
                                if (holder.checked) R.drawable.ic_gdpr_checkbox_filled else R.drawable.ic_gdpr_checkbox_empty
                            )
                            // Resets the tint that the payload path can set to DEFAULT_COLOR, and
                            // the text color below does the same.
                            icon.colorFilter = PorterDuffColorFilter(inputFieldTextColor, PorterDuff.Mode.SRC_IN)
                            this.text.setTextColor(inputFieldTextColor)
                            listener.onCheckboxChanged(item, holder.checked)
                        }

                        // The icon is chosen from the checked flag in scope during binding, so a
                        // rebound row shows the image that matches that flag.
                        val drawable =
                            if (checked) R.drawable.ic_gdpr_checkbox_filled else R.drawable.ic_gdpr_checkbox_empty
                        this.icon.setImageResource(drawable)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind is needed; a non-empty one is handled here as a
        // partial update.
        if (payloads.isNotEmpty()) {
            if (holder is GdprCheckBoxHolder) {
                // Any payload on the checkbox row, whatever its contents, paints the icon and text
                // with DEFAULT_COLOR until the text click handler restores the field color.
                val color = HcColorDelegate.DEFAULT_COLOR
                holder.binding.apply {
                    this.icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    this.text.setTextColor(color)
                }
            }
            if (holder is PickerHolder) {
                // Only the first payload is read. A non-null text replaces the picker label and
                // skips visible; otherwise visible = true shows the indicator and hides the arrow,
                // and false does the reverse.
                val text = (payloads.first() as Payload).text
                val visible = (payloads.first() as Payload).visible

                if (text != null) {
                    holder.binding.text.text = text
                } else visible?.let {
                    holder.binding.apply {
                        this.indicator.isVisible = visible
                        this.arrow.isVisible = visible.not()
                    }
                }
            }
        } else {
            // Falls back to the full bind above.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Maps the view type to a layout and its holder and passes in the current theme; an unknown
     * view type produces an input row, in line with the fallback used when binding.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(group.context)
        return when (PreChatItem.Type.values().find { it.viewType == viewType } ?: PreChatItem.Type.INPUT) {
            PreChatItem.Type.TITLE -> {
                val view = layoutInflater.inflate(R.layout.layout_hc_pre_chat_welcome_message, group, false)
                TitleHolder(view, theme)
            }
            PreChatItem.Type.INPUT -> {
                val view = layoutInflater.inflate(R.layout.layout_hc_pre_chat_input, group, false)
                InputHolder(view, theme)
            }
            PreChatItem.Type.BUTTON -> {
                val view = layoutInflater.inflate(R.layout.layout_hc_pre_chat_button, group, false)
                ButtonHolder(view, theme)
            }
            PreChatItem.Type.DEPARTMENT_PICKER -> {
                val view = layoutInflater.inflate(R.layout.layout_hc_pre_chat_picker, group, false)
                PickerHolder(view, theme)
            }
            PreChatItem.Type.GDPR_CHECKBOX -> {
                val view = layoutInflater.inflate(R.layout.layout_hc_pre_chat_checkbox, group, false)
                GdprCheckBoxHolder(view, theme)
            }
        }
    }

    /**
     * Data for a partial picker update: text sets the label, and visible switches between the
     * indicator and the arrow when text is null.
     */
    class Payload(
        val text: String? = null,
        val visible: Boolean? = null
    )

    /**
     * Callbacks from the rows to the host screen; each one is called from a click or text-change
     * handler set during binding.
     */
    interface Listener {
        fun onGdprLinkClicked(link: Link)
        fun onLinkClicked(link: Link)
        fun onPickerClicked(fieldType: PreChatItem.FieldType)
        fun onContinueClicked()
        fun onFieldChanged(key: String, value: String)
        fun onCheckboxChanged(item: PreChatItem, checked: Boolean)
    }
}
