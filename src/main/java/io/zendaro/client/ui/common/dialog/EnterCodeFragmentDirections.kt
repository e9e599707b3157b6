/*
 * Defines no navigation actions, because the companion object is empty.
 */
package io.zendaro.client.ui.common.dialog

class EnterCodeFragmentDirections {
    companion object {
    }
}
