/*
 * A dialog asks the user to confirm buying a promo template and passes UI events to
 * BuyPromoConfirmPresenter. The presenter drives the dialog back through the BuyPromoConfirmView
 * callbacks. Koin builds the presenter with the template read from the navigation arguments, and
 * onViewCreated pipes cancel and buy clicks into the presenter's relays. When a CVV is needed, a
 * fragment result listener is registered and then the CVV dialog is opened, so the entered value
 * returns through onCvvResult. On success the dialog moves on to a success dialog chosen by
 * template kind.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogBuyPromoConfirmBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.ui.base.BaseDialogFragment
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.helpers.SnackbarHelper
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class BuyPromoConfirmDialog : BaseDialogFragment(), BuyPromoConfirmView {
    /**
     * Inflated on first access without synchronization, so it must first be touched on the main
     * thread; every later call returns the same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogBuyPromoConfirmBinding.inflate(layoutInflater)
    }
    /**
     * Created lazily on first access, once the fragment arguments behind navArgs can be read; the
     * template is handed to the presenter definition as a Koin parameter.
     */
    private val presenter by moxyPresenter { get<BuyPromoConfirmPresenter> { parametersOf(navArgs.promoTemplate) } }
    /**
     * Shared by setProgressVisible, which pushes loading states into it, and onViewCreated, which
     * wires it to the confirm button and progress bar.
     */
    private val progressButtonBinder = ProgressButtonViewBinder()
    private val navArgs: BuyPromoConfirmDialogArgs by navArgs()

    override fun openEnterCardCvv() {
        AppLog.logDebug("[BuyPromoConfirm] Open 'Enter CVV' dialog")
        // The CVV dialog reports its result back under this request key
        setFragmentResultListener("RequestKey_CVV") { _, result ->
            presenter.onCvvResult(result)
        }
        navigateSafe(R.id.enterCvvDialogFragment, null)
    }

    override fun openSuccess(promo: Promo) {
        AppLog.logDebug("[BuyPromoConfirm] Show success modal")
        // Exhaustive over both kinds: a subscription and a package each use their own navigation
        // action, and both carry the purchased promo in the argument bundle.
        val action = when (navArgs.promoTemplate.kind) {
            PromoTemplate.Kind.Subscription -> R.id.fromBuySubConfirmToSuccess
            PromoTemplate.Kind.Package -> R.id.fromBuyPackConfirmToSuccess
        }
        navigateSafe(action, BuyPromoSuccessDialogArgs(promo).toBundle())
    }

    override fun showError(text: String) {
        AppLog.logDebug("[BuyPromoConfirm] Show error ($text)")
        // requireView throws if this runs while the dialog has no view.
        SnackbarHelper.show(this.requireView(), text, false)
    }

    override fun close() {
        findNavController().navigateUp()
    }

    override fun setProgressVisible(visible: Boolean) {
        // The binder decides how the confirm button and progress bar react to each loading state.
        progressButtonBinder.loadingRelay.accept(visible)
    }

    override fun setTitle(title: String) {
        viewBinding().messageText.text = title
    }

    override fun setBuyButton(text: String) {
        viewBinding().confirmButton.text = text
    }

    override fun viewBinding(): DialogBuyPromoConfirmBinding {
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding().cancelButton
            .clicks()
            .observe(this, presenter.cancelClicks)
        // Buy clicks go through the progress binder, with presenter.buyClicks as the sink, rather
        // than being observed directly like cancel clicks.
        progressButtonBinder.bind(this, viewBinding().confirmButton, viewBinding().progressBar, presenter.buyClicks)
    }
}
