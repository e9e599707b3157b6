package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

/** The device part of a customer registration. */
class Device(
    @SerializedName("data") val data: DeviceData?,
)

class DeviceData(
    @SerializedName("attributes") val attributes: Attributes,
)
