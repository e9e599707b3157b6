/*
 * Shows the insurance terms in a dialog driven by InsurancePresenter, which is built with the
 * is9bot flag from the navigation arguments. Clicks go to the presenter's relays. The view methods
 * only set the texts, images and the web link that the presenter picks.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.databinding.DialogInsuranceBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/**
 * Insurance terms, opened from the pre-ride sheet (fromPreRideToInsurance) and from the wallet.
 */
class InsuranceDialogFragment : BaseDialogFragment(), InsuranceView {

    val navArgs by navArgs<InsuranceDialogFragmentArgs>()

    /**
     * moxyPresenter builds the presenter once for this screen; navArgs is read only at that
     * moment, so the arguments must already be set.
     */
    private val presenter by moxyPresenter {
        get<InsurancePresenter> { parametersOf(navArgs.is9bot) }
    }

    /**
     * Inflated on first access, whether that comes through viewBinding or a view method, and never
     * inflated again.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogInsuranceBinding.inflate(layoutInflater)
    }

    override fun viewBinding(): DialogInsuranceBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The primary button and the close icon both feed closeClicks, so they behave the same.
        binding.secondaryButton.clicks().observe(this, presenter.termsClicks)
        binding.primaryButton.clicks().observe(this, presenter.closeClicks)
        binding.closeIcon.clicks().observe(this, presenter.closeClicks)
    }

    override fun showTitle(res: Int) {
        binding.titleText.setText(res)
    }

    override fun showDescription(res: Int) {
        binding.descriptionText.setText(res)
    }

    override fun setDescriptionVisible(visible: Boolean) {
        binding.descriptionText.setVisible(visible)
    }

    override fun setInsuranceIcon(res: Int) {
        // The icon goes at the start of the title text, following the layout direction. The zeros
        // leave the other sides without a drawable.
        binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
    }

    override fun openWebLink(url: String) {
        AppLog.logDebug("[Insurance] Open web-link ($url)")
        requireContext().openUrl(url)
    }

    override fun setTopImage(res: Int) {
        binding.iconView.setImageResource(res)
    }
}
