/*
 * Turns the gap between a past date and the moment the TimeAgo instance was created into a short
 * label. The label counts minutes, hours, days or weeks up to three and a half weeks, and gives
 * the dd/MM/yyyy date after that. When context is set, the unit suffixes come from string
 * resources; otherwise fixed English letters are used, with the same thresholds.
 */
package com.synevik.library.utils.time

import android.content.Context
import com.synevik.library.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the difference between the given date and the current one as a short
 * relative string, falling back to the dd/MM/yyyy date for older dates.
 *
 * Example:
 * 45M or 2H or 3D or 20/11/2020
 */
class TimeAgo {
    /**
     * Captured once at construction, so every later call measures against this instant rather than
     * the current clock. A date after it gives a negative difference and falls into the first
     * branch.
     */
    private val now: Date = Date()
    var context: Context? = null
        set(value) {
            field = value
        }

    companion object {
        /**
         * All units are in milliseconds and the products stay in Long; for example, weekMillis is
         * 604,800,000.
         */
        private const val minuteMillis: Long = 60 * 1000
        private const val hourMillis = 60 * minuteMillis
        private const val dayMillis = 24 * hourMillis
        private const val weekMillis = 7 * dayMillis
    }

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    private val timeFormat = SimpleDateFormat("H:mm aa", Locale.ENGLISH)
    private val lastSeenFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
        .format(Date())

    fun formatTimeAgo(date: Date): String {
        val difference: Long = now.time - date.time

        context?.apply {
            // This returns from formatTimeAgo itself, so the fallback below runs only when context
            // is null.
            return when {
                difference < minuteMillis -> {
                    getString(R.string.hc_time_now_shortcut)
                }
                difference < 2 * minuteMillis -> {
                    "1${getString(R.string.hc_time_minute_shortcut)}"
                }
                // Between 2 and 50 minutes the count is truncated, so 45.9 minutes gives 45 plus
                // the minute suffix. From 50 up to 90 minutes the label becomes one hour.
                difference < 50 * minuteMillis -> {
                    "${difference / minuteMillis}${getString(R.string.hc_time_minute_shortcut)}"
                }
                difference < 90 * minuteMillis -> {
                    "1${getString(R.string.hc_time_hour_shortcut)}"
                }
                // Integer division truncates, so 100 minutes gives 1 and 23.9 hours gives 23.
                difference < 24 * hourMillis -> {
                    "${difference / hourMillis}${getString(R.string.hc_time_hour_shortcut)}"
                }
                difference < 48 * hourMillis -> {
                    "1${getString(R.string.hc_time_day_shortcut)}"
                }
                difference < 7 * dayMillis -> {
                    "${difference / dayMillis}${getString(R.string.hc_time_day_shortcut)}"
                }
                difference < 2 * weekMillis -> {
                    "1${getString(R.string.hc_time_week_shortcut)}"
                }
                // Comparing against a Double promotes difference. For example, 25 days gives 25 /
                // 7 = 3 weeks, and anything from 24.5 days on falls through to the date.
                difference < 3.5 * weekMillis -> {
                    "${difference / weekMillis}${getString(R.string.hc_time_week_shortcut)}"
                }
                else -> {
                    dateFormat.format(date)
                }
            }
        }
        return when {
            difference < minuteMillis -> {
                "NOW"
            }
            difference < 2 * minuteMillis -> {
                "1M"
            }
            difference < 50 * minuteMillis -> {
                "${difference / minuteMillis}M"
            }
            difference < 90 * minuteMillis -> {
                "1H"
            }
            difference < 24 * hourMillis -> {
                "${difference / hourMillis}H"
            }
            difference < 48 * hourMillis -> {
                "1D"
            }
            difference < 7 * dayMillis -> {
                "${difference / dayMillis}D"
            }
            // From one to two weeks the division always yields 1, matching the fixed label used
            // with a context.
            difference < 2 * weekMillis -> {
                "${difference / weekMillis}W"
            }
            difference < 3.5 * weekMillis -> {
                "${difference / weekMillis}W"
            }
            else -> {
                dateFormat.format(date)
            }
        }
    }
}
