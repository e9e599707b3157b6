/*
 * Declares no navigation actions leading away from this dialog.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

class CancelSubscriptionConfirmDialogDirections {
    companion object
}
