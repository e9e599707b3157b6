/*
 * Shows a confirmation after a promo purchase. It reads the Promo from the navigation arguments,
 * picks a message resource by the promo's kind and fills it with the template's name. Clicking OK
 * closes the dialog by navigating up. The dialog logs when it is created and when it is destroyed.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogBuyPromoSuccessBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.ui.base.BaseDialogFragment

class BuyPromoSuccessDialog : BaseDialogFragment() {

    /**
     * The binding is inflated on first access from the fragment's layoutInflater, without
     * synchronization, and the same instance is then returned by viewBinding.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { DialogBuyPromoSuccessBinding.inflate(layoutInflater) }
    private val binding by bindingLazy
    private val navArgs by navArgs<BuyPromoSuccessDialogArgs>()

    override fun viewBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLog.logDebug("[BuyPromoSuccess] Opened")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logDebug("[BuyPromoSuccess] Closed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.messageText.text = getString(
            when (navArgs.promo.kind ?: error("Should never happen")) {
                PromoTemplate.Kind.Package -> R.string.dialog_buy_promo_gift_success_text_promo
                PromoTemplate.Kind.Subscription -> R.string.dialog_buy_promo_gift_success_text_time
            },
            navArgs.promo.template!!.name
        )
        // The click subscription is tied to this dialog's lifecycle through observeLambda, so each
        // tap logs and pops back one destination.
        binding.okButton.clicks().observeLambda(this) {
            AppLog.logDebug("[BuyPromoSuccess] Click 'Proceed' button")
            findNavController().navigateUp()
        }
    }
}
