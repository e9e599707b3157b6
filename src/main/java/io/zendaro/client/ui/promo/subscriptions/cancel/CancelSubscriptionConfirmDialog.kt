/*
 * Shows a confirmation dialog for one promo subscription and passes its button clicks to a Moxy
 * presenter built through Koin with the promo from the navigation arguments. The keep button feeds
 * the presenter's cancelClicks relay, while the cancel button and the progress bar are bound to
 * confirmClicks. The presenter calls back through the view methods to show progress, report an
 * error in a snackbar or navigate up.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.databinding.DialogCancelSubscriptionConfirmBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.helpers.SnackbarHelper
import kotlin.LazyThreadSafetyMode
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class CancelSubscriptionConfirmDialog : BaseDialogFragment(), CancelSubscriptionConfirmView {

    private val args by navArgs<CancelSubscriptionConfirmDialogArgs>()

    /**
     * Inflated on first access with no synchronisation, so it must only be read on the main
     * thread; viewBinding() hands this same instance to the base class.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogCancelSubscriptionConfirmBinding.inflate(layoutInflater)
    }

    override fun viewBinding(): ViewBinding = binding

    private val presenter by moxyPresenter { get<CancelSubscriptionConfirmPresenter> { parametersOf(args.promo) } }
    private val progressBinder = ProgressButtonViewBinder()

    override fun showError(text: String) {
        AppLog.logDebug("[CancelSubscriptionConfirm] Show error ($text)")
        SnackbarHelper.show(requireView(), text, false)
    }

    override fun close() {
        findNavController().navigateUp()
    }

    override fun progressVisible(visible: Boolean) {
        progressBinder.loadingRelay.accept(visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.keepButton.clicks().observe(this, presenter.cancelClicks)

        progressBinder.bind(this, binding.cancelButton, binding.progressBar, presenter.confirmClicks)
    }
}
