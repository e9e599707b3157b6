package io.zendaro.client.ui.map.rides

import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.NoWhenBranchMatchedException

/** Switches to the tariff text of the active rides while the app is in the foreground; parks the stream (never) in the background. */
internal class AppStateRidesMapper(
    private val manager: RideManager,
    private val cache: RideTariffCache,
    private val provider: ResourceProvider,
    private val formatter: Formatter
) : Function<AppService.AppState, Observable<*>> {
    override fun apply(state: AppService.AppState): Observable<*> {
        // Branches on the ordinal, so reordering the AppState constants changes which state shows
        // tariff text.
        return when (state.ordinal) {
            // Empty lists are filtered out before TariffSwitchMapper reads index 0; switchMap
            // drops the tariff of an older list.
            0 ->
                manager.activeRides()
                    .filter(NonEmptyFilter)
                    .switchMap(TariffSwitchMapper(cache, provider, formatter))

            // never() keeps the switched stream silent without completing it.
            1 -> Observable.never<Any>()

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
