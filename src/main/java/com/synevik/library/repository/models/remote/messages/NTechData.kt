/*
 * Holds the optional detail fields that can accompany a message, as Gson reads them from JSON
 * through the SerializedName keys. Every field is nullable, so a payload that carries only a few
 * of these keys still maps, and the rest stay null.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * Every parameter defaults to null, so Kotlin emits a no-argument constructor that Gson can use,
 * and absent keys keep their null default. The types differ by key: from is a String but to is an
 * Int, time_to_close is the one snake_case key, and snoozedUntil is a nested TimeData object.
 */
data class NTechData(
    @SerializedName("agentName")
    val agentName: String? = null,
    @SerializedName("by")
    val by: String? = null,
    @SerializedName("assignedBy")
    val assignedBy: String? = null,
    @SerializedName("assignedById")
    val assignedById: String? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("to")
    val to: Int? = null,
    @SerializedName("agentId")
    val agentId: Int? = null,
    @SerializedName("departmentName")
    val departmentName: String? = null,
    @SerializedName("departmentId")
    val departmentId: Int? = null,
    @SerializedName("agent")
    val agent: String? = null,
    @SerializedName("rating")
    val rating: Int? = null,
    @SerializedName("ratingType")
    val ratingType: Int? = null,
    @SerializedName("ratingSort")
    val ratingSort: Int? = null,
    @SerializedName("interval")
    val interval: Int? = null,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("time_to_close")
    val timeToClose: String? = null,
    @SerializedName("snoozedUntil")
    val snoozedUntil: TimeData? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("isAuto")
    val isAuto: Boolean? = null,
    @SerializedName("error")
    val error: String? = null
)
