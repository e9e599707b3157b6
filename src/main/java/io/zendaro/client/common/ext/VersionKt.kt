package io.zendaro.client.common.ext

/**
 * Turns "major.minor.patch" into one comparable number, e.g. "3.61.2" gives 3_061_002. Missing or
 * non-numeric parts count as 0.
 */
fun versionCode(version: String): Int =
    version.split('.')
        .map { it.trim().toIntOrNull() ?: 0 }
        .plus(listOf(0, 0, 0))
        .take(3)
        .fold(0) { acc, part -> acc * 1000 + part }
