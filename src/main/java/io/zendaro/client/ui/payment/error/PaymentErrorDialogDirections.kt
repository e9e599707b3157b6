/*
 * Declares no navigation actions: it cannot be instantiated and its companion is empty.
 */
package io.zendaro.client.ui.payment.error

class PaymentErrorDialogDirections private constructor() {
  companion object
}
