/*
 * Defines no navigation actions, and its private constructor prevents instances.
 */
package io.zendaro.client.ui.payment.remove

class RemoveCardConfirmDialogDirections private constructor() {
    companion object {
    }
}
