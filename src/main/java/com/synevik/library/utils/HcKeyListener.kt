/*
 * Key listener that consumes no key events, always returning false.
 */
package com.synevik.library.utils

import android.view.KeyEvent
import android.view.View

class HcKeyListener : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }
}
