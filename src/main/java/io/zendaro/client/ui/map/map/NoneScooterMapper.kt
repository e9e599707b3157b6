/*
 * Ignores the scooter it receives and always returns None, so each scooter event becomes an empty
 * optional.
 */
package io.zendaro.client.ui.map.map

import com.gojuno.koptional.None
import io.zendaro.client.data.network.dto.Scooter
import io.reactivex.rxjava3.functions.Function

internal object NoneScooterMapper : Function<Scooter, Any> {
    override fun apply(scooter: Scooter) = None
}
