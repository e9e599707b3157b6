/*
 * Converts a Priority to the Huawei LocationRequest priority constant by ordinal; for example,
 * ordinal 1 gives PRIORITY_BALANCED_POWER_ACCURACY. Reordering Priority shifts the mapping, and
 * ordinals from 4 up throw NoWhenBranchMatchedException.
 */
package io.zendaro.client.platform.location.client.hms

import io.zendaro.client.platform.location.Priority
import kotlin.NoWhenBranchMatchedException
import com.huawei.hms.location.LocationRequest as HmsLocationRequest

// Mapped by the declaration order of Priority
fun Priority.toHmsPriority(): Int =
    when (ordinal) {
        0 -> HmsLocationRequest.PRIORITY_HIGH_ACCURACY
        1 -> HmsLocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        2 -> HmsLocationRequest.PRIORITY_LOW_POWER
        3 -> HmsLocationRequest.PRIORITY_NO_POWER
        else -> throw NoWhenBranchMatchedException()
    }
