package com.synevik.library.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Thread-safe date formatter shared by the time extensions (TimeKt). */
class FastDateFormat private constructor(private val format: DateFormat) {

    fun format(time: Long?): String = synchronized(format) { format.format(Date(time ?: 0L)) }

    fun parse(source: String): Date = synchronized(format) { format.parse(source)!! }

    companion object {
        @JvmStatic
        fun getInstance(pattern: String, timeZone: TimeZone, locale: Locale): FastDateFormat =
            FastDateFormat(SimpleDateFormat(pattern, locale).apply { this.timeZone = timeZone })

        /** The locale's long date, e.g. "March 5, 2024". */
        @JvmStatic
        fun forLocale(locale: Locale): FastDateFormat =
            FastDateFormat(DateFormat.getDateInstance(DateFormat.LONG, locale))

        /** The default locale's short date: two times on the same day format alike. */
        @JvmStatic
        fun getDefaultInstance(): FastDateFormat = FastDateFormat(DateFormat.getDateInstance(DateFormat.SHORT))
    }
}
