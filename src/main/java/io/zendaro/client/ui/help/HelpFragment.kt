/*
 * Runs the help screen. Each button, text and footer click is forwarded into a matching presenter
 * stream, and two presenter modal sources are bound to their own dialogs. The presenter reaches
 * back through the HelpView methods to toggle the call button, open the support chat or open a
 * link.
 */
package io.zendaro.client.ui.help

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentHelpBinding

import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCChatAreaTheme
import com.synevik.library.core.options.theme.HCTheme
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks

import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.Modal

import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class HelpFragment : BaseFragment(R.layout.fragment_help), HelpView {

    /**
     * Bound with FragmentHelpBinding.bind against the fragment's view, so it is read only from
     * onViewCreated onward.
     */
    private val binding by viewBinding(FragmentHelpBinding::bind)

    /**
     * Koin supplies the presenter inside moxyPresenter, which keeps the same presenter across
     * configuration changes instead of building a new one.
     */
    private val presenter by moxyPresenter { get<HelpPresenter>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.toolbar.setTitle(R.string.help_screen_title)
        // The toolbar's navigation icon leads to goBack from BaseFragment rather than to the
        // presenter.
        binding.appBar.toolbar.navigationClicks().observeLambda(viewLifecycleOwnerOf(this)) { goBack() }

        // Each click source is paired with its own presenter stream, and the view lifecycle owner
        // is passed along to scope the subscription.
        binding.requestCallButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.requestCallClicks)
        binding.secondButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.openChatClicks)
        binding.firstButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.faqClicks)

        binding.firstText.clicks().observe(viewLifecycleOwnerOf(this), presenter.insuranceTermsClicks)
        binding.secondText.clicks().observe(viewLifecycleOwnerOf(this), presenter.privacyPolicyClicks)
        binding.thirdText.clicks().observe(viewLifecycleOwnerOf(this), presenter.usageManualClicks)

        binding.footerNote.clicks().observe(viewLifecycleOwnerOf(this), presenter.rentalAgreementClicks)
        binding.footerText.clicks().observe(viewLifecycleOwnerOf(this), presenter.usageRulesClicks)

        // Each modal source gets its own Modal.View, so the confirm and success dialogs are bound
        // independently of each other.
        Modal.View(requireContext()).bind(viewLifecycleOwnerOf(this), presenter.callConfirmModal)
        Modal.View(requireContext()).bind(viewLifecycleOwnerOf(this), presenter.callSuccessModal)
    }

    /**
     * HelpView callback; it only shows or hides the request-call button.
     */
    override fun setRequestCallVisible(isVisible: Boolean) {
        binding.requestCallButton.setVisible(isVisible)
    }

    override fun openChat() {
        AppLog.logDebug("[Help] Open chat")

        val context = requireContext()
        // The primary color themes the chat and its outgoing bubbles, and outgoing text uses the
        // tab-label color.
        val hcTheme = HCTheme.Builder(
            ContextCompat.getColor(context, R.color.colorPrimary),
            true
        )
            .setChatAreaTheme(
                HCChatAreaTheme.Builder()
                    .setOutcomingBubbleTextColor(ContextCompat.getColor(context, R.color.textColorTabLabel))
                    .setOutcomingBubbleColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .build()
            )
            .build()

        val hcOptions = HCOptions.Builder()
            .setTheme(hcTheme)
            .build()

        SyneVik.showChatScreen(hcOptions)
    }

    override fun openLink(link: String) {
        AppLog.logDebug("[Help] Open link ($link)")
        // requireContext throws if the fragment is no longer attached when the presenter calls
        // this.
        requireContext().openUrl(link)
    }
}
