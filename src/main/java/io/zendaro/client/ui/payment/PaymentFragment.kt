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
import io.zendaro.client.common.ext.openUri
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.textClicks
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
import io.zendaro.client.ui.lifecycleOwner
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardFragmentArgs
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmDialogArgs
import io.zendaro.client.ui.promo.certificates.PromoCodeInputFilter
import io.zendaro.client.ui.web.Web3dSecureFragmentArgs
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import org.koin.android.ext.android.inject

/**
 * Every constructor parameter has a default, so a no-argument constructor exists and the framework
 * can recreate the fragment.
 */
class PaymentFragment(private val walletViewBinder: WalletViewBinder = WalletViewBinder()) : BaseFragment(R.layout.fragment_payment),
                                                                                             PaymentView,
                                                                                             WalletView {
    private val navArgs: PaymentFragmentArgs by navArgs()

    lateinit var cardAdapter: PaymentCardsAdapter
    lateinit var bannerAdapter: NewsBannerList.Adapter

    private val binding by viewBinding(FragmentPaymentBinding::bind)

    private val rideManagerLazy = inject<RideManager>()
    private val billCacheLazy = inject<BillCache>()
    private val schedulersLazy = inject<AppSchedulers>()
    /**
     * Moxy keeps this presenter across view recreation, so the app-link URL from the navigation
     * arguments is read only when the presenter is first created.
     */
    private val presenter by moxyPresenter { PaymentPresenter(navArgs.appLinkUrl) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This adapter is built once per fragment, not per view. It is re-attached to each new
        // view, so it must not hold view references. It reads presenter relays, so the presenter
        // has to exist before this point.
        cardAdapter = PaymentCardsAdapter(layoutInflater,
                                          rideManagerLazy.value,
                                          billCacheLazy.value,
                                          schedulersLazy.value,
                                          presenter.addButtonVisibleStream,
                                          presenter.onAddCardRelay,
                                          presenter.onRemoveCardRelay,
                                          presenter.onEditCardRelay)

        bannerAdapter = NewsBannerList.Adapter(layoutInflater)
    }

    /**
     * The card adapter is created in onCreate and outlives each view, so its subscriptions are
     * disposed only here, once per fragment and before the base teardown.
     */
    override fun onDestroy() {
        cardAdapter.disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appLayout.toolbar.setTitle(R.string.payment_title)
        binding.appLayout.toolbar.navigationClicks()
                .observeLambda(lifecycleOwner()) { presenter.onBackToolbarClick() }

        binding.cardList.adapter = cardAdapter
        binding.bannerList.adapter = bannerAdapter

        // Pull-to-refresh events go straight to the presenter. The spinner is stopped only through
        // setSwipeRefreshingVisible.
        binding.swipeRefresh.refreshes().observe(lifecycleOwner(), presenter.onRefreshCards)
        binding.googlePayLayout.root.clicks().observe(lifecycleOwner(), presenter.onClickGooglePay)
        binding.kaspiLayout.root.clicks().observe(lifecycleOwner(), presenter.onClickKaspi)
        binding.insuranceRemove.textClicks().observe(lifecycleOwner(), presenter.onRemoveInsuranceClick)

        val walletPresenter = presenter.walletPresenter
        // The binder is given the views before the click streams below are wired to the same
        // wallet presenter.
        walletViewBinder.bind(this, binding, walletPresenter)

        val owner = lifecycleOwner()
        val walletBinding = binding.walletLayout
        walletBinding.payMethodGoogle.clicks().observe(owner, walletPresenter.onGooglePayClick)
        walletBinding.payMethodKaspi.clicks().observe(owner, walletPresenter.onKaspiPayClick)
        walletBinding.payMethodMtsPay.clicks().observe(owner, walletPresenter.onMtsPayClick)
        walletBinding.payMethodCard.clicks().observe(owner, walletPresenter.onCardPayClick)
        // Indices 0, 1 and 2 map to the three fixed top-up tiles in layout order.
        walletBinding.topUpItem1.root.clicks().observeLambda(owner) { walletPresenter.onTopUpItemClick(0) }
        walletBinding.topUpItem2.root.clicks().observeLambda(owner) { walletPresenter.onTopUpItemClick(1) }
        walletBinding.topUpItem3.root.clicks().observeLambda(owner) { walletPresenter.onTopUpItemClick(2) }

        walletBinding.topUpInput.clicks().observe(owner, walletPresenter.onTopUpInputClick)
        // A checkbox toggles before its click listeners run, so isChecked already holds the new
        // state here.
        walletBinding.autoReload.clicks()
                .map { walletBinding.autoReload.isChecked }
                .observe(owner, walletPresenter.onAutoChargeChange)

        walletBinding.autoChargeInfo.clicks().observe(owner, walletPresenter.onAutoChargeInfoClick)

        Observable.merge(walletBinding.root.clicks(),
                         walletBinding.navigateButton.clicks())
                .observeLambda(owner) {
                    // Whether walletGroup1 is showing is sent as the current state, so the
                    // presenter can choose between the two actions.
                    walletPresenter.onButtonClick(walletBinding.walletGroup1.visibility == View.VISIBLE)
                }

        binding.codeLayout.codeInput.apply {
            // Filters run in array order: the input is first capped at 7 characters, then passed
            // through the promo-code filter.
            filters = arrayOf(InputFilter.LengthFilter(7), PromoCodeInputFilter())
            textChanges().observe(owner, walletPresenter.onPromoInputTextChanges)
        }

        // There are two modal hosts, one for the wallet presenter and one for the payment
        // presenter, so each presenter's modals go to its own handler.
        Modal.View(requireContext()).bind(owner, walletPresenter.onModalClick)

        Modal.View(requireContext()).bind(lifecycleOwner(), presenter.onModalClick)
    }

    /**
     * The top inset becomes a margin on the root, while the bottom inset becomes scroll padding so
     * the last content can scroll clear of the system bar.
     */
    override fun applyInsetMargins(view: View, insets: Insets) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = insets.top
            view.layoutParams = this
        }

        // Only the bottom padding is replaced; the existing left, top and right padding are kept.
        binding.scrollView.setPadding(binding.scrollView.paddingLeft,
                                      binding.scrollView.paddingTop,
                                      binding.scrollView.paddingRight,
                                      insets.bottom)
    }

    override fun showError2(text: String) = super.showError2(text)

    override fun showPaymentCards(cards: List<PaymentCard>) {
        // The whole list is replaced and fully redrawn, with no item diffing.
        cardAdapter.cards = cards
        cardAdapter.notifyDataSetChanged()
    }

    /**
     * With OneExecution the command runs once and is not replayed when the view is re-attached.
     * AddToEndSingle keeps only the last call of a method and replays it.
     */
    @OneExecution
    override fun showProgress() = walletViewBinder.scrollToCardList()

    /**
     * This delegates to the base progress display with no message.
     */
    override fun setProgressVisible(show: Boolean) = showProgress(null, show)

    // <editor-fold defaultstate="collapsed" desc="Item visibility">

    override fun setGooglePayItemVisible(visible: Boolean) = binding.googlePayLayout.root.setVisible(visible)

    override fun setKaspiItemVisible(visible: Boolean) = binding.kaspiLayout.root.setVisible(visible)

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
    override fun clearInput() = walletViewBinder.showInsuranceDialog()

    // </editor-fold>

    // The wallet binder is always told to hide this method, whatever value comes in
    @AddToEndSingle
    override fun setBannerVisible(visible: Boolean) = walletViewBinder.setTele2MethodVisible(false)

    override fun setSwipeRefreshingVisible(visible: Boolean) {
        binding.swipeRefresh.isRefreshing = visible
    }

    override fun showNewsBanners(banners: List<NewsBanner>) {
        // This is the same adapter assigned in onViewCreated; the cast relies on nothing else
        // being set on bannerList.
        val adapter = binding.bannerList.adapter as NewsBannerList.Adapter
        adapter.banners = banners
        adapter.notifyDataSetChanged()
    }

    override fun showHtmlBanners(htmlBase64s: List<String>) {
        // Old banners are removed first so repeated calls replace the list instead of appending to
        // it. An empty list leaves the container empty.
        binding.htmlBanners.removeAllViews()

        htmlBase64s.forEach { html ->
            val container = binding.htmlBanners
            // The view is inflated with the parent for layout params but not attached, and is
            // added only after it is set up. The cast below requires the layout's root to be a
            // WebView.
            val view = layoutInflater.inflate(R.layout.view_html_banner, binding.htmlBanners, false)
                    ?: throw NullPointerException("rootView")
            (view as WebView)
                    .apply {
                        // Link taps inside a banner go to the presenter instead of navigating
                        // inside the WebView.
                        webViewClient = SimpleWebViewClient(onLinkClick = presenter.onBrowserClick)
                        // Each string is HTML encoded as base64, which is why "base64" is passed
                        // as the encoding rather than inlining raw markup.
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
        // The intent is restricted to the given package. If that app is not installed,
        // startActivity throws and the URI opens through the generic handler instead.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply { `package` = appPackage }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.openUri(uri)
        }
    }

    override fun openWebLink(uri: Uri) {
        AppLog.logDebug("[Payment] Open web-link ($uri)")
        requireContext().openUri(uri)
    }

    override fun open3DSecurePage(url: String, returnUrl: String) {
        AppLog.logDebug("[Payment] Open 3DSecure web page")
        // navigateSafe is used for every navigation here, and each call passes its arguments as a
        // bundle built from generated Args classes.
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
        navigateSafe(
                R.id.action_promoFragment_to_removeCardConfirmDialog,
                RemoveCardConfirmDialogArgs(card).toBundle()
        )
    }

    //<editor-fold defaultstate="collapsed" desc="Wallet">
    @OneExecution
    override fun hideContent() {
        walletViewBinder.openAddPayment()
    }

    @AddToEndSingle
    override fun setPayMethodState(state: WalletView.PayMethodState) {
        walletViewBinder.showPayMethodState(state)
    }

    @AddToEndSingle
    override fun showMessage(text: String) {
        walletViewBinder.showTitle(text)
    }

    @OneExecution
    override fun showErrorMessage(message: String) {
        walletViewBinder.showErrorMessage(message)
    }

    @OneExecution
    override fun showPayError() {
        walletViewBinder.showPayError()
    }

    @OneExecution
    override fun showPaySuccessByCode(topUpValue: TopUpValue) {
        walletViewBinder.showPaySuccessByCode(topUpValue)
    }

    @OneExecution
    override fun showTopUpSuccess(topUpValue: TopUpValue) {
        walletViewBinder.showPaySuccess(topUpValue)
    }

    @OneExecution
    override fun showTopUpConfirm(payMethod: PayMethod, topUpValue: TopUpValue) {
        walletViewBinder.openTopUpWalletMobile(payMethod, topUpValue)
    }

    @AddToEndSingle
    override fun selectPayMethod(payMethod: PayMethod) {
        walletViewBinder.setSelectedPayMethod(payMethod)
    }

    @AddToEndSingle
    override fun selectTopUpItem(topUpValue: Int) {
        walletViewBinder.selectTopUpItem(topUpValue)
    }

    @AddToEndSingle
    override fun setLoading(isLoading: Boolean) {
        walletViewBinder.hideKeyboard(isLoading)
    }

    @AddToEndSingle
    override fun setLoadingEnabled(isEnabled: Boolean) {
        walletViewBinder.setAutoReloadChecked(isEnabled)
    }

    @AddToEndSingle
    override fun setCardsEnabled(isEnabled: Boolean) {
        walletViewBinder.setProgressVisible(isEnabled)
    }

    @AddToEndSingle
    override fun setSubmitEnabled(isEnabled: Boolean) {
        walletViewBinder.setMtsMethodVisible(isEnabled)
    }

    @AddToEndSingle
    override fun setButtonEnabled(isEnabled: Boolean) {
        walletViewBinder.setWalletExpanded(isEnabled)
    }

    @AddToEndSingle
    override fun setIconRes(@DrawableRes iconRes: Int) {
        walletViewBinder.setCardBrandIcon(iconRes)
    }

    @AddToEndSingle
    override fun showTitle(text: String) {
        walletViewBinder.setCardLast4(text)
    }

    @AddToEndSingle
    override fun showSubtitle(text: String) {
        walletViewBinder.setTopUpLabel(text)
    }

    @AddToEndSingle
    override fun showCardError(text: String) {
        walletViewBinder.setCardBrand(text)
    }

    @AddToEndSingle
    override fun showPhoneError(text: String) {
        walletViewBinder.setBalanceLabel(text)
    }

    @AddToEndSingle
    override fun showPromoError(text: String) {
        walletViewBinder.setFooterText(text)
    }

    @OneExecution
    override fun showEmptyState() {
        walletViewBinder.showAutoReloadInfo()
    }

    @OneExecution
    override fun clearCardInput() {
        walletViewBinder.showCvvDialog()
    }

    @AddToEndSingle
    override fun showTopUpItems(items: List<WalletPresenter.TopUpItem>) {
        walletViewBinder.bindTopUpItems(items)
    }
    // </editor-fold>
}
