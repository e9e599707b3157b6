package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.data.network.serialization.InstantParceler
import io.zendaro.client.models.GroupRideId
import io.zendaro.client.models.RideId
import io.zendaro.client.models.RideType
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
    @SerialName("route") private val path: List<List<Double>>? = null,
    // Metres ridden, when the server counts them.
    val distance: Int? = null,
    val status: Status = Status(),
) : Parcelable {

    /**
     * The points ridden, sent as [lat, lng] pairs.
     */
    val route: List<Location>? get() = path?.map { Location.create(it[0], it[1]) }

    /**
     * Paused while its latest pause has not ended.
     */
    val isPaused: Boolean get() = pause() != null

    /**
     * The vehicle's lock as the ride leaves it: open while riding, closed once paused or finished,
     * and neither while the server settles a start or finish.
     */
    val lock: Lock
        get() = when {
            state.isTransitional() -> Lock.Locking
            endedAt == null && !isPaused -> Lock.Open
            else -> Lock.Closed
        }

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
        pauses.filterNot { it.endedAt == null && it.state == RidePause.State.Failed }
            .fold(Duration.ZERO) { total, pause -> total + ((pause.endedAt ?: time.now()) - pause.startedAt) }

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
     * Declaration order matters: the pause check reads ordinals 0..2 (see PauseStateMapper).
     * in_progress is a running ride; the callers name it Failed, as a finish or a pause that leaves
     * the ride running has failed.
     */
    @Serializable
    enum class State {
        @SerialName("starting") Starting,
        @SerialName("in_progress") Failed,
        @SerialName("finishing") Finishing,
        @SerialName("finished") Finished,
        @SerialName("cancelled") Canceled,
        @SerialName("") NONE;

        /**
         * The server has not settled the command yet, so the ride is polled until it does.
         */
        fun isTransitional() = this == Starting || this == Finishing
    }

    enum class Lock {
        Open,
        Locking,
        Closed;

        fun isOpen() = this == Open
        fun isClosed() = this == Closed
    }

    /**
     * The server's reason codes; value goes to analytics.
     */
    @Serializable
    enum class FinishReason(val value: String) {
        @SerialName("0") Normal("0"),
        @SerialName("1") Reason1("1"),
        @SerialName("2") Reason2("2"),
        @SerialName("3") Reason3("3"),
        @SerialName("4") Reason4("4"),
        @SerialName("5") Reason5("5"),
        @SerialName("6") Reason6("6"),
        @SerialName("7") Reason7("7"),
        @SerialName("8") Reason8("8"),
        @SerialName("9") Reason9("9"),
        @SerialName("10") Reason10("10"),
        @SerialName("") Unknown(""),
    }

    @Serializable
    enum class Bonus {
        @SerialName("ride_too_short_bonus") ShortRideBonus,
        @SerialName("unit_defect_bonus") ScooterDefectBonus,
        @SerialName("low_battery_bonus") LowBatteryBonus,
    }

    @Serializable
    @Parcelize
    data class Insurance(
        @Serializable(BigDecimalSerializer::class) val amount: BigDecimal? = null,
        val currency: String,
        @SerialName("is_free") val isFree: Boolean = false,
        val link: String? = null,
        val description: String? = null,
    ) : Parcelable

    /**
     * How the ride goes, as the photo step titles it: the kind of route and the reasons it ended.
     */
    @Serializable
    @Parcelize
    data class Status(
        @SerialName("route_type") val routeType: RideType = RideType.Adhoc,
        @SerialName("horse_injured") val horseInjured: Boolean = false,
        @SerialName("wolf_attack") val wolfAttack: Boolean = false,
    ) : Parcelable {
        fun routeType() = routeType
        fun isHorseInjured() = horseInjured
        fun isWolfAttack() = wolfAttack
    }
}
