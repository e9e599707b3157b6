package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function
import kotlin.NoWhenBranchMatchedException

/** Maps rides list to user-facing status text, chosen by the first scooter's transport type. */
internal class RideStatusTextMapper(private val provider: ResourceProvider) : Function<List<Ride>, String> {
    override fun apply(rides: List<Ride>): String {
        // Only the first ride decides the text; an empty list throws, and unknown ordinals throw
        // NoWhenBranchMatchedException.
        val resourceId = when (rides[0].scooter.transportType().ordinal) {
            0 -> 2132082996
            1 -> 2132082995
            else -> throw NoWhenBranchMatchedException()
        }

        return provider.getString2(resourceId)
    }
}
