/*
 * String helpers that format a resource so styled arguments keep or gain styling, take avatar
 * initials from a name, and make relative URLs absolute.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import com.synevik.library.R
import io.noties.markwon.core.spans.CustomTypefaceSpan
import java.util.Locale

/**
 * Formats with getString, then replaces each CharSequence argument's plain text with the argument
 * itself so its spans survive. Offset moves forward, so a repeated value maps to its next
 * occurrence.
 */
internal fun Context.formatSpannable(@StringRes id: Int, vararg payload: Any): SpannableStringBuilder =
    SpannableStringBuilder(getString(id, *payload)).also {
        var offset = 0
        payload.forEach { arg ->
            val asString = arg.toString()
            offset = it.indexOf(asString, offset)
            if (offset != -1) {
                (arg as? CharSequence)?.let { ss -> it.replace(offset, offset + asString.length, ss) }
                offset += asString.length
            }
        }
    }

/**
 * Unlike formatSpannable, each search starts at index 0, so an argument always lands on its first
 * occurrence. CharSequence arguments are set in the semibold font when that font loads.
 */
internal fun Context.formatWithTypeface(@StringRes id: Int, vararg payload: Any): SpannableStringBuilder =
    SpannableStringBuilder(getString(id, *payload)).also {
        val font = loadFont(this, R.font.opensans_semibold)

        payload.forEach { arg ->
            val asString = arg.toString()
            val offset = it.indexOf(asString)
            if (offset != -1) {
                (arg as? CharSequence)?.let { ss ->
                    val end = offset + asString.length
                    val spannable = SpannableString(ss).apply {
                        font?.let { typeface -> setSpan(CustomTypefaceSpan(typeface), 0, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }
                    }
                    it.replace(offset, end, spannable)
                }
            }
        }
    }

/**
 * Takes the first letters of the first two words, or the first two letters of a single word: "anna
 * maria" gives "AM" and "anna" gives "AN". Null or blank input gives "?".
 */
internal fun getInitials(fullName: String?): String {
    if (fullName.isNullOrBlank()) return "?"

    // Trailing empty tokens from extra spaces are dropped. A leading space leaves an empty first
    // token, so " ann" gives "A".
    val trimmedNameList = fullName.split(" ").run {
        for (index in indices.reversed()) {
            if (this[index].isNotEmpty()) return@run take(index + 1).toTypedArray()
        }
        emptyArray()
    }

    var initials = (trimmedNameList[0].elementAtOrNull(0)?.toString() ?: "")

    if (trimmedNameList.size > 1)
        initials += (trimmedNameList[1].elementAtOrNull(0)?.toString() ?: "")
    else if (trimmedNameList[0].length > 1)
        initials += trimmedNameList[0][1].toString()

    return initials.ifEmpty { "?" }.uppercase(Locale.getDefault())
}

private const val regexProtocolPrefix = "^(http[s]?://).+"
private const val regexOpenSlash = "(/*).*"

/**
 * Leaves http and https URLs unchanged. Any other URL loses its leading slashes and gets source in
 * front, so "//img/a.png" becomes source + "img/a.png". Null returns null.
 */
internal fun resolveUrl(url: String?, source: String): String? {
    url ?: return url

    var resolved: String = url

    if (!resolved.contains(regexProtocolPrefix.toRegex()))
        if (resolved.contains(regexOpenSlash.toRegex()))
            Regex(regexOpenSlash).find(resolved)?.groups?.get(1)?.run {
                resolved = resolved.substring(range.last + 1)
                resolved = source + resolved
            } ?: run { resolved = source + resolved }
        else
            resolved = source + resolved

    return resolved
}

internal fun String?.nullIfBlank(): String? = if (this.isNullOrBlank()) null else this
