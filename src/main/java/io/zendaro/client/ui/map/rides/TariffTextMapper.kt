/*
 * Builds the pause-rate text for one ride: the scooter's transport type picks a string resource,
 * and the tariff's per-minute pause price, formatted as money, fills it.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.domain.Formatter
import io.zendaro.client.models.RideTariff
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function
import kotlin.NoWhenBranchMatchedException

/** Maps the ride tariff to user-facing text, chosen by the scooter's transport type. */
internal class TariffTextMapper(
    private val resourceProvider: ResourceProvider,
    private val ride: Ride,
    private val formatter: Formatter
) : Function<RideTariff, String> {
    override fun apply(tariff: RideTariff): String {
        // Any ordinal other than the two handled throws instead of returning text.
        val resourceId = when (ride.scooter.transportType().ordinal) {
            0 -> 2132082704
            1 -> 2132082703
            else -> throw NoWhenBranchMatchedException()
        }

        return resourceProvider.getFormattedString(resourceId, formatter.formatMoney(tariff.perMinuteOnPause, false))
    }
}
