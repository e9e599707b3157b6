/*
 * Logs each entered value in quotes under the ScannerManual tag, using ENTER_LOGGER as the shared
 * String instance.
 */
package by.symezo.scooters.presentation.qr.dialog

import com.synevik.library.wi.g

internal class EnterCodeLogger<T> : g<T> {
    override fun a(t: T) {
        com.synevik.library.jn.a.d.e("[ScannerManual] Enter '$t'")
    }

    companion object {
        val ENTER_LOGGER = EnterCodeLogger<String>()
    }
}
