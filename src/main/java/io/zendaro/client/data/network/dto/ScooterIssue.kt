/*
 * Holds one scooter issue decoded from the JSON fields key and label, pairing a ScooterIssueKey
 * with a label string. equals, hashCode and toString are written out so issues with the same key
 * and label act as equal values.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.ScooterIssueKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property key [ScooterIssueKey] identifying the scooter issue
 * @property label label of the scooter issue
 */
@Serializable
class ScooterIssue(
    @SerialName(value = "key")
    val key: ScooterIssueKey,

    @SerialName(value = "label")
    val label: String
) {
    override fun toString(): String {
        return "ScooterIssue(" +
                "key=$key, " +
                "label=$label" +
                ")"
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Combines key and label with multiplier 31, the same two fields equals compares, so equal
        // issues always hash alike.
        result = result * 31 + label.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScooterIssue) return false

        if (key != other.key) return false
        if (label != other.label) return false

        return true
    }

}
