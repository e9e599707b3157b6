/*
 * Places a scooter on the map. Its icon, anchor, z-index and draggability all come from the
 * scooter's state and from the nearby and selected flags. The key uses only the scooter id. So
 * when selection or battery state changes, the new marker keeps its id but is unequal to the old
 * one under MapMarker's equals.
 */
package io.zendaro.client.ui.map

import androidx.annotation.DrawableRes
import io.zendaro.client.data.network.dto.Scooter

/**
 * For the anchor, selection wins over low battery. A selected or charging scooter sits at z-index
 * 3 and cannot be dragged; the others sit at 2 and are draggable.
 */
class ScooterMapMarker(val scooter: Scooter, isNearby: Boolean, isSelected: Boolean) : MapMarker("ScooterMapMarker:${scooter.id}",
    scooter.latitude, scooter.longitude, scooter.getScooterIconRes(isNearby, isSelected),
    if (isSelected) 0.5083333f else if (scooter.isLowBattery()) 0.5263158f else 0.5f,
    if (isSelected) 0.8863636f else if (scooter.isLowBattery()) 0.9381443f else 0.9354839f,
    if (isSelected || scooter.isCharging()) 3f else 2f,
    !isSelected && !scooter.isCharging()) {

    companion object {
        @DrawableRes
        fun Scooter.getScooterIconRes(isNearby: Boolean, isSelected: Boolean): Int {
            val level = batteryLevel.toInt()
            return if (isDisabled()) {
                when {
                    isCharging() -> if (isSelected) 2131231508 else 2131231507
                    isLowBattery() -> if (isSelected) 2131231506 else 2131231505
                    isSelected -> batteryIconRes(level, 2131231500, 2131231502, 2131231504, 2131231498)
                    else -> batteryIconRes(level, 2131231499, 2131231501, 2131231503, 2131231497)
                }
            } else if (type != Scooter.Type.NeScooter && type != Scooter.Type.NbScooter) {
                when {
                    isCharging() -> if (isSelected) 2131231538 else 2131231536
                    isLowBattery() -> if (isSelected) 2131231533 else 2131231531
                    // A selected nearby scooter gets one constant whatever its battery level. An
                    // unselected nearby one still goes by level.
                    isNearby -> if (isSelected) 2131231535
                        else batteryIconRes(level, 2131231518, 2131231523, 2131231528, 2131231513)
                    isSelected -> batteryIconRes(level, 2131231519, 2131231524, 2131231529, 2131231514)
                    else -> batteryIconRes(level, 2131231516, 2131231521, 2131231526, 2131231511)
                }
            } else {
                when {
                    isCharging() -> if (isSelected) 2131231539 else 2131231537
                    isLowBattery() -> if (isSelected) 2131231534 else 2131231532
                    isSelected -> batteryIconRes(level, 2131231520, 2131231525, 2131231530, 2131231515)
                    else -> batteryIconRes(level, 2131231517, 2131231522, 2131231527, 2131231512)
                }
            }
        }

        // Picks the icon for the battery level range; anything outside 0..80 takes the last one
        private fun batteryIconRes(level: Int, to30: Int, to60: Int, to80: Int, otherwise: Int): Int = when (level) {
            in 0..30 -> to30
            in 31..60 -> to60
            in 61..80 -> to80
            else -> otherwise
        }
    }
}
