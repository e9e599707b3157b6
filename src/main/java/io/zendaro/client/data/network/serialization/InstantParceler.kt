/*
 * Parcels a nullable Instant as one long of epoch milliseconds, with -1 standing for null.
 */
package io.zendaro.client.data.network.serialization

import android.os.Parcel
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

object InstantParceler : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? {
        val millis = parcel.readLong()
        // Any negative value is read back as null, matching the -1 that write stores.
        return if (millis < 0) null else Instant.fromEpochMilliseconds(millis)
    }

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        if (this == null)
            parcel.writeLong(-1L)
        else
            parcel.writeLong(toEpochMilliseconds())
    }
}
