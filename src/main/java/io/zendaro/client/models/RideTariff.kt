/*
 * Groups a ride's initial amount with its per-minute rates while riding and while paused.
 */
package io.zendaro.client.models

data class RideTariff(
    val initial: Money,
    val perMinute: Money,
    val perMinuteOnPause: Money,
)
