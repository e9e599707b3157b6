/*
 * Holds no navigation actions; the companion object is empty.
 */
package io.zendaro.client.ui.common.dialog

class EnterCvvFragmentDirections private constructor() {
    companion object
}
