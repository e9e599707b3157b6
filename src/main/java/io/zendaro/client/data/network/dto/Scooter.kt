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
        @SerialName("ne_scooter") NeScooter,
        @SerialName("nb_scooter") NbScooter,
        @SerialName("xiaomi") Xiaomi,
        @SerialName("bike") Bike,
    }

    @Serializable
    enum class Status {
        @SerialName("free") Free,
        @SerialName("on_charge") OnCharge,
        @SerialName("no_geo") NoGeo,
        @SerialName("out_of_zone") OutOfZone,
        @SerialName("my") My,
        @SerialName("repair") Repair,
        @SerialName("allowed") Allowed,
        @SerialName("locked") Locked,
    }

}

private val rideStatuses = setOf(Scooter.Status.Allowed, Scooter.Status.Locked)
