package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.models.RideId
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import io.zendaro.client.data.network.serialization.InstantParceler

/**
 * A pause of a ride.
 */
@Serializable
@Parcelize
@TypeParceler<Instant, InstantParceler>
@TypeParceler<Instant?, InstantParceler>
data class RidePause(
    val id: Long,
    @SerialName("ride") val rideId: RideId,
    val state: State,
    @SerialName("started_at") val startedAt: Instant,
    @SerialName("ended_at") val endedAt: Instant? = null,
    @Serializable(BigDecimalSerializer::class) val amount: BigDecimal = BigDecimal.ZERO,
) : Parcelable {

    /**
     * How far the server has got with a pause or a resume: Created (starting) waits for the
     * parking photo, Finished has settled it, Failed (cancelled) did not take.
     */
    @Serializable
    enum class State {
        @SerialName("starting") Created,
        @SerialName("in_progress") InProgress,
        @SerialName("finishing") Finishing,
        @SerialName("finished") Finished,
        @SerialName("cancelled") Failed,
    }
}
