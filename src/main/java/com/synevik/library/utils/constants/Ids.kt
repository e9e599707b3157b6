@file:JvmName("Ids")

package com.synevik.library.utils.constants

/**
 * -1 (the stored default) and null mark "none"; any other id is the server's.
 */
fun isValidId(id: Int?): Boolean = id != null && id >= 0

fun isValidId(id: String?): Boolean = !id.isNullOrBlank() && id != "-1"

fun isValidChatId(id: Int?): Boolean = isValidId(id)

fun isValidDeviceId(id: Int?): Boolean = isValidId(id)

/** A chat exists once the server has given it an id. */
val Int?.isChatExists: Boolean
    get() = isValidId(this)

@JvmName("isValidIdOf")
fun Int?.isValidId(): Boolean = isValidId(this)

/** Whether a value is set at all. */
fun hasValue(value: Any?): Boolean = value != null
