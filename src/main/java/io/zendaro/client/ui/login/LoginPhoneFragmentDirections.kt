/*
 * Describes the navigation from the phone login screen to the confirm screen as a NavDirections
 * object. It pairs the action id with an arguments bundle that is rebuilt from the mode and phone
 * on each read.
 */
package io.zendaro.client.ui.login

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter

class LoginPhoneFragmentDirections private constructor() {

  companion object {}

  data class FromLoginPhoneToPhoneConfirm(
    val mode: PhoneConfirmPresenter.Mode,
    val phone: Phone
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.fromLoginPhoneToPhoneConfirm

    override val arguments: Bundle
      get() = PhoneConfirmFragmentArgs(mode, phone).toBundle()
  }
}
