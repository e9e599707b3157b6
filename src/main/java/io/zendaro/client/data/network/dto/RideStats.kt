/*
 * Models a ride-statistics payload decoded with kotlinx.serialization. It holds month and lifetime
 * totals as Stats, plus an optional per-vehicle breakdown. The breakdown's scooter and bike
 * entries are themselves full RideStats, so the structure nests one level into itself. All three
 * classes override equals, hashCode and toString by hand, comparing field by field, so instances
 * behave as values in sets, maps and assertions.
 */
package io.zendaro.client.data.network.dto

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Statistics for the end user
 *
 * @property curMonthStats [Stats] for the current month
 * @property allStats [Stats] for all their lifetime
 * @property vehicleStats [VehicleStats] -- stats broken down by vehicle
 */
@Serializable
class RideStats(
    @SerialName(value = "this_month")
    val curMonthStats: Stats,

    @SerialName(value = "all_time")
    val allStats: Stats,

    @SerialName(value = "vehicle_category")
    val vehicleStats: VehicleStats?,

) {

    /**
     * Statistic summary
     *
     * @property durationSec total seconds in rides combined
     * @property distanceMeters total meters traveled combined
     */
    @Serializable
    class Stats(
        @SerialName(value = "count")
        val count: Int,

        @SerialName(value = "duration")
        val durationSec: Int,


        @SerialName(value = "distance")
        val distanceMeters: Float,
    ) {
        /**
         * Excluded from serialization and computed once at construction from the seconds field,
         * e.g. durationSec 90 gives a Duration of 1m 30s. equals, hashCode and toString leave it
         * out, and they stay consistent because it follows durationSec exactly.
         */
        @Transient
        val duration = durationSec.toDuration(DurationUnit.SECONDS)

        override fun toString(): String {
            return "Stats(" +
                    "count=$count, " +
                    "durationSec=$durationSec, " +
                    "distanceMeters=$distanceMeters" +
                    ")"
        }

        /**
         * Folds the three fields with multiplier 31: count 2 and durationSec 10 give (2*31+10)*31
         * = 2232 before the distance hash is added. Large values wrap on Int overflow. These must
         * stay the same fields that equals compares.
         */
        override fun hashCode(): Int {
            var result = count * 31
            result = (result + durationSec) * 31
            result += distanceMeters.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Stats) return false

            if (count != other.count) return false
            if (durationSec != other.durationSec) return false
            // Distance is compared with compareTo rather than ==, keeping equality in step with
            // the bit-based Float hashCode above; for example, two NaN distances count as equal.
            if (distanceMeters.compareTo(other.distanceMeters) != 0) return false

            return true
        }


    }

    /**
     * Holds a full RideStats per vehicle type, so equality and hashing recurse through RideStats
     * and Stats. Both entries are required whenever the breakdown is present.
     */
    @Serializable
    class VehicleStats(
        /**
         * scooter vehicle statistics
         */
        @SerialName(value = "scooter")
        val scooterStats: RideStats,

        /**
         * bike vehicle statistics
         */
        @SerialName(value = "bike")
        val bikeStats: RideStats,
    ) {
        override fun toString(): String {
            return "VehicleStats(" +
                    "scooterStats=$scooterStats, " +
                    "bikeStats=$bikeStats" +
                    ")"
        }

        override fun hashCode(): Int {
            var result = scooterStats.hashCode()
            result = result * 31 + bikeStats.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VehicleStats) return false

            if (scooterStats != other.scooterStats) return false
            if (bikeStats != other.bikeStats) return false

            return true
        }
    }


    override fun toString(): String {
        return "RideStats(curMonthStats=$curMonthStats, allStats=$allStats, vehicleStats=$vehicleStats)"
    }

    /**
     * Uses the same multiplier-31 scheme as Stats. A missing vehicle breakdown contributes 0, so
     * two payloads without one differ only through their totals.
     */
    override fun hashCode(): Int {
        var result = curMonthStats.hashCode() * 31
        result = (result + allStats.hashCode()) * 31
        result += (vehicleStats?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideStats) return false

        if (curMonthStats != other.curMonthStats) return false
        if (allStats != other.allStats) return false
        // This comparison is null-safe: two null breakdowns are equal, while null against a
        // present breakdown is not.
        if (vehicleStats != other.vehicleStats) return false

        return true
    }

}
