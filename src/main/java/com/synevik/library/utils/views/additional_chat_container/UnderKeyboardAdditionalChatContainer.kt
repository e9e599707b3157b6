/*
 * Hosts a date picker in the place of the keyboard and relays the date it picks to the listener.
 * showPicker replaces any earlier content, builds the picker, wires its wheels and makes the
 * container visible. A picked date then flows from a wheel through HcDatePicker to onDateSelected
 * here, and on to the listener.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker

/**
 * The panel in the keyboard's place: a picker a bot question asks for. While attached to keyboard
 * events it steps aside whenever the keyboard shows.
 */
class UnderKeyboardAdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ThemeController.Listener, HcDatePicker.OnDateSelectedListener {

    interface Listener {
        fun onTextEntered(text: String)
        fun onBackspace()
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    private var listener: Listener? = null
    private var attachedToKeyboardEvents = true

    var themeController: ThemeController? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setAttachedToKeyboardEvents(attached: Boolean) {
        attachedToKeyboardEvents = attached
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * A picker of the chosen date (and time) whose value is entered as text.
     */
    fun showPicker(withTime: Boolean) {
        removeAllViews()
        val picker = HcDatePicker(context, null, 0)
        // The layout is inflated straight into the picker, so its wheels can be looked up on it
        // next.
        View.inflate(context, R.layout.hc_date_picker, picker)
        // The wheel fields must be assigned before any wheel fires, because the picker's callbacks
        // read all three of them.
        picker.yearPicker = picker.findViewById(R.id.year_picker)
        picker.yearPicker.setOnYearSelectedListener(picker)
        picker.monthPicker = picker.findViewById(R.id.month_picker)
        picker.monthPicker.setOnMonthSelectedListener(picker)
        picker.dayPicker = picker.findViewById(R.id.day_picker)
        picker.dayPicker.setOnDaySelectedListener(picker)
        // Without this the picker has no one to report to, and picked dates are not passed on.
        picker.onDateSelectedListener = this
        addView(picker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        show()
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        listener?.onDateSelected(year, month, day)
    }
}
