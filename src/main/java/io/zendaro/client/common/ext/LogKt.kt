package io.zendaro.client.common.ext

/**
 * Trims this instance's class name (i.e. `FullName` out of full class names like
 * `class my.app.FullName`).
 *
 * @see toDebugString
 */
val Any.className: String
    get() = javaClass.name.takeLastWhile { it != '.' }

/**
 * Will allow faster debugging by moving class name and hashcode out of default's
 * [Object.toString] call, additionally trimming the class to only the original
 * name (to allow easier identification).
 *
 * [List.toDebugString] example: `ArrayList@1f2c`.
 */
inline fun Any.toDebugString() = className + "@" + hashCode().toString(16)
