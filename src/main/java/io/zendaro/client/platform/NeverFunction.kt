/*
 * Maps a finished step to an observable that never emits or completes, so that step can never end
 * a merge.
 */
package io.zendaro.client.platform

import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object NeverFunction : Function<Unit, Observable<ActivityResult>> {
    override fun apply(unit: Unit): Observable<ActivityResult> {
        return Observable.never()
    }
}
