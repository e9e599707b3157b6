package io.zendaro.client.ui.map.ridestarter.issue

/**
 * What keeps a ride from starting, as the ride-starter issue dialog explains it.
 */
enum class PreRideIssue {
    NoLocation,
    NoNotifications,
    UnpaidBill,
}
