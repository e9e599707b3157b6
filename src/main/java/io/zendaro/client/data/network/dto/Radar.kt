/*
 * Serializable radar record carrying an id, a distance, a search length in seconds, start and
 * expiry instants, an auto-booking flag, and a location exposed through Locatable. Two derived
 * values, whole meters and a Duration, are computed from the decoded fields when the object is
 * built and are left out of serialization. Equality, hashing and the text form use only the
 * serialized fields.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.RadarId

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class Radar(
    @SerialName("id") val id: RadarId,
    @SerialName("distance") val _distanceMeters: Float,
    @SerialName("search_time") val durationSec: Int,
    @SerialName("created_at") val startAt: Instant,
    @SerialName("expire_at") val expireAt: Instant,
    @SerialName("auto_booking") val autoBook: Boolean,
    @SerialName("lat") override val lat: Latitude,
    @SerialName("lng") override val lon: Longitude,
) : Locatable {
    @Transient
    val distanceMeters: Int = _distanceMeters.toInt()
    @Transient
    val duration: Duration = durationSec.toDuration(DurationUnit.SECONDS)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Radar) return false

        if (this.id != other.id) return false
        // Uses compareTo rather than == so that NaN matches NaN and -0.0 differs from 0.0, which
        // keeps equals consistent with Float.hashCode below.
        if (this._distanceMeters.compareTo(other._distanceMeters) != 0) return false
        if (this.durationSec != other.durationSec) return false
        if (this.startAt != other.startAt) return false
        if (this.expireAt != other.expireAt) return false
        if (this.autoBook != other.autoBook) return false
        if (this.lat != other.lat) return false
        if (this.lon != other.lon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = 31 * result + this._distanceMeters.hashCode()
        // The Int is mixed in directly, because an Int's hash is its own value.
        result = 31 * result + this.durationSec
        result = 31 * result + this.startAt.hashCode()
        result = 31 * result + this.expireAt.hashCode()
        result = 31 * result + this.autoBook.hashCode()
        result = 31 * result + this.lat.hashCode()
        result = 31 * result + this.lon.hashCode()
        return result
    }

    override fun toString(): String {
        return "Radar(id=$id, _distanceMeters=$_distanceMeters, durationSec=$durationSec, startAt=$startAt, expireAt=$expireAt, autoBook=$autoBook, lat=$lat, lon=$lon)"
    }
}
