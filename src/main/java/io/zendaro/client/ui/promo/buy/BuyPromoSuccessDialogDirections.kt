/*
 * Declares no navigation actions: the class and its companion object are empty.
 */
package io.zendaro.client.ui.promo.buy

class BuyPromoSuccessDialogDirections {
    companion object
}
