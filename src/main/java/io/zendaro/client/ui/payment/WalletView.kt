package io.zendaro.client.ui.payment

import androidx.annotation.DrawableRes
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.models.TopUpValue
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The wallet part of the payment screen, driven by WalletPresenter through the payment screen's
 * view state and drawn by WalletViewBinder.
 */
interface WalletView : MvpView {

    @AddToEndSingle
    fun setBalanceLabel(text: String)

    @AddToEndSingle
    fun setTitle(text: String)

    @AddToEndSingle
    fun setFooterText(text: String)

    @AddToEndSingle
    fun setTopUpLabel(text: String)

    @AddToEndSingle
    fun setWalletExpanded(expanded: Boolean)

    @AddToEndSingle
    fun bindTopUpItems(items: List<WalletPresenter.TopUpItem>)

    @AddToEndSingle
    fun selectTopUpItem(index: Int)

    @AddToEndSingle
    fun setSelectedPayMethod(payMethod: PayMethod)

    @AddToEndSingle
    fun showPayMethodState(state: PayMethodState)

    @AddToEndSingle
    fun setCardBrandIcon(@DrawableRes iconRes: Int)

    @AddToEndSingle
    fun setCardBrand(text: String)

    @AddToEndSingle
    fun setCardLast4(text: String)

    @AddToEndSingle
    fun setAutoReloadChecked(checked: Boolean)

    @AddToEndSingle
    fun setMtsMethodVisible(visible: Boolean)

    @AddToEndSingle
    fun setTele2MethodVisible(visible: Boolean)

    @AddToEndSingle
    fun setButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun hideKeyboard(force: Boolean)

    @OneExecution
    fun clearInput()

    @OneExecution
    fun showNotification(text: String)

    @OneExecution
    fun scrollToCardList()

    @OneExecution
    fun openAddPayment()

    @OneExecution
    fun showAutoReloadInfo()

    @OneExecution
    fun showCvvDialog()

    @OneExecution
    fun openTopUpWalletMobile(payMethod: PayMethod, topUpValue: TopUpValue)

    @OneExecution
    fun showInsuranceDialog()

    @OneExecution
    fun showPaySuccess(topUpValue: TopUpValue)

    @OneExecution
    fun showPaySuccessByCode(topUpValue: TopUpValue)

    @OneExecution
    fun showPayError(message: String)

    /**
     * What the card pay method shows: the main card, or an invitation to add one.
     */
    enum class PayMethodState { Card, AddCard }

    /**
     * The order is the child order of a top-up item's ViewAnimator.
     */
    enum class TopUpItemState { Normal, Selected }
}
