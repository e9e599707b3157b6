/*
 * Rejects an insertion outright if any of its characters fails the predicate; e.g. pasting "12a"
 * with a digit predicate inserts nothing.
 */
package io.zendaro.client.ui.common

import android.text.InputFilter
import android.text.Spanned

class StrictInputFilter(
    private val predicate: (Char) -> Boolean
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // Scans the whole source, not just start until end; an empty source, as in a deletion,
        // returns null, which keeps the edit unchanged.
        source?.let { sequence ->

            for (index in 0 until sequence.length) {
                if (!predicate(sequence[index])){
                    return ""
                }
            }
        }

        return null
    }
}
