/*
 * Builds a title and a hint text for a location from the map areas that cover it and the current
 * filter mode. It emits at most one triple of location, title and hint. No-riding areas come
 * first, then no-parking with a speed limit, then no-parking alone, then a speed limit alone. When
 * no area matches, the stream completes empty.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.map.MapArea
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MapAreaLabelMapper(private val provider: ResourceProvider) : Function<
        Triple<Location, List<MapArea>, MapFilterMode>,
        Observable<Triple<Location, String, String>>
        > {
    override fun apply(
        streetAndAreasAndMode: Triple<Location, List<MapArea>, MapFilterMode>,
    ): Observable<Triple<Location, String, String>> {
        val location = streetAndAreasAndMode.first
        val areas = streetAndAreasAndMode.second
        val mode: MapFilterMode = streetAndAreasAndMode.third

        val hasNoRiding = areas.any { it is MapArea.NoRiding }
        val hasNoParking = areas.any { it is MapArea.NoParking }
        // Keeps only the limits of speed-limited areas, in list order; other area kinds add
        // nothing.
        val speedLimits = areas.mapNotNull { area ->
            (area as? MapArea.SpeedLimited)?.speedLimit
        }
        // Takes the limit of the first speed-limited area in list order, not the largest; an empty
        // list gives null.
        val maxSpeedLimit = speedLimits.firstOrNull()
        // The hint text depends on the filter mode: the second mode has its own text, the others share one.
        val firstLine: Pair<String, String>? = when {
            // Branches are checked top to bottom. For example, [NoParking, SpeedLimited(20)] skips
            // the first branch and lands in the second, which formats 20 into the title.
            hasNoRiding -> provider.getString2(2132082840) to
                provider.getString2(if (mode.ordinal == 1) 2132082847 else 2132082848)
            hasNoParking && maxSpeedLimit != null ->
                provider.getFormattedString(2132082838, maxSpeedLimit) to
                    provider.getString2(if (mode.ordinal == 1) 2132082843 else 2132082844)

            hasNoParking -> provider.getString2(2132082839) to
                provider.getString2(if (mode.ordinal == 1) 2132082845 else 2132082846)
            maxSpeedLimit != null -> provider.getFormattedString(2132082841, maxSpeedLimit) to
                provider.getString2(if (mode.ordinal == 1) 2132082849 else 2132082850)
            else -> null
        }

        // A null pair gives Observable.empty(), so nothing is emitted for that location rather
        // than blank texts.
        return firstLine?.run {
            Observable.just(Triple(location, this.first, this.second))
        } ?: Observable.empty()
    }

}
