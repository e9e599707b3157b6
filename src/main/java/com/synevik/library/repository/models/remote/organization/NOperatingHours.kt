/*
 * Groups an enabled flag, a timezone, two switches and hours, which Gson fills from a JSON object
 * whose property names become the map keys for each NOperatingDay.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOperatingHours(
    @SerializedName("is_enabled")
    var isEnabled: Boolean,
    @SerializedName("timezone")
    var timezone: String,
    @SerializedName("hours")
    var hours: Map<String, NOperatingDay>,
    @SerializedName("allow_manual_switching")
    var allowManualSwitching: Boolean,
    @SerializedName("disable_notifications_outside_operating_hours")
    var disableNotificationsOutsideOperatingHours: Boolean
)
