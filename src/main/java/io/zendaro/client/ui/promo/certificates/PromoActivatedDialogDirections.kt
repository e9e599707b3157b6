/*
 * Has no members and cannot be instantiated; its companion object is empty.
 */
package io.zendaro.client.ui.promo.certificates

class PromoActivatedDialogDirections
private constructor() {
  companion object
}
