package io.zendaro.client.ui.base

/**
 * Indicates that the object can be forgotten
 *
 */
interface Destroyable {
    /**
     * Releases what the object holds. It is called on removal from adapter items and on view model
     * destroy.
     */
    fun destroy()
}
