/*
 * Parses and formats epoch-millisecond times with FastDateFormat. Parsing uses 0 as its failure
 * value, and a global flag picks 12- or 24-hour clock text.
 */
package com.synevik.library.utils.extensions

import com.synevik.library.utils.time.FastDateFormat
import java.text.ParseException
import java.util.Locale
import java.util.TimeZone

/**
 * formatTime reads this on every call, so a change affects only later output.
 */
internal var use24HourClock = false

internal fun parseTimeMillis(date: String?, pattern: String): Long = try {
    // The English locale makes month and day names parse the same on any device language. Null or
    // unparsable input gives 0.
    date?.let { FastDateFormat.getInstance(pattern, TimeZone.getDefault(), Locale("en")).parse(it).time } ?: 0
} catch (e: ParseException) {
    0
}

internal fun parseTimeWithFormats(date: String?, vararg formats: String): Long {
    if (date == null) return 0
    for (format: String in formats) {
        // Formats are tried in order and the first positive result wins, so a time at or before
        // the epoch counts as a failure.
        parseTimeMillis(date, format).takeIf { it > 0 }?.run { return this }
    }
    return 0
}

internal fun formatDate(
    time: Long?,
    dateFormatPattern: String = "yyyy-MM-dd",
    localeCode: String = Locale.getDefault().language,
    timezone: TimeZone = TimeZone.getDefault(),
): String = FastDateFormat.getInstance(
    dateFormatPattern,
    timezone,
    Locale(localeCode)
).format(time ?: 0L)

internal fun formatDateCapitalized(time: Long?, locale: Locale): String =
    FastDateFormat.forLocale(locale).format(time).run {
        if (isBlank()) this@run else Character.toUpperCase(first()).toString() + this.substring(1)
    }


/**
 * Compares the default-format text of time with that of now minus 24 hours, so two times match
 * whenever that format renders them alike.
 */
internal fun isYesterday(time: Long?): Boolean {
    val yesterday = System.currentTimeMillis() - (24 * 60 * 60 * 1000)
    val dateFormatter = FastDateFormat.getDefaultInstance()
    return dateFormatter.format(time) == dateFormatter.format(yesterday)
}

// Splits epoch millis into seconds and milliseconds, e.g. "1700000000.123"
internal fun formatTimestamp(timestamp: Long): String {
    val match = "(\\d{0,10})(\\d{3})".toRegex().find(timestamp.toString())

    return if (match == null) {
        formatDate(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "en")
    } else {
        val (firstBlock, lastBlock) = match.destructured
        "$firstBlock.$lastBlock"
    }
}

internal fun formatTime(time: Long?): String = formatDate(
    time,
    if (use24HourClock) "HH:mm" else "h:mm a"
)
