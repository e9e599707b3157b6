/*
 * Shows a confirmation dialog after a promo code is activated, logs that it opened, and closes
 * itself when the OK button is tapped.
 */
package io.zendaro.client.ui.promo.certificates

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogPromoActivatedBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode

class PromoActivatedDialog : BaseDialogFragment() {

    /**
     * Inflated on first access without a parent view and without synchronisation, so every access
     * should come from one thread.
     */
    private val binding : DialogPromoActivatedBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogPromoActivatedBinding.bind(layoutInflater.inflate(R.layout.dialog_promo_activated, null, false))
    }

    override fun viewBinding(): ViewBinding {
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLog.logDebug("[PromoActivated] Opened")

        with(binding) {
            okButton.setOnClickListener { close() }
        }
    }
}
