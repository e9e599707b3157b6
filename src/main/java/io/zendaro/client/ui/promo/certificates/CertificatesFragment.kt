/*
 * Renders the certificates screen for a Moxy presenter. The presenter drives visibility, lists,
 * keyboard and navigation through the CertificatesView callbacks. The fragment forwards invite
 * clicks, gift clicks and promo-code text to the presenter's streams, all bound to the view
 * lifecycle. Promos go into a recycler whose decoration draws a header at each change between
 * active and inactive items. News banners go into a separate list. The presenter and both adapters
 * come from CertificatesFactory with indices 0, 1 and 2, each cast to the expected type.
 */
package io.zendaro.client.ui.promo.certificates

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentCertificatesBinding
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.ui.banner.NewsBannerList
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter

class CertificatesFragment : BaseFragment(R.layout.fragment_certificates), CertificatesView {

    private val binding by viewBinding(FragmentCertificatesBinding::bind)

    /**
     * The presenter is created through moxyPresenter, so its instance is managed by Moxy rather
     * than recreated with each view.
     */
    private val presenter by moxyPresenter { CertificatesFactory(this, 0)() as CertificatesPresenter }

    /**
     * The adapter is created lazily, on first use either in onViewCreated or in a presenter
     * callback, and the header decoration reads its promos and timeFacade.
     */
    private val promoAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { CertificatesFactory(this, 1)() as PromoAdapter }
    private val promoAdapter by promoAdapterLazy

    private val bannerAdapterLazy =
        lazy(LazyThreadSafetyMode.NONE) { CertificatesFactory(this, 2)() as NewsBannerList.Adapter }

    override fun setProgressVisible(visible: Boolean) {
        binding.appBar.toolbarProgress.setVisible(visible)
    }

    override fun setPromoGiftVisible(visible: Boolean) {
        binding.buyPromoGift.root.setVisible(visible)
    }

    override fun setDescriptionVisible(visible: Boolean) {
        binding.txtFirstRide.setVisible(visible)
    }

    override fun setNewsBannersVisible(visible: Boolean) {
        binding.bannerList.setVisible(visible)
    }

    override fun clearPromoCode() {
        binding.input.text = null
    }

    /**
     * The whole list is replaced and fully redrawn, so header positions from the decoration are
     * recomputed against the new list.
     */
    override fun showPromos(promos: List<Promo>) {
        promoAdapter.also {
            it.promos = promos
            it.notifyDataSetChanged()
        }
    }

    override fun showNewsBanners(banners: List<NewsBanner>) {
        bannerAdapterLazy.value.also {
            it.banners = banners
            it.notifyDataSetChanged()
        }
    }

    // The flag is ignored: the keyboard is always hidden
    override fun setKeyboardVisible(visible: Boolean) {
        binding.input.apply {
            clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * The top inset becomes a margin on the given view, while the bottom inset pads the scroll
     * view so its content can scroll clear of the system bar.
     */
    override fun applyInsetMargins(view: View, insets: Insets) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }
        binding.scrollView.updatePadding(bottom = insets.bottom)
    }

    override fun openWebLink(link: String) {
        AppLog.logDebug("[Certificates] Open web-link ($link)")
        requireContext().openUrl(link)
    }

    override fun openInvite() {
        AppLog.logDebug("[Certificates] Open 'Invite' screen")
        navigateSafe(R.id.toInvite, null)
    }

    override fun showActivateSuccess() {
        AppLog.logDebug("[Certificates] Show 'PromoActivated' modal")
        navigateSafe(R.id.toPromoActivated, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.toolbar.apply {
            setTitle(R.string.fragment_certificates_title)
            setNavigationOnClickListener { navigateBack() }
        }

        binding.input.apply {
            // The field accepts at most 7 characters, and PromoCodeInputFilter is applied after
            // the length limit.
            filters = arrayOf(InputFilter.LengthFilter(7), PromoCodeInputFilter())
        }

        // Each stream is observed with the view lifecycle owner, so subscriptions end when the
        // view is destroyed even if the fragment survives.
        binding.invite.container.clicks().observe(viewLifecycleOwnerOf(this), presenter.bannerClicks)
        binding.buyPromoGift.giftContainer.clicks().observe(viewLifecycleOwnerOf(this), presenter.linkClicks)
        binding.input.textChanges().observe(viewLifecycleOwnerOf(this), presenter.promoCodeInput)

        binding.secondRecycler.apply {
            setHasFixedSize(false)
            // Fixed size is disabled because the list content changes, and the decoration asks
            // promoItemDecoration which positions get a header and with what label.
            addItemDecoration(PromoDecoration(context, promoItemDecoration))
            adapter = promoAdapter
        }
        binding.bannerList.apply {
            adapter = bannerAdapterLazy.value
        }

    }

    /**
     * Promos are expected to be grouped by active state. For example, an active, active, inactive
     * list gets headers at positions 0 and 2. The first position always gets a header.
     */
    private val promoItemDecoration = object : PromoHeaders {
        override fun isHeader(position: Int): Boolean {
            if (position == 0) return true
            if (position > 0)
                if (promoAdapter.promos[position].isActive(promoAdapter.timeFacade) !=
                    promoAdapter.promos[position - 1].isActive(promoAdapter.timeFacade)
                ) return true
            return false
        }

        // The header label is the active or inactive string, based on the promo at that position,
        // using the adapter's timeFacade.
        override fun getType(position: Int) =
            if (promoAdapter.promos[position].isActive(promoAdapter.timeFacade)) getString(R.string.promo_active)
            else getString(R.string.promo_inactive)
    }
}
