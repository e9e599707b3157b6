package io.zendaro.client.ui.preride

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * is9bot defaults to false; PreRideFragment.showInsurance and the wallet's insurance actions put it
 * under the same key.
 */
data class InsuranceDialogFragmentArgs(
    val is9bot: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InsuranceDialogFragmentArgs =
            InsuranceDialogFragmentArgs(bundle.getBoolean("is9bot", false))
    }
}
