/*
 * Lays out three number wheels in a row for year, month and day. The host fills the wheel fields
 * after inflating a layout into this view, and each wheel's value-change listener calls back into
 * this picker. A year or month change first resizes the day wheel to that month's length. Every
 * change then reports the year, the month (1..12) and the day to onDateSelectedListener.
 */
package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Three wheels (year, month, day) for a date a bot asks for. Each wheel reports to this picker,
 * which hands the whole date to its listener.
 */
class HcDatePicker(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr),
    YearPicker.OnYearSelectedListener,
    MonthPicker.OnMonthSelectedListener,
    DayPicker.OnDaySelectedListener {

    fun interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    var onDateSelectedListener: OnDateSelectedListener? = null

    lateinit var yearPicker: YearPicker
    lateinit var monthPicker: MonthPicker
    lateinit var dayPicker: DayPicker

    // Look of the wheels; NumberPicker draws its own, so these are kept for the callers that set them.
    var halfVisibleItemCount = 2
    var selectedItemTextColor = 0
    var selectedItemTextSize = 0
    var showCurtain = false
    var curtainColor = 0
    var zoomInSelectedItem = false
    var showCurtainBorder = false
    var curtainBorderColor = 0

    init {
        orientation = HORIZONTAL
    }

    fun setTextGradual(gradual: Boolean) {}

    fun setCyclic(cyclic: Boolean) {
        // The host assigns the three wheels together, so checking the year wheel stands for all
        // three.
        if (::yearPicker.isInitialized) {
            listOf(yearPicker, monthPicker, dayPicker).forEach { it.wrapSelectorWheel = cyclic }
        }
    }

    fun setTextColor(color: Int) {
        // NumberPicker's text colour and size setters exist from API 29 on, so older devices keep
        // the default look.
        if (::yearPicker.isInitialized && android.os.Build.VERSION.SDK_INT >= 29) {
            listOf(yearPicker, monthPicker, dayPicker).forEach { it.textColor = color }
        }
    }

    fun setTextSize(size: Int) {
        if (::yearPicker.isInitialized && android.os.Build.VERSION.SDK_INT >= 29) {
            listOf(yearPicker, monthPicker, dayPicker).forEach { it.textSize = size.toFloat() }
        }
    }

    override fun onYearSelected(year: Int) {
        // The day wheel is resized first, so the day reported next already fits the new month.
        dayPicker.setMonth(year, monthPicker.value)
        onChanged()
    }

    override fun onMonthSelected(month: Int) {
        dayPicker.setMonth(yearPicker.value, month)
        onChanged()
    }

    override fun onDaySelected(day: Int) = onChanged()

    private fun onChanged() {
        onDateSelectedListener?.onDateSelected(yearPicker.value, monthPicker.value, dayPicker.value)
    }
}

/** Years from 100 years back to 20 years ahead, starting on this year. */
class YearPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    fun interface OnYearSelectedListener {
        fun onYearSelected(year: Int)
    }

    init {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // If this year is Y, the wheel spans Y-100 to Y+20 and starts on Y.
        minValue = year - 100
        maxValue = year + 20
        value = year
    }

    fun setOnYearSelectedListener(listener: OnYearSelectedListener) {
        setOnValueChangedListener { _, _, newVal -> listener.onYearSelected(newVal) }
    }
}

/** Months 1..12, starting on this month. */
class MonthPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    fun interface OnMonthSelectedListener {
        fun onMonthSelected(month: Int)
    }

    init {
        minValue = 1
        maxValue = 12
        // Calendar counts months from 0, so one is added to show 1..12.
        value = Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    fun setOnMonthSelectedListener(listener: OnMonthSelectedListener) {
        setOnValueChangedListener { _, _, newVal -> listener.onMonthSelected(newVal) }
    }
}

/** Days of the chosen month, starting on today. */
class DayPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    fun interface OnDaySelectedListener {
        fun onDaySelected(day: Int)
    }

    init {
        val today = Calendar.getInstance()
        minValue = 1
        // Until setMonth is called, the day count is that of the current month.
        maxValue = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        value = today.get(Calendar.DAY_OF_MONTH)
    }

    fun setMonth(year: Int, month: Int) {
        // Turns the 1-based month back into Calendar's 0-based one. For example, month 2 of a leap
        // year sets February and gives 29 days; in any other year it gives 28.
        val calendar = Calendar.getInstance().apply { set(year, month - 1, 1) }
        // Lowering the maximum below the shown day pulls the wheel's value down to it, e.g. 31
        // becomes 30 for April.
        maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun setOnDaySelectedListener(listener: OnDaySelectedListener) {
        setOnValueChangedListener { _, _, newVal -> listener.onDaySelected(newVal) }
    }
}
