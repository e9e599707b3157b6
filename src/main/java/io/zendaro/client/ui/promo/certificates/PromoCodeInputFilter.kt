/*
 * Rejects any insertion whose whole text is not made only of ASCII letters, digits, hyphens or
 * underscores, and replaces it with an empty string.
 */
package io.zendaro.client.ui.promo.certificates

import android.text.InputFilter
import android.text.Spanned

class PromoCodeInputFilter() : InputFilter {
    private val pattern = "[a-zA-Z0-9-_]+".toPattern()

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return if (source == null || pattern.matcher(source).matches()) null else ""
    }

    companion object
}
