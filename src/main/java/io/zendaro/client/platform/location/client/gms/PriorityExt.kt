/*
 * Converts a Priority to the Google Play services LocationRequest priority constant by ordinal:
 * ordinal 0 gives PRIORITY_HIGH_ACCURACY, 3 gives PRIORITY_NO_POWER, and any ordinal from 4 up
 * throws NoWhenBranchMatchedException.
 */
package io.zendaro.client.platform.location.client.gms

import io.zendaro.client.platform.location.Priority
import kotlin.NoWhenBranchMatchedException
import com.google.android.gms.location.LocationRequest as GmsLocationRequest

// Mapped by the declaration order of Priority
fun Priority.toGmsPriority(): Int =
    when (ordinal) {
        0 -> GmsLocationRequest.PRIORITY_HIGH_ACCURACY
        1 -> GmsLocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        2 -> GmsLocationRequest.PRIORITY_LOW_POWER
        3 -> GmsLocationRequest.PRIORITY_NO_POWER
        else -> throw NoWhenBranchMatchedException()
    }
