/*
 * Builds the navigation action from the pre-ride dialog to the insurance dialog, with is9bot
 * defaulting to false. Each instance creates its arguments bundle once, under the key is9bot.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class PreRideFragmentDirections private constructor() {

    data class FromPreRideToInsurance(
        val is9bot: Boolean = false
    ) : NavDirections {

        override val actionId: Int = R.id.fromPreRideToInsurance

        override val arguments: Bundle = Bundle().apply {
            putBoolean("is9bot", is9bot)
        }
    }

    companion object {

        fun fromPreRideToInsurance(
            is9bot: Boolean = false
        ) = FromPreRideToInsurance(is9bot)
    }
}
