/*
 * Maps an app state to a pair whose first value is true only in the foreground and whose second is
 * always false.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.platform.AppService.AppState
import io.reactivex.rxjava3.functions.Function

internal object ForegroundPairMapper : Function<AppState, Pair<Boolean, Boolean>> {
    override fun apply(appState: AppState): Pair<Boolean, Boolean> {
        val foreground = appState == AppState.Foreground
        val ready = false
        return foreground to ready
    }
}
