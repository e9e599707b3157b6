package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.ScooterVersion
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A vehicle of the fleet (scooter or bike) as the server sends it under "unit".
 */
@Serializable
@Parcelize
data class Scooter(
    val id: String,
    val category: Category = Category.Scooter,
    val type: Type? = null,
    val version: ScooterVersion? = null,
    val status: Status,
    val battery: Int,
    @SerialName("lat") override val lat: Latitude,
    @SerialName("lng") override val lon: Longitude,
) : Locatable, Parcelable {

    fun isScooter() = category == Category.Scooter

    fun isBike() = category == Category.Bike

    fun isBooked() = status == Status.My

    /**
     * Rented: in somebody's ride, whatever its phase.
     */
    fun isRented() = status in rideStatuses

    /**
     * The charge in percent, as the map and the ride banner show it.
     */
    val batteryLevel: Int get() = battery

    val isFree: Boolean get() = status == Status.Free

    /**
     * In a ride of the user who sees it.
     */
    val isInRide: Boolean get() = isRented()

    /**
     * Without a position fix a vehicle is left off the map.
     */
    val isHidden: Boolean get() = status == Status.NoGeo

    fun isCharging() = status == Status.OnCharge

    /**
     * Under 15 % a vehicle is shown as low on battery.
     */
    fun isLowBattery() = battery < 15

    /**
     * Not to be rented now: charging, outside the zone, without a position fix or in repair.
     */
    fun isDisabled() = status == Status.OnCharge || status == Status.OutOfZone || status == Status.NoGeo || status == Status.Repair

    fun isDamaged() = status == Status.Repair

    fun isElectric() = isScooter()

    /**
     * In a ride that is paused: the vehicle is locked.
     */
    fun isPaused() = status == Status.Locked

    /**
     * A ride can be finished while the vehicle is unlocked and running.
     */
    fun canBeFinished() = status == Status.Allowed

    /**
     * The kind of vehicle the ride texts are chosen by.
     */
    fun transportType() = category

    /**
     * Sent as the "category" query value.
     */
    @Serializable
    enum class Category(private val value: String) {
        @SerialName("scooter") Scooter("scooter"),
        @SerialName("bike") Bike("bike");

        override fun toString() = value
    }

    @Serializable
    enum class Type {
        @SerialName("e_scooter") EScooter,
        @SerialName("nescooter") NeScooter,
        @SerialName("nbscooter") NbScooter,
        @SerialName("e_bike") EBike,
        @SerialName("nbbike") NbBike,
        @SerialName("") Unknown,
    }

    /**
     * The server's status codes in their order. Free, booked by me (My), in a ride and unlocked
     * (Allowed) or locked on a pause (Locked), out of the zone, charging, in repair; "" is a vehicle
     * the server has no status for, without a position fix (NoGeo).
     */
    @Serializable
    enum class Status {
        @SerialName("1") Free,
        @SerialName("2") My,
        @SerialName("4") Allowed,
        @SerialName("7") Locked,
        @SerialName("8") OutOfZone,
        @SerialName("520") OnCharge,
        @SerialName("530") Repair,
        @SerialName("") NoGeo,
    }

}

private val rideStatuses = setOf(Scooter.Status.Allowed, Scooter.Status.Locked)
