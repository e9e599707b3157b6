/*
 * Trims the answer, picks a pattern by counting colons, parses it in the US locale and reformats
 * it with the default locale's medium date and short time.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A date answer ("yyyy-MM-dd HH:mm", seconds optional) is shown in the device's date format. */
class DateParserPlaceholderStrategy(
    textParsingTools: TextParsingTools,
) : DefaultParserPlaceholderStrategy(textParsingTools) {

    override fun replacePlaceholders(text: String): String {
        // An ISO 'T' separator becomes a space so both patterns can match.
        val value = text.trim().replace('T', ' ')
        val pattern = if (value.count { it == ':' } > 1) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd HH:mm"
        // Text that fails to parse comes back untouched, so the raw answer is still shown.
        val date = runCatching { SimpleDateFormat(pattern, Locale.US).parse(value) }.getOrNull() ?: return text
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
    }
}
