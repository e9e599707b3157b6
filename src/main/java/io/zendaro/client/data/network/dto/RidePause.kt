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
 * A pause of a ride. Created: waits for its parking photo; Finished: the ride goes on again.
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

    @Serializable
    enum class State {
        @SerialName("created") Created,
        @SerialName("active") Active,
        @SerialName("finished") Finished,
        @SerialName("failed") Failed,
    }
}
