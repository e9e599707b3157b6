/*
 * Empty class with only a companion object; it declares no navigation actions.
 */
package io.zendaro.client.ui.cashback

class FirstRideCashbackDialogDirections {
    companion object
}
