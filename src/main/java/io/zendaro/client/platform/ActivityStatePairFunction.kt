/*
 * Pairs an activity-with-state with an optional and leaves both unchanged; because the optional
 * holds Nothing, it can only ever be empty.
 */
package io.zendaro.client.platform

import com.gojuno.koptional.Optional
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object ActivityStatePairFunction : BiFunction<AppService.Impl.ActivityWithState, Optional<Nothing>, Pair<AppService.Impl.ActivityWithState, Optional<Nothing>>> {
    override fun apply(cur: AppService.Impl.ActivityWithState, other: Optional<Nothing>): Pair<AppService.Impl.ActivityWithState, Optional<Nothing>> = Pair(cur, other)
}
