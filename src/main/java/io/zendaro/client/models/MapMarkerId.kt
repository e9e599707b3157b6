/*
 * Gives map marker identifiers a distinct type over a plain String.
 */
package io.zendaro.client.models

@JvmInline
value class MapMarkerId(val value: String)
