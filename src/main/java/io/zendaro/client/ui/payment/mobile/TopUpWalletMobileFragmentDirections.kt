/*
 * Describes the navigation action from the mobile top-up screen to the payment success dialog,
 * pairing its action id with an argument bundle built from the mode and top-up value.
 */
package io.zendaro.client.ui.payment.mobile

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.ui.payment.success.PaymentSuccessDialogArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter

class TopUpWalletMobileFragmentDirections {
  companion object

  data class FromTopUpWalletMobileToSuccess(
    val mode: PaymentSuccessPresenter.Mode,
    val topUpValue: TopUpValue
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.fromTopUpWalletMobileToSuccess

    /**
     * The bundle is rebuilt on every read from the current mode and topUpValue.
     */
    override val arguments: Bundle
      get() = PaymentSuccessDialogArgs(mode, topUpValue).toBundle()
  }
}
