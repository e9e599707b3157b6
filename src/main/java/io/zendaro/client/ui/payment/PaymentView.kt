/*
 * Defines the payment screen's view contract on top of WalletView, so a presenter can toggle rows,
 * show prices, cards and banners, and start one-off navigation. Methods marked AddToEndSingle
 * describe screen state that is kept for replay when a view attaches again. Methods marked
 * OneExecution are one-time events that are delivered once and then dropped.
 */
package io.zendaro.client.ui.payment

import android.net.Uri
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.platform.DeepLink
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Each annotation picks the Moxy replay strategy for its method. PaymentView$$State sets the
 * strategy of each command in its own constructor calls, so any change here has to be copied there
 * by hand.
 */
interface PaymentView : WalletView {
    @AddToEndSingle
    fun setSwipeRefreshingVisible(visible: Boolean)

    @AddToEndSingle
    fun setGooglePayItemVisible(visible: Boolean)

    @AddToEndSingle
    fun setKaspiItemVisible(visible: Boolean)

    @AddToEndSingle
    fun setMasterpassLogoVisible(visible: Boolean)

    @AddToEndSingle
    fun setInsurancePriceVisible(visible: Boolean)

    @AddToEndSingle
    fun showPricePerMinute(price: String)

    @AddToEndSingle
    fun showInsurancePrice(price: String)

    @AddToEndSingle
    fun showPriceOnPause(price: String)

    @AddToEndSingle
    fun showPriceUnlock(price: String)

    @OneExecution
    fun openConfirmMasterpassCard(card: PaymentCard)

    @AddToEndSingle
    fun showPaymentCards(cards: List<PaymentCard>)

    @AddToEndSingle
    fun showNewsBanners(banner: List<NewsBanner>)

    @AddToEndSingle
    fun showHtmlBanners(banner: List<String>)

    @OneExecution
    fun showRemoveCardConfirm(card: PaymentCard)

    @OneExecution
    fun openPhoneConfirm(phone: Phone)

    @OneExecution
    fun showError(text: String)

    @OneExecution
    fun open3DSecurePage(url: String, data: String)

    @OneExecution
    fun openDeepLink(deepLink: DeepLink)

    @OneExecution
    fun openWebLink(webLink: Uri)

    @OneExecution
    fun openAppLink(uri: Uri, fallbackUrl: String)
}
