/*
 * Shows a payment error message in a dialog and passes its two buttons' clicks to a presenter,
 * which drives button and logo visibility, web links and closing through PaymentErrorView. Koin
 * creates the presenter with the mode navigation argument. The message text comes straight from
 * the errorMessage argument. Clicks become Rx streams handed to the presenter's handlers through
 * the observe extension.
 */
package io.zendaro.client.ui.payment.error

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.databinding.DialogPaymentErrorBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PaymentErrorDialog : BaseDialogFragment(), PaymentErrorView {

    private val presenter by moxyPresenter {
        get<PaymentErrorPresenter> { parametersOf(navArgs.mode) }
    }

    /**
     * The lazy has no locking, so the binding is inflated once on first access and must be touched
     * from one thread only.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogPaymentErrorBinding.inflate(layoutInflater)
    }
    val navArgs: PaymentErrorDialogArgs by navArgs()

    override fun setMoreInfoButtonVisible(isVisible: Boolean) {
        viewBinding.moreInfoButton.setVisible(isVisible)
    }

    override fun setMasterpassLogoVisible(isVisible: Boolean) {
        viewBinding.masterpassLogo.setVisible(isVisible)
    }

    override fun openWebPage(link: String) {
        AppLog.logDebug("[PaymentError] Open web-link ($link)")
        requireContext().openUrl(link)
    }

    override fun close() {
        // Closes the dialog through its navigation controller
        findNavController().navigateUp()
    }

    override fun viewBinding(): DialogPaymentErrorBinding {
        return viewBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The errorMessage argument is shown exactly as passed, with no formatting.
        viewBinding.messageText.text = navArgs.errorMessage
        // Forward button events to the presenter
        viewBinding.closeButton.clicks().observe(this, presenter.onCloseClick)
        // Clicks on the 'More Info' button go to the presenter's onRetryClick handler.
        viewBinding.moreInfoButton.clicks().observe(this, presenter.onRetryClick)
    }
}
