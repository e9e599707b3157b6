package com.synevik.library.repository.models.remote.departments

import com.google.gson.annotations.SerializedName

data class NDepartment(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
)

/** Departments a customer may pick, while the team is online and while it is offline. */
data class NDepartmentsResponse(
    @SerializedName("online") val online: List<NDepartment> = emptyList(),
    @SerializedName("offline") val offline: List<NDepartment> = emptyList(),
)
