/*
 * Picks a color resource for a battery level: 0–30, 31–60, 61–80, else; negative levels land in
 * else.
 */
package io.zendaro.client.ui.helpers

import androidx.annotation.ColorRes
import io.zendaro.client.R

object ColorHelper {
    @ColorRes
    fun batteryColorRes(level: Int) = when (level) {
        in 0..30 -> R.color.accent
        in 31..60 -> R.color.pink
        in 61..80 -> R.color.orange
        else -> R.color.lime
    }
}
