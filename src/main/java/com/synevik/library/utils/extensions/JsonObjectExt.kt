/*
 * Reads a member's string form as an Int; a missing, JSON null or non-numeric value gives null.
 */
package com.synevik.library.utils.extensions

import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal fun JsonObject.getIntOrNull(member: String): Int? {
    return this.get(member)
        ?.takeIf { it !is JsonNull }
        ?.asString
        ?.toIntOrNull()
}
