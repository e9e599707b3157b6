/*
 * Passes only request-code/result pairs whose code equals the given one; with code 7, (7, result)
 * passes and (8, result) does not.
 */
package io.zendaro.client.platform

import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.functions.Predicate

internal class RequestCodeMatchPredicate internal constructor(
        private val requestCode: Int
) : Predicate<Pair<Int, ActivityResult>> {
    override fun test(requestCodeWithResult: Pair<Int, ActivityResult>): Boolean {
        val (prevRequestCode, _) = requestCodeWithResult
        return prevRequestCode == requestCode
    }
}
