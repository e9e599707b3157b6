/*
 * Gson model of device and app attributes, each field bound to a snake_case JSON key and marked
 * with @Expose.
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The internal constructor limits direct creation to this module; every field starts null except
 * sessions, which starts at zero.
 */
class Attributes internal constructor() {
    @Expose
    @SerializedName("device_id")
    var id: String? = null

    @Expose
    @SerializedName("jailbroken")
    private var jailbroken: Boolean? = null

    @Expose
    @SerializedName("network")
    var network: String? = null

    @Expose
    @SerializedName("device_manufacturer")
    var deviceManufacturer: String? = null

    @Expose
    @SerializedName("device_model")
    var deviceModel: String? = null

    @Expose
    @SerializedName("device_free_memory")
    var deviceFreeMemory: Long? = null

    @Expose
    @SerializedName("device_total_space")
    private var deviceTotalSpace: Long? = null

    @Expose
    @SerializedName("device_free_space")
    private var deviceFreeSpace: Long? = null

    @Expose
    @SerializedName("os_version")
    var osVersion: String? = null

    @Expose
    @SerializedName("app_version")
    var appVersion: String? = null

    @Expose
    @SerializedName("sdk_version")
    var sdkVersion: String? = null
        /**
         * Only code in this class can assign the property from Kotlin.
         */
        private set

    @Expose
    @SerializedName("locale")
    var locale: String? = null

    @Expose
    @SerializedName("last_seen")
    private var lastSeen: String? = null

    @Expose
    @SerializedName("sessions")
    var sessions = 0

    @Expose
    @SerializedName("first_launch")
    private var firstLaunch: String? = null

    @Expose
    @SerializedName("timezone")
    var timezone: String? = null

    /**
     * Resets sdkVersion to a fixed literal and is the only Kotlin path that sets it.
     */
    fun resetSdkVersion() {
        this.sdkVersion = "3.4.6"
    }
}
