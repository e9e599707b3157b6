/*
 * Pairs each Boolean checked state with the issue's a() value, which also tags that issue's
 * checkbox.
 */
package by.symezo.scooters.presentation.report.fragment

import com.synevik.library.o5.w
import com.synevik.library.q5.r
import com.synevik.library.wi.o

class IssueCheckMapper(private val issue: r) : o<Boolean, Pair<w, Boolean>> {
    override fun apply(t: Boolean): Pair<w, Boolean> = (issue.a() to t)
}
