/*
 * Picks a battery icon using the same bands as ColorHelper: 0–30, 31–60, 61–80, and everything
 * else, negatives included.
 */
package io.zendaro.client.ui.helpers

import androidx.annotation.DrawableRes
import io.zendaro.client.R

object IconHelper {
    @DrawableRes
    fun batteryIconRes(level: Int) = when (level) {
        in 0..30 -> R.drawable.ic_battery_low_24dp
        in 31..60 -> R.drawable.ic_battery_medium_24dp
        in 61..80 -> R.drawable.ic_battery_high_24dp
        else -> R.drawable.ic_battery_full_24dp
    }
}
