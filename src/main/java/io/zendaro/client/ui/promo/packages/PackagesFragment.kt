/*
 * Shows the packages screen: a pager of package templates with a dot indicator, the active pack's
 * details, a price and a buy button. A Moxy presenter drives it through the PackagesView
 * callbacks. onViewCreated wires the pager and indicator, then streams page selection and buy
 * clicks into the presenter's relays for as long as the view lives. onDestroyView tears that
 * wiring down again. The presenter answers by pushing text, visibility and state into the view, or
 * by asking it to navigate to the add-card or buy-confirmation screens.
 */
package io.zendaro.client.ui.promo.packages

import android.os.Bundle
import android.view.View
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPackagesBinding
import com.google.android.material.tabs.TabLayoutMediator
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeSelectedIndex
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmDialogArgs
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter

class PackagesFragment : BaseFragment(R.layout.fragment_packages), PackagesView {

    // region Components

    private val bindingProperty = viewBinding(FragmentPackagesBinding::bind)
    private val binding: FragmentPackagesBinding by bindingProperty

    /**
     * The provider is built with a selector and its result is cast, so the selector must match the
     * expected type. Otherwise the cast throws ClassCastException.
     */
    private val presenterDelegate = moxyPresenter { PackagesDependencyProvider(this, 0)() as PackagesPresenter }
    private val presenter: PackagesPresenter by presenterDelegate

    /**
     * Created once per fragment instance and kept across view recreations. This is why
     * onDestroyView detaches it from the pager.
     */
    private val adapter: PackageTemplateList.Adapter by lazy(LazyThreadSafetyMode.NONE) {
        PackagesDependencyProvider(this, 1)() as PackageTemplateList.Adapter
    }

    /**
     * Kept only so it can be detached in onDestroyView. It is null whenever no view exists.
     */
    private var tabMediator: TabLayoutMediator? = null

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.toolbar.setTitle(R.string.packages_title)
            toolbar.toolbar.setNavigationOnClickListener { navigateBack() }

            with(pager) {
                // With clipping off and two offscreen pages, neighbouring pages stay laid out and
                // can be drawn beyond the pager's padding beside the current one.
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 2
                setPageTransformer(PackagesPageTransformer(resources.getDimensionPixelOffset(R.dimen.packages_page_margin)))
                adapter = this@PackagesFragment.adapter
            }

            // The tab configuration callback does nothing, so the tabs carry no text. The
            // indicator only mirrors the page count and the selected position.
            tabMediator = TabLayoutMediator(binding.packIndicator, binding.pager) { _, _ -> }.apply { attach() }

            // Tied to the view lifecycle owner, so these subscriptions end when the view is
            // destroyed while the presenter lives on.
            pager.observeSelectedIndex().observe(viewLifecycleOwnerOf(this@PackagesFragment), presenter.selectedIndexRelay)
            buyButton.clicks().observe(viewLifecycleOwnerOf(this@PackagesFragment), presenter.buyClickRelay)
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view: the old tabs and pager let go of it, so they can be freed.
        tabMediator?.detach()
        tabMediator = null
        binding.pager.adapter = null
        super.onDestroyView()
    }

    // endregion

    // region PackagesView.kt

    override fun title(title: String?) {
        binding.toolbar.toolbar.title = title
    }

    override fun progressVisible(isVisible: Boolean) {
        binding.toolbar.toolbarProgress.setVisible(isVisible)
    }

    override fun templateIndicatorVisible(isVisible: Boolean) {
        binding.packIndicator.setVisible(isVisible)
    }

    override fun state(state: PackagesView.State) {
        // The enum's ordinal is used as the animator's child index. The order of the
        // PackagesView.State constants must therefore match the order of the animator's children.
        binding.animator.displayedChild = state.ordinal
    }

    override fun activePackTitle(text: String) {
        binding.titleText.text = text
    }

    override fun activePackMinutesLeft(text: String) {
        binding.countText.text = text
    }

    override fun templateList(items: List<PackageTemplateList.PackTemplateItem>) {
        adapter.items = items
        // The whole list is replaced, so everything is rebound.
        adapter.notifyDataSetChanged()
    }

    override fun activePackExpireTime(text: String) {
        binding.expireTimeText.text = text
    }

    override fun activePackExpireDate(text: String) {
        binding.validityText.text = text
    }

    override fun templatePrice(text: String) {
        binding.priceText.text = text
    }

    override fun openAddCard() {
        AppLog.logDebug("[Packages] Open 'Add Card' screen")
        navigateSafe(R.id.from_packages_to_add_card, null)
    }

    override fun openBuyConfirmation(template: PromoTemplate) {
        AppLog.logDebug("[Packages] Open 'BuyConfirmation' screen")
        // The chosen template travels to the confirmation dialog as its argument bundle.
        navigateSafe(R.id.from_packages_to_buy_confirm, BuyPromoConfirmDialogArgs(template).toBundle())
    }

    // endregion
}
