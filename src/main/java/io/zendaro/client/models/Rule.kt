/*
 * Groups one rule's image, title and button Int values with a message string.
 */
package io.zendaro.client.models

data class Rule(
    val imageRes: Int,
    val titleRes: Int,
    val message: String,
    val buttonRes: Int
)
