package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.data.network.serialization.InstantParceler
import io.zendaro.client.models.GroupRideId
import io.zendaro.client.models.RideId
import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A ride on one vehicle. While endedAt is null the ride is active; a group ride shares its group id.
 */
@Serializable
@Parcelize
@TypeParceler<Instant, InstantParceler>
@TypeParceler<Instant?, InstantParceler>
data class Ride(
    val id: RideId,
    val state: State,
    @SerialName("unit") val scooter: Scooter,
    @SerialName("group") val groupRideId: GroupRideId? = null,
    @SerialName("started_at") val startedAt: Instant,
    @SerialName("ended_at") val endedAt: Instant? = null,
    val pauses: List<RidePause> = emptyList(),
    @SerialName("photo_uploaded") val photoUploaded: Boolean = false,
    @SerialName("finish_reason") val finishReason: FinishReason = FinishReason.Normal,
    val bonus: Bonus? = null,
    @Serializable(BigDecimalSerializer::class) val price: BigDecimal = BigDecimal.ZERO,
    @SerialName("order") val rideOrder: RideOrder? = null,
    val insurance: Insurance? = null,
    val promo: Promo? = null,
    val route: List<Location>? = null,
) : Parcelable {

    /**
     * Paused while its latest pause has not ended.
     */
    val isPaused: Boolean get() = pause() != null

    /**
     * The running pause, if any.
     */
    fun pause(): RidePause? = pauses.firstOrNull { it.endedAt == null && it.state != RidePause.State.Failed }

    /**
     * Time from start to end, or to now for an active ride.
     */
    fun duration(time: TimeFacade): Duration = (endedAt ?: time.now()) - startedAt

    /**
     * Time spent paused, the running pause up to now included.
     */
    fun pauseMillis(time: TimeFacade): Duration =
        pauses.fold(Duration.ZERO) { total, pause -> total + ((pause.endedAt ?: time.now()) - pause.startedAt) }

    val endTime: Instant? get() = endedAt

    val finishedAt: Instant? get() = endedAt

    fun isFinished() = state == State.Finished

    /**
     * What the ride cost in all, pauses and insurance included.
     */
    fun cost(): BigDecimal = price

    /**
     * The order the server settles a finished ride with.
     */
    val summary: RideOrder? get() = rideOrder

    /**
     * Declaration order matters: the pause check reads ordinals 0..2 (see ResultMapper).
     */
    @Serializable
    enum class State {
        @SerialName("none") NONE,
        @SerialName("started") Started,
        @SerialName("starting") Starting,
        @SerialName("finishing") Finishing,
        @SerialName("finished") Finished,
        @SerialName("failed") Failed,
        @SerialName("canceled") Canceled;

        /**
         * The server has not settled the command yet, so the ride is polled until it does.
         */
        fun isTransitional() = this == Starting || this == Finishing
    }

    @Serializable
    enum class FinishReason(val value: String) {
        @SerialName("normal") Normal("normal"),
        @SerialName("low_battery") LowBattery("low_battery"),
        @SerialName("out_of_zone") OutOfZone("out_of_zone"),
        @SerialName("support") Support("support"),
    }

    @Serializable
    enum class Bonus {
        @SerialName("short_ride") ShortRideBonus,
        @SerialName("scooter_defect") ScooterDefectBonus,
        @SerialName("low_battery") LowBatteryBonus,
    }

    @Serializable
    @Parcelize
    data class Insurance(
        @Serializable(BigDecimalSerializer::class) val amount: BigDecimal? = null,
        val currency: String,
        @SerialName("is_free") val isFree: Boolean = false,
        val link: String? = null,
    ) : Parcelable
}
