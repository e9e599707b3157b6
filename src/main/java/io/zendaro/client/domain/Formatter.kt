/*
 * Turns millisecond counts, durations, money amounts and instants into display strings, mostly by
 * computing the numeric parts here and passing them into string and plural templates from the
 * injected resource provider. Money formatting builds a new locale currency formatter on each call
 * and adjusts its symbol and fraction digits before formatting. Date and time text uses the
 * companion's kotlinx-datetime formats on the instant converted to the device's default time zone.
 */
package io.zendaro.client.domain

import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.Money
import io.zendaro.client.models.UserLocale
import io.zendaro.client.platform.ResourceProvider
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.ZoneId
import java.util.Currency
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinTimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.char

class Formatter(
    private val resources: ResourceProvider
) {

    /**
     * Takes metres and passes kilometres to the template, so 1500f is formatted as 1.5 km.
     */
    fun formatSeconds(millis: Float): String {
        // Divides by 1000 as a Float, so 1500f reaches the template as 1.5 and 250f as 0.25.
        return resources.getFormattedString(R.string.common_format_seconds_decimal, millis / 1000)
    }

    /**
     * Whole days and the hour, minute and second remainders within them drive the choice: a day or
     * more shows only the day count, so hours are dropped. Otherwise it uses clock style, e.g.
     * 3725s gives 1, 2, 5 and "1:02:05", and 125s gives "2:05".
     */
    fun formatDuration(duration: Duration): String {
        val days = duration.inWholeDays
        val hours = duration.inWholeHours % 24
        val minutes = duration.inWholeMinutes % 60
        val seconds = duration.inWholeSeconds % 60
        return when {
            // The day count both picks the plural form and fills the template.
            days > 0 -> resources.getQuantityString(R.plurals.common_format_days, days.toInt(), days)
            hours > 0 -> "%d:%02d:%02d".format(hours, minutes, seconds)
            else -> "%d:%02d".format(minutes, seconds)
        }
    }

    /**
     * Builds text from localized unit pieces, joining two parts with the minutes-seconds template
     * and three with the hours-minutes-seconds one. When hoursOnly is true, seconds never appear.
     * Because of the rounding below, 59.6s becomes 60s, which reads as 1 minute.
     */
    fun formatDurationText(hoursOnly: Boolean, d: Duration): String {
        // A fractional part of half a second or more rounds up to the next whole second
        val duration = if (d.inWholeNanoseconds % 1_000_000_000 >= 500_000_000) d + 1.seconds else d
        val hours = duration.inWholeHours % 24
        val minutes = duration.inWholeMinutes % 60
        val seconds = duration.inWholeSeconds % 60
        return when {
            // Under an hour with hoursOnly, only minutes show even when there are none, so 30s
            // gives the minutes template with 0.
            hours == 0L -> when {
                hoursOnly -> resources.getFormattedString(R.string.common_format_minutes, minutes)
                // Zero minutes, including a zero total, shows seconds alone.
                minutes == 0L -> resources.getFormattedString(R.string.common_format_seconds, seconds)
                seconds == 0L -> resources.getFormattedString(R.string.common_format_minutes, minutes)
                else -> resources.getFormattedString(R.string.common_format_minutes_seconds,
                    resources.getFormattedString(R.string.common_format_minutes, minutes),
                    resources.getFormattedString(R.string.common_format_seconds, seconds)
                )
            }
            // Whole hours with no minutes: seconds are joined to hours through the two-part
            // template unless they are zero or hoursOnly is set.
            minutes == 0L -> when {
                hoursOnly || seconds == 0L -> resources.getFormattedString(R.string.common_format_hours, hours)
                else -> resources.getFormattedString(R.string.common_format_minutes_seconds,
                    resources.getFormattedString(R.string.common_format_hours, hours),
                    resources.getFormattedString(R.string.common_format_seconds, seconds)
                )
            }
            // With hours and minutes both present, seconds are added only when nonzero and
            // hoursOnly is false. Otherwise hours and minutes are joined, so 1h 2m 5s with
            // hoursOnly gives hours 1 and minutes 2.
            seconds != 0L && !hoursOnly -> resources.getFormattedString(R.string.common_format_hours_minutes_seconds,
                resources.getFormattedString(R.string.common_format_hours, hours),
                resources.getFormattedString(R.string.common_format_minutes, minutes),
                resources.getFormattedString(R.string.common_format_seconds, seconds)
            )
            else -> resources.getFormattedString(R.string.common_format_minutes_seconds,
                resources.getFormattedString(R.string.common_format_hours, hours),
                resources.getFormattedString(R.string.common_format_minutes, minutes)
            )
        }
    }

    /**
     * Passes the money's amount and currency code straight through.
     */
    fun formatMoney(money: Money, forceInteger: Boolean): String =
        formatPrice(money.value, money.currency, forceInteger)

    /**
     * A null currency gives a number with no symbol. A code that Currency.getInstance accepts uses
     * that currency's symbol, and any other string is shown as the symbol itself.
     */
    fun formatPrice(price: BigDecimal, currency: String? = null, forceInteger: Boolean): String {
        var locale = resources.getUserLocale()
        if (locale == UserLocale.English) {
            // English uses the Russian currency format
            locale = UserLocale.Russian
        }
        // Each call gets its own formatter, so the symbol and digit changes below affect only this
        // result.
        val f = NumberFormat.getCurrencyInstance(locale.locale)
        if (currency == null) {
            // Force empty currency symbol
            val symbols = (f as DecimalFormat).decimalFormatSymbols
            symbols.currencySymbol = ""
            // The symbols getter returns a copy, so the edit takes effect only once it is assigned
            // back.
            f.decimalFormatSymbols = symbols
        } else {
            try {
                // Currency.getInstance throws IllegalArgumentException for strings that are not
                // ISO 4217 codes, which leads to the fallback below.
                f.currency = Currency.getInstance(currency)
            } catch (ignored: IllegalArgumentException) {
                AppLog.logInfo("Unsupported currency: $currency")
                // Keeps the locale's currency but displays the given string in place of its
                // symbol.
                val symbols = (f as DecimalFormat).decimalFormatSymbols
                symbols.currencySymbol = currency
                f.decimalFormatSymbols = symbols
            }
        }

        // These run after the currency is set, so these limits are the ones applied. Without
        // forceInteger, the minimum stays at what the currency formatter had.
        if (!forceInteger) {
            f.maximumFractionDigits = 2
        } else {
            f.maximumFractionDigits = 2
            // A minimum of 0 drops trailing zeros, so 150.00 prints without decimals while 150.50
            // prints as 150.5.
            f.minimumFractionDigits = 0
        }
        // trim strips whitespace at both ends, such as the gap left beside an empty symbol.
        return f.format(price).trim()
    }

    fun formatDateTime(dateTime: Instant): String {
        // The zone is read on every call, so a change to the device zone applies to the next
        // result.
        val timezone = ZoneId.systemDefault()
        val dateTimeLocal = dateTime.toLocalDateTime(timezone.toKotlinTimeZone())
        return resources.getFormattedString(
            R.string.common_date_time,
            dateFormat.format(dateTimeLocal),
            timeFormat.format(dateTimeLocal)
        )
    }

    companion object {

        /**
         * Day and month are zero-padded by default, joined with dots before the year.
         */
        val dateFormat = LocalDateTime.Format {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year()
        }

        /**
         * 24-hour hour and minute, without seconds.
         */
        val timeFormat = LocalDateTime.Format {
            hour()
            char(':')
            minute()
        }

        /**
         * Same fields as the two formats above, joined by a space into one pattern.
         */
        val dateTimeFormat = LocalDateTime.Format {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year()
            char(' ')
            hour()
            char(':')
            minute()
        }
    }

}
