/*
 * Builds the payment screen: saved cards, news and HTML banners, ride prices, insurance and an
 * embedded wallet panel for topping up the balance. In onViewCreated, views are turned into Rx
 * streams and fed into relays on PaymentPresenter and its walletPresenter, with each subscription
 * tied to the view lifecycle. The presenters answer through the PaymentView and WalletView
 * methods, and most wallet calls are passed on to a WalletViewBinder bound to the same binding.
 * The card adapter is built in onCreate and disposed in onDestroy, so one adapter serves every
 * view the fragment creates. Moxy strategy annotations decide which commands a recreated view
 * receives again.
 */
package io.zendaro.client.ui.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPaymentBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.navigateToDeepLink
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.ui.banner.NewsBannerList
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.common.SimpleWebViewClient
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardFragmentArgs
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmDialogArgs
import io.zendaro.client.ui.promo.certificates.PromoCodeInputFilter
import io.zendaro.client.ui.web.Web3dSecureFragmentArgs
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import org.koin.android.ext.android.inject

/**
 * Implements both view interfaces, so this one fragment receives commands from the payment
 * presenter and from its wallet presenter; walletViewBinder defaults to a new instance and takes
 * most wallet calls.
 */
class PaymentFragment(private val walletViewBinder: WalletViewBinder = WalletViewBinder()) : BaseFragment(R.layout.fragment_payment),
                                                                                             PaymentView,
                                                                                             WalletView {
    /**
     * Only walletExpanded is read from these arguments, when the presenter is first created.
     */
    val navArgs: PaymentFragmentArgs by navArgs()

    /**
     * Both adapters are assigned in onCreate, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardAdapter: PaymentCardsAdapter
    lateinit var bannerAdapter: NewsBannerList.Adapter

    /**
     * Binds to the view inflated from R.layout.fragment_payment, so it is only usable while the
     * fragment has a view.
     */
    private val binding by viewBinding(FragmentPaymentBinding::bind)

    /**
     * Koin lookups are deferred, and these three values are resolved in onCreate when the card
     * adapter is built.
     */
    private val rideManagerLazy = inject<RideManager>()
    private val billCacheLazy = inject<BillCache>()
    private val schedulersLazy = inject<AppSchedulers>()
    /**
     * Moxy keeps this presenter across view recreation, so whether the wallet opens expanded is
     * read from the navigation arguments only when the presenter is first created.
     */
    private val presenter by moxyPresenter { get<PaymentPresenter> { parametersOf(navArgs.walletExpanded) } }

    /**
     * Builds the adapters once per fragment instance rather than once per view, so onViewCreated
     * only reattaches them; the card adapter gets the presenter's relays directly, so taps inside
     * its rows go to the presenter without passing through this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cardAdapter = PaymentCardsAdapter(layoutInflater,
                                          rideManagerLazy.value,
                                          billCacheLazy.value,
                                          schedulersLazy.value,
                                          presenter.canAddPaymentCard,
                                          presenter.addCardRelay,
                                          presenter.cardRemovedRelay,
                                          presenter.cardSelectedRelay)

        bannerAdapter = NewsBannerList.Adapter(layoutInflater)
    }

    override fun onDestroy() {
        // The adapter's subscriptions live until the fragment itself is destroyed, not just its
        // view, and are disposed before the base class tears down.
        cardAdapter.disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appLayout.toolbar.setTitle(R.string.payment_title)
        // Every subscription in this method is scoped to the view lifecycle, so a recreated view
        // subscribes again without stacking handlers from the previous view.
        binding.appLayout.toolbar.navigationClicks()
                .observeLambda(viewLifecycleOwnerOf()) { goBack() }

        binding.cardList.adapter = cardAdapter
        binding.bannerList.adapter = bannerAdapter

        // Each pull-to-refresh goes to refreshRelay, and the spinner it starts is stopped only
        // when the presenter calls setSwipeRefreshingVisible(false).
        binding.swipeRefresh.refreshes().observe(viewLifecycleOwnerOf(), presenter.refreshRelay)
        binding.googlePayLayout.root.clicks().observe(viewLifecycleOwnerOf(), presenter.googlePayRelay)
        binding.kaspiLayout.root.clicks().observe(viewLifecycleOwnerOf(), presenter.kaspiPayRelay)
        // Removing insurance is reported through reloadRelay.
        binding.insuranceRemove.clicks().observe(viewLifecycleOwnerOf(), presenter.reloadRelay)

        val walletPresenter = presenter.walletPresenter
        // The binder receives the same binding and wallet presenter, so its display calls and the
        // subscriptions below act on the same wallet layout.
        walletViewBinder.bind(this, binding, walletPresenter)

        val owner = viewLifecycleOwnerOf()
        val walletBinding = binding.walletLayout
        // Google Pay and Kaspi in the wallet do what their rows in the card list do.
        walletBinding.payMethodGoogle.clicks().observe(owner, presenter.googlePayRelay)
        walletBinding.payMethodKaspi.clicks().observe(owner, presenter.kaspiPayRelay)
        walletBinding.payMethodMtsPay.clicks().observe(owner, walletPresenter.secondaryPayMethodClicks)
        walletBinding.tele2MethodLayout.clicks().observe(owner, walletPresenter.otherPayMethodClicks)
        walletBinding.payMethodCard.clicks().observe(owner, walletPresenter.payMethodClicks)
        // The three preset top-up tiles differ only in the fixed index, 0, 1 or 2, given to their
        // listener.
        walletBinding.topUpItem1.root.clicks().observeLambda(owner, TopUpItemClickListener(walletPresenter, 0))
        walletBinding.topUpItem2.root.clicks().observeLambda(owner, TopUpItemClickListener(walletPresenter, 1))
        walletBinding.topUpItem3.root.clicks().observeLambda(owner, TopUpItemClickListener(walletPresenter, 2))

        walletBinding.topUpButton.clicks().observe(owner, walletPresenter.topUpClicks)
        // The click's Unit is replaced by whatever WalletCheckedMapper reads from walletBinding at
        // the moment of the click, and that value is what autoReloadToggle receives.
        walletBinding.autoReloadSwitch.clicks()
                .map(WalletCheckedMapper(walletBinding))
                .observe(owner, walletPresenter.autoReloadToggle)

        walletBinding.autoChargeInfo.clicks().observe(owner, walletPresenter.onAutoChargeInfoClick)

        // A tap on the wallet card itself or on its navigate button runs the same handler.
        Observable.merge(walletBinding.root.clicks(),
                         walletBinding.navigateButton.clicks())
                .observeLambda(owner) {
                    // Whether the expanded group is showing is sent as the current state, so the
                    // presenter can choose between the two actions.
                    walletPresenter.onButtonClick(walletBinding.walletExpandedGroup.visibility == View.VISIBLE)
                }

        binding.codeLayout.codeInput.apply {
            // Filters run in array order: the length cap comes first, so pasting ten characters
            // into an empty field keeps the first seven before PromoCodeInputFilter sees them;
            // every resulting edit is sent to topUpByCodeRelay.
            filters = arrayOf(InputFilter.LengthFilter(7), PromoCodeInputFilter())
            textChanges().observe(owner, walletPresenter.topUpByCodeRelay)
        }

        // Each modal source gets its own Modal.View, one for the wallet presenter and one for
        // setting the main card.
        Modal.View(requireContext()).bind(owner, walletPresenter.modal)

        Modal.View(requireContext()).bind(viewLifecycleOwnerOf(), presenter.setMainCardModal)
    }

    /**
     * The top inset becomes the root's top margin, while the bottom inset becomes the scroll
     * view's bottom padding, leaving its other padding unchanged; the cast requires the parent to
     * supply MarginLayoutParams.
     */
    override fun applyInsetMargins(view: View, insets: Insets) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = insets.top
            // Assigning the params back is what makes the changed margin take effect on the view.
            view.layoutParams = this
        }

        binding.scrollView.setPadding(binding.scrollView.paddingLeft,
                                      binding.scrollView.paddingTop,
                                      binding.scrollView.paddingRight,
                                      insets.bottom)
    }

    /**
     * Forwards the view-interface call to BaseFragment's implementation.
     */
    override fun showError(text: String) = super.showError(text)

    /**
     * The whole list is replaced and every row rebound, with no per-item diffing.
     */
    override fun showPaymentCards(cards: List<PaymentCard>) {
        cardAdapter.cards = cards
        cardAdapter.notifyDataSetChanged()
    }

    /**
     * OneExecution commands reach the view once and are not replayed after recreation, so the
     * scroll does not happen again after a rotation.
     */
    @OneExecution
    override fun scrollToCardList() = walletViewBinder.scrollToCardList()

    override fun setProgressVisible(show: Boolean) = showProgress(null, show)

    // <editor-fold defaultstate="collapsed" desc="Item visibility">

    override fun setGooglePayItemVisible(visible: Boolean) {
        // The card-list row and the wallet's pay-method entry are toggled together, so both show
        // Google Pay or neither does.
        binding.googlePayLayout.root.setVisible(visible)
        binding.walletLayout.payMethodGoogle.setVisible(visible)
    }

    override fun setKaspiItemVisible(visible: Boolean) {
        // Same pairing as Google Pay: the list row and the wallet entry for Kaspi always share one
        // visibility.
        binding.kaspiLayout.root.setVisible(visible)
        binding.walletLayout.payMethodKaspi.setVisible(visible)
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Insurance">

    override fun setInsurancePriceVisible(visible: Boolean) = binding.insuranceTariffGroup.setVisible(visible)

    override fun setMasterpassLogoVisible(visible: Boolean) = binding.masterpassLogo.setVisible(visible)

    override fun showInsurancePrice(text: String) {
        binding.insurancePrice.text = text
    }

    override fun showPricePerMinute(text: String) {
        binding.unlockConfigPrice.text = text
    }

    override fun showPriceOnPause(text: String) {
        binding.unlockConfigPriceOnPause.text = text
    }

    override fun showPriceUnlock(text: String) {
        binding.unlockConfigPriceOnUnlock.text = text
    }

    @OneExecution
    override fun clearInput() = walletViewBinder.clearInput()

    @OneExecution
    override fun showInsuranceDialog() = walletViewBinder.showInsuranceDialog()

    // </editor-fold>

    @AddToEndSingle
    override fun setTele2MethodVisible(visible: Boolean) = walletViewBinder.setTele2MethodVisible(visible)

    override fun setSwipeRefreshingVisible(visible: Boolean) {
        // Setting false stops the spinner started by a pull-to-refresh gesture.
        binding.swipeRefresh.isRefreshing = visible
    }

    override fun showNewsBanners(banners: List<NewsBanner>) {
        // The adapter is read back from the RecyclerView; the cast holds because onViewCreated
        // installs bannerAdapter there.
        val adapter = binding.bannerList.adapter as NewsBannerList.Adapter
        adapter.banners = banners
        adapter.notifyDataSetChanged()
    }

    /**
     * Each call replaces all HTML banners: the container is cleared first, then one WebView is
     * added per base64-encoded HTML string, in list order, and an empty list leaves the container
     * empty.
     */
    override fun showHtmlBanners(htmlBase64s: List<String>) {
        binding.htmlBanners.removeAllViews()

        htmlBase64s.forEach { html ->
            val container = binding.htmlBanners
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly by also(container::addView).
            val view = layoutInflater.inflate(R.layout.view_html_banner, binding.htmlBanners, false)
                    ?: throw NullPointerException("rootView")
            (view as WebView)
                    .apply {
                        // Links tapped inside a banner go to the presenter's deepLinkRelay through
                        // SimpleWebViewClient.
                        webViewClient = SimpleWebViewClient(presenter.deepLinkRelay)
                        loadData(html, "text/html; charset=utf-8", "base64")
                    }
                    .also(container::addView)
        }
    }

    override fun openDeepLink(link: DeepLink) {
        AppLog.logDebug("[Payment] Open deep-link ($link)")
        navigateToDeepLink(link)
    }

    override fun openAppLink(uri: Uri, appPackage: String) {
        AppLog.logDebug("[Payment] Open app-link ($uri, $appPackage)")
        val context = requireContext()
        // Restricting the intent to appPackage means it resolves only to that app.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply { `package` = appPackage }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If that app cannot handle the intent, the same URI is opened as a plain web link
            // instead.
            context.openUrl(uri.toString())
        }
    }

    override fun openWebLink(uri: Uri) {
        AppLog.logDebug("[Payment] Open web-link ($uri)")
        requireContext().openUrl(uri.toString())
    }

    override fun open3DSecurePage(url: String, returnUrl: String) {
        AppLog.logDebug("[Payment] Open 3DSecure web page")
        // Navigates with the page URL and the return URL packed into the 3-D Secure screen's
        // arguments.
        navigateSafe(
        R.id.action_promoFragment_to_web3dSecureFragment, Web3dSecureFragmentArgs(url, returnUrl).toBundle())
    }

    override fun openConfirmMasterpassCard(card: PaymentCard) {
        AppLog.logDebug("[Payment] Open 'Confirm Masterpass Card'")
        navigateSafe(
                R.id.action_paymentFragment_to_confirmMasterpassCardFragment,
                ConfirmMasterpassCardFragmentArgs(card).toBundle())
    }

    override fun openPhoneConfirm(phone: Phone) {
        AppLog.logDebug("[Payment] Open 'Phone Confirm' screen")
        navigateSafe(
                R.id.action_promoCodeInputFragment_to_phoneConfirmFragment,
                PhoneConfirmFragmentArgs(PhoneConfirmPresenter.Mode.MasterpassLogin, phone).toBundle()
        )
    }

    override fun showRemoveCardConfirm(card: PaymentCard) {
        // The card to remove is handed to the confirmation dialog in its arguments.
        navigateSafe(
                R.id.action_promoFragment_to_removeCardConfirmDialog,
                RemoveCardConfirmDialogArgs(card).toBundle()
        )
    }

    //<editor-fold defaultstate="collapsed" desc="Wallet">
    @OneExecution
    override fun openAddPayment() {
        walletViewBinder.openAddPayment()
    }

    /**
     * AddToEndSingle keeps only the latest call of each such command and reapplies it to a
     * recreated view, so the wallet comes back in its last known state.
     */
    @AddToEndSingle
    override fun showPayMethodState(state: WalletView.PayMethodState) {
        walletViewBinder.showPayMethodState(state)
    }

    @AddToEndSingle
    override fun setTitle(text: String) {
        walletViewBinder.setTitle(text)
    }

    @OneExecution
    override fun showNotification(text: String) {
        // Notifications reuse the error display from BaseFragment.
        showError(text)
    }

    @OneExecution
    override fun showPayError(message: String) {
        walletViewBinder.showPayError(message)
    }

    @OneExecution
    override fun showPaySuccessByCode(topUpValue: TopUpValue) {
        walletViewBinder.showPaySuccessByCode(topUpValue)
    }

    @OneExecution
    override fun showPaySuccess(topUpValue: TopUpValue) {
        walletViewBinder.showPaySuccess(topUpValue)
    }

    @OneExecution
    override fun openTopUpWalletMobile(payMethod: PayMethod, topUpValue: TopUpValue) {
        walletViewBinder.openTopUpWalletMobile(payMethod, topUpValue)
    }

    @AddToEndSingle
    override fun setSelectedPayMethod(payMethod: PayMethod) {
        walletViewBinder.setSelectedPayMethod(payMethod)
    }

    @AddToEndSingle
    override fun selectTopUpItem(index: Int) {
        walletViewBinder.selectTopUpItem(index)
    }

    @AddToEndSingle
    override fun hideKeyboard(force: Boolean) {
        walletViewBinder.hideKeyboard(force)
    }

    @AddToEndSingle
    override fun setAutoReloadChecked(checked: Boolean) {
        walletViewBinder.setAutoReloadChecked(checked)
    }

    @AddToEndSingle
    override fun setMtsMethodVisible(visible: Boolean) {
        walletViewBinder.setMtsMethodVisible(visible)
    }

    @AddToEndSingle
    override fun setWalletExpanded(expanded: Boolean) {
        walletViewBinder.setWalletExpanded(expanded)
    }

    @AddToEndSingle
    override fun setButtonEnabled(enabled: Boolean) {
        // Unlike the other wallet commands, this one sets the top-up button directly instead of
        // going through the binder.
        binding.walletLayout.topUpButton.isEnabled = enabled
    }

    @AddToEndSingle
    override fun setCardBrandIcon(@DrawableRes iconRes: Int) {
        walletViewBinder.setCardBrandIcon(iconRes)
    }

    @AddToEndSingle
    override fun setCardLast4(text: String) {
        walletViewBinder.setCardLast4(text)
    }

    @AddToEndSingle
    override fun setTopUpLabel(text: String) {
        walletViewBinder.setTopUpLabel(text)
    }

    @AddToEndSingle
    override fun setCardBrand(text: String) {
        walletViewBinder.setCardBrand(text)
    }

    @AddToEndSingle
    override fun setBalanceLabel(text: String) {
        walletViewBinder.setBalanceLabel(text)
    }

    @AddToEndSingle
    override fun setFooterText(text: String) {
        walletViewBinder.setFooterText(text)
    }

    @OneExecution
    override fun showAutoReloadInfo() {
        walletViewBinder.showAutoReloadInfo()
    }

    @OneExecution
    override fun showCvvDialog() {
        walletViewBinder.showCvvDialog()
    }

    /**
     * As an AddToEndSingle command, the latest list of top-up tiles is rebound after recreation.
     */
    @AddToEndSingle
    override fun bindTopUpItems(items: List<WalletPresenter.TopUpItem>) {
        walletViewBinder.bindTopUpItems(items)
    }
    // </editor-fold>
}
