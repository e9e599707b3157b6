/*
 * Turns a Scooters bundle into markers, dropping vehicles outside the filter mode and flagging
 * each kept one as cheaper than default or as selected.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.domain.cache.findDefaultTariff
import io.zendaro.client.domain.cache.findScooterTariff
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.ui.map.ScooterMapMarker
import io.reactivex.rxjava3.functions.Function

internal object ScooterMarkersMapper : Function<MapLayoutPresenter.Scooters, List<ScooterMapMarker>> {
    override fun apply(input: MapLayoutPresenter.Scooters): List<ScooterMapMarker> {
        // The destructuring follows the Scooters constructor order: scooters, selection, tariffs,
        // filter mode.
        val (scooters, selectedScooter, tariffs, filterMode) = input
        // A vehicle passes when its category is the mode's category; in All mode every vehicle
        // passes.
        val filteredScooters = scooters.filter { scooter ->
            scooter.category == filterMode.category || filterMode == MapFilterMode.All
        }
        return filteredScooters.map { scooter ->
            val scooterTariff = tariffs.findScooterTariff(scooter)
            // The three tariff parts are summed into one number for comparison; for example, 50 +
            // 10 + 5 gives 65.
            val scooterClusterTariff = scooterTariff.initial + scooterTariff.perMinute + scooterTariff.perMinuteOnPause

            val defaultTariff = tariffs.findDefaultTariff()
            val defaultClusterTariff = defaultTariff.initial + defaultTariff.perMinute + defaultTariff.perMinuteOnPause

            // Only a strictly lower sum counts: 60 against a default of 65 is low, but 65 against
            // 65 is not.
            val isLow = scooterClusterTariff < defaultClusterTariff
            val isTop = scooter.id == selectedScooter.toNullable()?.id

            ScooterMapMarker(scooter, isLow, isTop)
        }
    }
}
