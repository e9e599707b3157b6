/*
 * Logs a ScannerManual click line chosen by KIND: 0 is the flashlight button and 1 is close. The
 * two companion instances cover both kinds, and any other KIND throws NullPointerException when an
 * item arrives.
 */
package by.symezo.scooters.presentation.qr.dialog

import com.synevik.library.wi.g

internal class FlashlightAndCloseClickAction<T>(private val KIND: Int) : g<T> {
    override fun a(t: T) {
        when (KIND) {
            0 -> com.synevik.library.jn.a.d.e("[ScannerManual] Click 'Flashlight' button")
            1 -> com.synevik.library.jn.a.d.e("[ScannerManual] Click 'Close' button")
            else -> throw NullPointerException()
        }
    }

    companion object {
        val FLASHLIGHT_CLICK = FlashlightAndCloseClickAction<Any?>(0)
        val CLOSE_CLICK = FlashlightAndCloseClickAction<Any?>(1)
    }
}
