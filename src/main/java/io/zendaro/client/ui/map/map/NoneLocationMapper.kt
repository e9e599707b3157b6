/*
 * Discards any incoming location and emits None instead, turning each location event into an empty
 * optional value.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.None
import io.zendaro.client.data.network.dto.Location
import io.reactivex.rxjava3.functions.Function

internal object NoneLocationMapper : Function<Location, Any> {
    override fun apply(location: Location) = None
}
