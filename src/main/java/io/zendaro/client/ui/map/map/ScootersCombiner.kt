/*
 * Packs the scooter list, optional selection, tariff list and filter mode into one
 * MapLayoutPresenter.Scooters value, in that argument order.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.models.MapFilterMode
import io.reactivex.rxjava3.functions.Function4

internal object ScootersCombiner : Function4<List<Scooter>, Optional<Scooter>, List<ScooterRideTariff>, MapFilterMode, MapLayoutPresenter.Scooters> {
    /**
     * The argument order must match the Scooters constructor, which ScooterMarkersMapper
     * destructures in the same order.
     */
    override fun apply(scooters: List<Scooter>, selected: Optional<Scooter>, tariffs: List<ScooterRideTariff>, filter: MapFilterMode) = MapLayoutPresenter.Scooters(scooters, selected, tariffs, filter)
}
