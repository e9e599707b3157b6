/*
 * Turns a ride into display text of its elapsed time with the paused time taken out.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.domain.Formatter
import io.reactivex.rxjava3.functions.Function

/** Formats the ride's duration without its pause time as a string. */
internal class RideDurationMapper(
    private val formatter: Formatter,
    private val timeFacade: TimeFacade
) : Function<Ride, String> {

    override fun apply(ride: Ride): String {
        // Both values come from the same TimeFacade; e.g. a duration of 600000 minus 120000 of
        // pause gives 480000 to format.
        val duration = ride.duration(timeFacade) - ride.pauseMillis(timeFacade)

        return formatter.formatDuration(duration)
    }
}
