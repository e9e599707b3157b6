/*
 * Keeps only the update from an update and app-state pair, dropping the state.
 */
package io.zendaro.client.platform.appupdate.gms

import io.zendaro.client.platform.AppService
import io.reactivex.rxjava3.functions.Function

internal object AppUpdateSelector : Function<Pair<AppUpdate, AppService.AppState>, AppUpdate> {

  override fun apply(pair: Pair<AppUpdate, AppService.AppState>) = pair.first
}
