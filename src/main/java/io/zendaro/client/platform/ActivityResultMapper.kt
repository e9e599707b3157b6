/*
 * Drops the request code from a request-code/result pair and returns only the activity result,
 * which is what a pending request hands to its subscriber.
 */
package io.zendaro.client.platform

import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.functions.Function

internal object ActivityResultMapper : Function<Pair<Int, ActivityResult>, ActivityResult> {
    override fun apply(requestCodeWithResult: Pair<Int, ActivityResult>): ActivityResult {
        val (_, result) = requestCodeWithResult
        return result
    }
}
