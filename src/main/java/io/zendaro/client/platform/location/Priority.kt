package io.zendaro.client.platform.location

/**
 * How precise (and power-hungry) a location request is. The order is read by toGmsPriority and
 * toHmsPriority.
 */
enum class Priority {
    High,
    BalancedPower,
    LowPower,
    Passive
}
