/*
 * Plugin whose apply has an empty body, so calling it does nothing.
 */
package io.zendaro.client.app.plugin

import android.content.Context

class ProfilingPlugin : AppPlugin {

    fun apply(context: Context) {
    }

}
