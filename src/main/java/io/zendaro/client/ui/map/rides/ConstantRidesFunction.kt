/*
 * Maps every Unit input to the ride list given at construction, so each emission returns that same
 * list reference.
 */
package io.zendaro.client.ui.map.rides

class ConstantRidesFunction(private val rides: List<io.zendaro.client.data.network.dto.Ride>) : io.reactivex.rxjava3.functions.Function<kotlin.Unit, List<io.zendaro.client.data.network.dto.Ride>> {
    override fun apply(t: kotlin.Unit): List<io.zendaro.client.data.network.dto.Ride> {
        return rides
    }

}
