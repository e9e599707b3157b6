/*
 * Holds one process-wide mutable package name, null until something assigns it.
 */
package io.zendaro.client.ui.helpers

object CustomTabsHelper {
    var packageName: String? = null
}
