/*
 * Turns a new request code into one activity result. It starts the intent from the current
 * activity, then waits on the shared results relay for the pair that carries that code.
 */
package io.zendaro.client.platform

import android.content.Intent
import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class IntentRequestFunction internal constructor(
        private val impl: IntentRequestService.Impl,
        private val intent: Intent
) : Function<Int, Single<ActivityResult>> {
    override fun apply(requestCode: Int): Single<ActivityResult> {
        // Starts the activity and never emits, so only a matching result completes the request
        val startActivity = impl.appService.currentActivity()
                .firstOrError()
                .map(StartActivityFunction(intent, requestCode, impl))
                .observeOn(impl.schedulers.computationScheduler())
                .flatMapObservable(NeverFunction)
        // The code filter keeps out results of other requests; request 7 ignores a result for code
        // 8.
        val result = impl.results
                .filter(RequestCodeMatchPredicate(requestCode))
                .map(ActivityResultMapper)

        // The result stream subscribes first, so a result pushed during the start, such as a
        // cancel, is not missed. A failure to start fails the request.
        return Observable.merge<ActivityResult>(result, startActivity).firstOrError()
    }
}
