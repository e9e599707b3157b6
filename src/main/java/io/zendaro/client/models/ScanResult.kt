/*
 * Pairs a URL string with a flag for manual entry.
 */
package io.zendaro.client.models

data class ScanResult(val url: String, val isManualEnter: Boolean)
