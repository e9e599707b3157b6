/*
 * Callback for passing an entered result and flash state changes to a listener.
 */
package io.zendaro.client.ui.qr.manual

interface ManualScannerListener {
    fun onResult(result: String)
    fun onFlashChanged(on: Boolean)
}
