package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Device

/**
 * Body of the device registration: the device, the customer it belongs to (when known) and the
 * application it runs.
 */
data class NDeviceOut(
    @SerializedName("data") val data: NDeviceData?,
)

data class NDeviceData(
    @SerializedName("attributes") val attributes: NDeviceAttributes,
    @SerializedName("relationships") val relationships: NDeviceRelationships,
    @SerializedName("type") val type: String = "devices",
)

/** deviceId is the id the server gave this device before, -1 on the first registration. */
data class NDeviceAttributes(
    @SerializedName("device") val device: Device,
    @SerializedName("id") val deviceId: Int,
)

data class NDeviceRelationships(
    @SerializedName("customer") val customer: NDeviceCustomer?,
    @SerializedName("application") val application: NDeviceApplication,
)

data class NDeviceCustomer(
    @SerializedName("data") val data: NDeviceCustomerData,
)

class NDeviceCustomerData(user: HCUser) {
    @SerializedName("type") val type: String = "customers"
    @SerializedName("attributes") val attributes: Map<String, Any>? = user.getAttributesMap()
}

data class NDeviceApplication(
    @SerializedName("data") val data: NDeviceApplicationData,
)

data class NDeviceApplicationData(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String = "applications",
)
