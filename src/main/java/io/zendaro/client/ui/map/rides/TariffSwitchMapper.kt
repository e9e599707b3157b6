/*
 * Turns a rides list into a stream of tariff text for its first ride, fetching the tariff from the
 * cache and formatting each emitted value through TariffTextMapper.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Loads the first ride's tariff and maps it to user-facing text. */
internal class TariffSwitchMapper(
    private val tariffCache: RideTariffCache,
    private val resourceProvider: ResourceProvider,
    private val formatter: Formatter
) : Function<List<Ride>, ObservableSource<String>> {
    override fun apply(rides: List<Ride>): ObservableSource<String> {
        // Needs a non-empty list; AppStateRidesMapper puts NonEmptyFilter ahead of this mapper.
        val ride = rides[0]
        return tariffCache.tariffForRide(ride)
            .map(TariffTextMapper(resourceProvider, ride, formatter))
    }
}
