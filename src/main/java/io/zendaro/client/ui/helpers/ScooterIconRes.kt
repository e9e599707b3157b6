/*
 * Picks a scooter's drawable: any non-free scooter gets map_scooter_no regardless of type. Free
 * NeScooter and NbScooter share one icon, and all other types get the default.
 */
@file:JvmName("IconHelperKt")

package io.zendaro.client.ui.helpers

import androidx.annotation.DrawableRes
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Scooter

@DrawableRes
fun Scooter.scooterIconRes() = if (!isFree) {
    R.drawable.map_scooter_no
} else {
    when (type) {
        Scooter.Type.NeScooter,
        Scooter.Type.NbScooter -> R.drawable.map_scooter_ne1
        else -> R.drawable.map_scooter_xiaomi
    }
}
