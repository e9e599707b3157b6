package io.zendaro.client.ui.report

/**
 * Click on an item of a list, handed the item itself.
 */
fun interface ItemClick<T> {
    fun onClick(item: T)
}
