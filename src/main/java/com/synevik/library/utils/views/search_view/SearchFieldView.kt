/*
 * Builds a single-line search row in code and passes the query's changes, the search key, taps and
 * focus to the screen. A watcher added at creation makes the clear icon's visibility follow the
 * text, while the screen's own watchers come from setAfterTextChangedListener. Taps on the clear
 * icon and on the field both go to SearchFieldClickListener with this view and a code: 0 for the
 * icon, 1 for the field. onClearIconClick and onInputClick are only stored here.
 */
package com.synevik.library.utils.views.search_view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.search.SearchFieldClickListener
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPx
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * The knowledge base's search field: a search icon, the query and an icon that clears it.
 */
class SearchFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val searchIcon = ImageView(context)
    val input = EditText(context)
    val clearIcon = ImageView(context)

    /** Runs before a clear empties the field. */
    var onClearIconClick: (() -> Unit)? = null
    var onInputClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val margin = context.dpToPx(12)
        // The padding is 12 dp at the sides and half that above and below; the same half is the
        // gap between the icon and the query.
        setPadding(margin, margin / 2, margin, margin / 2)
        searchIcon.setImageResource(R.drawable.hc_ic_search)
        clearIcon.setImageResource(R.drawable.hc_ic_close)
        clearIcon.contentDescription = context.getString(R.string.hc_clear)
        clearIcon.visibility = GONE
        input.setHint(R.string.hc_search_hint)
        input.background = null
        input.maxLines = 1
        // Single-line mode means Enter adds no line. The keyboard shows a search action instead,
        // which is delivered to the listener given to setEditorActionListener.
        input.isSingleLine = true
        input.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
        val iconSize = context.dpToPx(24)
        addView(searchIcon, LayoutParams(iconSize, iconSize))
        // Width 0 with weight 1 lets the query take all the room the two 24 dp icons leave.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = margin / 2 })
        addView(clearIcon, LayoutParams(iconSize, iconSize))
        clearIcon.setOnClickListener(SearchFieldClickListener(this, 0))
        input.setOnClickListener(SearchFieldClickListener(this, 1))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while there is text, so an empty field never offers a
                // clear.
                clearIcon.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
            }
        })
    }

    fun setAfterTextChangedListener(listener: (String) -> Unit) {
        // Each call adds a watcher rather than replacing one, so calling twice reports every
        // change twice; null text arrives as an empty string.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener(s?.toString().orEmpty())
        })
    }

    fun setEditorActionListener(listener: TextView.OnEditorActionListener) {
        input.setOnEditorActionListener(listener)
    }

    fun setOnInputClickListener(listener: () -> Unit) {
        // Only stores the callback; no click listener is set here.
        onInputClick = listener
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        // Replaces any previous focus listener on the field, since a view holds only one.
        input.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }

    fun setIconTint(color: Int) {
        searchIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setIconClearTint(color: Int) {
        clearIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setTextColor(color: Int) {
        input.setTextColor(color)
    }

    fun setHintColor(color: Int) {
        input.setHintTextColor(color)
    }

    fun setInputBackgroundColor(color: Int) {
        // Replaces this row's whole background with an 8 dp rounded rectangle, so the icons also
        // sit inside the coloured area.
        background = DrawableBuilder().rectangle().cornerRadius(context.dpToPx(8)).solidColor(color).build()
    }

    override fun clearFocus() {
        super.clearFocus()
        // Focus normally sits on the inner field, so it is cleared there too.
        input.clearFocus()
    }
}
