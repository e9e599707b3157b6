/*
 * Serializable request body carrying only a first name, sent under the "first_name" key. The class
 * is mutable rather than a data class, so equals, hashCode and toString are written by hand, and
 * all three read firstName.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdateUserRequest {
    /**
     * Assign firstName before serializing, printing, hashing or comparing the object, because
     * reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    @SerialName("first_name")
    lateinit var firstName: String

    override fun toString(): String {
        return "UpdateUserRequest(name=$firstName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserRequest) return false
        if (firstName != other.firstName) return false
        return true
    }

    override fun hashCode(): Int {
        return firstName.hashCode()
    }


}
