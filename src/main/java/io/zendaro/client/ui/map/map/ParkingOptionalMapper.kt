/*
 * Wraps each incoming parking in a koptional Optional, which is never empty because the parking
 * parameter is non-null.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.zendaro.client.data.network.dto.Parking
import io.reactivex.rxjava3.functions.Function

internal object ParkingOptionalMapper : Function<Parking, Optional<Parking>> {
    override fun apply(parking: Parking) = parking.toOptional()
}
