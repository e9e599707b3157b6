/*
 * Buffers every PaymentView and WalletView call a presenter makes and passes each one on to the
 * attached views, so that no command is lost while no view is attached. Each override wraps its
 * arguments in an inner ViewCommand and gives it to viewCommands.beforeApply so the command's
 * strategy can record it. It then calls the same method on every attached view and finally lets
 * afterApply finish the strategy's bookkeeping. AddToEndSingleStrategy commands stay queued as the
 * latest screen state and are replayed on reattach, while OneExecutionStateStrategy commands leave
 * the queue once a view has received them.
 */
package io.zendaro.client.ui.payment

import android.net.Uri
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.DeepLink
import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Stands in for PaymentView on the presenter side. The command queue in viewCommands and the
 * attached views in views are inherited from MvpViewState and shared by every override below.
 */
class `PaymentView$$State` : MvpViewState<PaymentView>(), PaymentView {

    /**
     * Holds the latest progress flag. A newer call replaces the queued one, so a view that
     * attaches after setProgressVisible(true) and then setProgressVisible(false) only sees false.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setProgressVisible(visible)
        }
    }

    /**
     * beforeApply has to run before the hasNotView check. With no view attached the method returns
     * early, and only the queued command lets a view that attaches later catch up.
     */
    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        // Calls each attached view directly instead of going through command.apply. Both paths end
        // in the same view method with the same argument.
        views.forEach { it.setProgressVisible(visible) }

        // afterApply is skipped on the early return, so it runs only after at least one view has
        // received the call.
        viewCommands.afterApply(command)
    }

    /**
     * Follows the same replay rule as the progress flag but is kept under its own tag. This way
     * the swipe indicator and the progress indicator are restored independently of each other.
     */
    inner class SwipeRefreshingVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("swipeRefreshingVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setSwipeRefreshingVisible(visible)
        }
    }

    /**
     * Two calls with no view attached leave a single queued command that holds the second value.
     */
    override fun setSwipeRefreshingVisible(visible: Boolean) {
        val command = SwipeRefreshingVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setSwipeRefreshingVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Replays setButtonEnabled under the tag topUpCodeProgressVisible. The constructor's visible
     * argument is the enabled flag that is handed to the view.
     */
    inner class TopUpCodeProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("topUpCodeProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setButtonEnabled(visible)
        }
    }

    /**
     * The parameter is named visible, but it is forwarded unchanged as the button's enabled state,
     * both live and on replay.
     */
    override fun setButtonEnabled(visible: Boolean) {
        val command = TopUpCodeProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setButtonEnabled(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the last visibility value for this row. Toggling it true and then false while
     * detached replays false alone.
     */
    inner class GooglePayItemVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("googlePayItemVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setGooglePayItemVisible(visible)
        }
    }

    override fun setGooglePayItemVisible(visible: Boolean) {
        val command = GooglePayItemVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setGooglePayItemVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * A row-visibility flag with the same single-latest replay. A view that reattaches gets it
     * back without the presenter resending it.
     */
    inner class KaspiItemVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("kaspiItemVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setKaspiItemVisible(visible)
        }
    }

    override fun setKaspiItemVisible(visible: Boolean) {
        val command = KaspiItemVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setKaspiItemVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Logo visibility is screen state, so it is queued with AddToEndSingleStrategy and restored on
     * reattach.
     */
    inner class MasterpassLogoVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("masterpassLogoVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setMasterpassLogoVisible(visible)
        }
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        val command = MasterpassLogoVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setMasterpassLogoVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * setMtsMethodVisible is not declared in PaymentView itself, so it comes through WalletView.
     * It still shares this one queue with the payment commands.
     */
    inner class MtsPayMethodVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("mtsPayMethodVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setMtsMethodVisible(visible)
        }
    }

    override fun setMtsMethodVisible(visible: Boolean) {
        val command = MtsPayMethodVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setMtsMethodVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Same pattern as the row above, under its own tag. The two flags replay independently, and
     * each keeps only its latest value.
     */
    inner class Tele2PayMethodVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("tele2PayMethodVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setTele2MethodVisible(visible)
        }
    }

    override fun setTele2MethodVisible(visible: Boolean) {
        val command = Tele2PayMethodVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setTele2MethodVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Works together with showInsurancePrice. Visibility and text are separate commands, so each
     * one replays its own latest value.
     */
    inner class InsurancePriceVisibleCommand(val visible: Boolean) :
        ViewCommand<PaymentView>("insurancePriceVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setInsurancePriceVisible(visible)
        }
    }

    /**
     * Hiding the price does not remove a queued InsurancePriceCommand. A reattaching view receives
     * both the text and the hidden flag.
     */
    override fun setInsurancePriceVisible(visible: Boolean) {
        val command = InsurancePriceVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setInsurancePriceVisible(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * Price strings arrive already formatted. This class stores and replays them without parsing,
     * so an empty string is replayed as it is.
     */
    inner class PricePerMinuteCommand(val price: String) :
        ViewCommand<PaymentView>("pricePerMinute", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPricePerMinute(price)
        }
    }

    override fun showPricePerMinute(price: String) {
        val command = PricePerMinuteCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPricePerMinute(price) }

        viewCommands.afterApply(command)
    }

    /**
     * The latest insurance price text, replayed as given.
     */
    inner class InsurancePriceCommand(val price: String) :
        ViewCommand<PaymentView>("insurancePrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showInsurancePrice(price)
        }
    }

    override fun showInsurancePrice(price: String) {
        val command = InsurancePriceCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showInsurancePrice(price) }

        viewCommands.afterApply(command)
    }

    /**
     * The latest paused-price text. Calling it again replaces the queued command instead of adding
     * a second one.
     */
    inner class PriceOnPauseCommand(val price: String) :
        ViewCommand<PaymentView>("priceOnPause", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPriceOnPause(price)
        }
    }

    override fun showPriceOnPause(price: String) {
        val command = PriceOnPauseCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPriceOnPause(price) }

        viewCommands.afterApply(command)
    }

    /**
     * The latest unlock price text, kept for replay under the tag priceUnlock.
     */
    inner class PriceUnlockCommand(val price: String) :
        ViewCommand<PaymentView>("priceUnlock", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPriceUnlock(price)
        }
    }

    override fun showPriceUnlock(price: String) {
        val command = PriceUnlockCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPriceUnlock(price) }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the list reference it was given rather than a copy. If the caller later changes a
     * mutable list, the replay shows the changed contents.
     */
    inner class NewsBannersCommand(val banners: List<NewsBanner>) :
        ViewCommand<PaymentView>("newsBanners", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showNewsBanners(banners)
        }
    }

    /**
     * Forwards the whole list in one call. Replay sends the last list, not a merge of earlier
     * ones.
     */
    override fun showNewsBanners(banners: List<NewsBanner>) {
        val command = NewsBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showNewsBanners(banners) }

        viewCommands.afterApply(command)
    }

    /**
     * Each element is passed through as an opaque string. An empty list is still queued and
     * replayed, and it replaces an earlier non-empty list.
     */
    inner class HtmlBannersCommand(val banners: List<String>) :
        ViewCommand<PaymentView>("htmlBanners", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showHtmlBanners(banners)
        }
    }

    override fun showHtmlBanners(banners: List<String>) {
        val command = HtmlBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showHtmlBanners(banners) }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike most commands here, the caller supplies the tag and the strategy, and visible is a
     * mutable field set after construction. The field starts as false, so a command built without
     * the also block would replay hideKeyboard(false).
     */
    inner class KeyboardVisibleCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        var visible: Boolean = false

        override fun apply(view: PaymentView) {
            view.hideKeyboard(visible)
        }
    }

    /**
     * visible is assigned inside also before beforeApply runs, so the queued command already
     * carries the caller's value when the strategy records it.
     */
    override fun hideKeyboard(visible: Boolean) {
        val command = KeyboardVisibleCommand("keyboardVisible", AddToEndSingleStrategy::class.java)
            .also { it.visible = visible }
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.hideKeyboard(visible) }

        viewCommands.afterApply(command)
    }

    /**
     * A one-shot command with no arguments. It waits in the queue while no view is attached, is
     * delivered once a view attaches, and is then dropped.
     */
    inner class OpenAddPaymentCardCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.openAddPayment()
        }
    }

    /**
     * OneExecutionStateStrategy adds every call to the queue. Two calls made before any view
     * attaches therefore queue two commands, and the attaching view gets openAddPayment twice.
     */
    override fun openAddPayment() {
        val command = OpenAddPaymentCardCommand("openAddPaymentCard", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openAddPayment() }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the card to confirm. Because the command is one-shot, a view that attaches again
     * after receiving it does not reopen the confirmation.
     */
    inner class OpenConfirmMasterpassCardCommand(val card: PaymentCard) :
        ViewCommand<PaymentView>("openConfirmMasterpassCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openConfirmMasterpassCard(card)
        }
    }

    override fun openConfirmMasterpassCard(card: PaymentCard) {
        val command = OpenConfirmMasterpassCardCommand(card)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openConfirmMasterpassCard(card) }

        viewCommands.afterApply(command)
    }

    /**
     * Only the most recent card list is kept. Replacing it moves this command to the end of the
     * queue, after any commands issued since the previous list.
     */
    inner class PaymentCardsCommand(val cards: List<PaymentCard>) :
        ViewCommand<PaymentView>("paymentCards", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPaymentCards(cards)
        }
    }

    /**
     * Like the other list commands, this passes the list reference on to every attached view
     * unchanged.
     */
    override fun showPaymentCards(cards: List<PaymentCard>) {
        val command = PaymentCardsCommand(cards)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPaymentCards(cards) }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged clearTopUpCode but replays clearInput. The command is one-shot, so a field cleared
     * once is not cleared again on reattach.
     */
    inner class ClearTopUpCodeCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.clearInput()
        }
    }

    override fun clearInput() {
        val command = ClearTopUpCodeCommand("clearTopUpCode", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.clearInput() }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the checkbox value for replay. A view that attaches later receives
     * setAutoReloadChecked with the last value only.
     */
    inner class AutoReloadCheckedCommand(val checked: Boolean) :
        ViewCommand<PaymentView>("autoReloadChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setAutoReloadChecked(checked)
        }
    }

    override fun setAutoReloadChecked(checked: Boolean) {
        val command = AutoReloadCheckedCommand(checked)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setAutoReloadChecked(checked) }

        viewCommands.afterApply(command)
    }

    /**
     * A one-time info display. After it has been delivered it is not shown again to a view that
     * reattaches.
     */
    inner class ShowAutoReloadInfoCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.showAutoReloadInfo()
        }
    }

    override fun showAutoReloadInfo() {
        val command = ShowAutoReloadInfoCommand("showAutoReloadInfo", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showAutoReloadInfo() }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged topUpHeader. On replay it passes the stored header text to setTopUpLabel.
     */
    inner class TopUpHeaderCommand(val header: String) :
        ViewCommand<PaymentView>("topUpHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setTopUpLabel(header)
        }
    }

    override fun setTopUpLabel(header: String) {
        val command = TopUpHeaderCommand(header)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setTopUpLabel(header) }

        viewCommands.afterApply(command)
    }

    /**
     * Replay order follows the last call of each tag, because a replaced command is removed and
     * re-added at the end. Calling bindTopUpItems(a), selectTopUpItem(2), bindTopUpItems(b)
     * replays the selection before list b.
     */
    inner class TopUpItemsCommand(val items: List<WalletPresenter.TopUpItem>) :
        ViewCommand<PaymentView>("topUpItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.bindTopUpItems(items)
        }
    }

    /**
     * A position sent through selectTopUpItem refers to whichever list the view last received, so
     * the two calls together decide what ends up selected.
     */
    override fun bindTopUpItems(items: List<WalletPresenter.TopUpItem>) {
        val command = TopUpItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.bindTopUpItems(items) }

        viewCommands.afterApply(command)
    }

    /**
     * Stores only the index, not the item. Replay selects that position in whatever list was
     * bound, and this class does not check the index against the list size.
     */
    inner class SetTopUpItemSelectedCommand(val position: Int) :
        ViewCommand<PaymentView>("setTopUpItemSelected", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.selectTopUpItem(position)
        }
    }

    override fun selectTopUpItem(position: Int) {
        val command = SetTopUpItemSelectedCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.selectTopUpItem(position) }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged openEnterCardCvv and replays showCvvDialog exactly once. Two calls made while
     * detached open the dialog twice.
     */
    inner class OpenEnterCardCvvCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.showCvvDialog()
        }
    }

    override fun showCvvDialog() {
        val command = OpenEnterCardCvvCommand("openEnterCardCvv", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showCvvDialog() }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged showWalletTopUpSuccess and replays showPaySuccess with the amount. It is one-shot, so
     * the success message is not repeated after reattach.
     */
    inner class ShowWalletTopUpSuccessCommand(val value: TopUpValue) :
        ViewCommand<PaymentView>("showWalletTopUpSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPaySuccess(value)
        }
    }

    override fun showPaySuccess(value: TopUpValue) {
        val command = ShowWalletTopUpSuccessCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPaySuccess(value) }

        viewCommands.afterApply(command)
    }

    /**
     * The code-based success variant. It is tagged separately from showPaySuccess, so both can be
     * queued and delivered in call order.
     */
    inner class ShowWalletTopUpByCodeSuccessCommand(val value: TopUpValue) :
        ViewCommand<PaymentView>("showWalletTopUpByCodeSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPaySuccessByCode(value)
        }
    }

    override fun showPaySuccessByCode(value: TopUpValue) {
        val command = ShowWalletTopUpByCodeSuccessCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPaySuccessByCode(value) }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the error text to showPayError. Because the command is one-shot, an error raised
     * while detached is shown once when a view attaches.
     */
    inner class ShowWalletTopUpErrorCommand(val error: String) :
        ViewCommand<PaymentView>("showWalletTopUpError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPayError(error)
        }
    }

    override fun showPayError(error: String) {
        val command = ShowWalletTopUpErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPayError(error) }

        viewCommands.afterApply(command)
    }

    /**
     * Its strategy parameter is a non-null Class, unlike the nullable one in the other tag-taking
     * commands. The only caller passes OneExecutionStateStrategy.
     */
    inner class ShowInsuranceCommand(tag: String?, strategyType: Class<out StateStrategy>) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.showInsuranceDialog()
        }
    }

    override fun showInsuranceDialog() {
        val command = ShowInsuranceCommand("showInsurance", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showInsuranceDialog() }

        viewCommands.afterApply(command)
    }

    /**
     * showError and showPayError are separate one-shot commands. If both are called while no view
     * is attached, both are queued and shown in call order.
     */
    inner class ShowErrorCommand(val error: String) :
        ViewCommand<PaymentView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showError(error)
        }
    }

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showError(error) }

        viewCommands.afterApply(command)
    }

    /**
     * A one-shot notification whose text is held until a view receives it.
     */
    inner class ShowNotificationCommand(val text: String) :
        ViewCommand<PaymentView>("showNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showNotification(text)
        }
    }

    override fun showNotification(text: String) {
        val command = ShowNotificationCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showNotification(text) }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the pay method and the amount together, so the view receives both in one call and
     * only once.
     */
    inner class OpenTopUpWalletMobileCommand(val method: PayMethod, val value: TopUpValue) :
        ViewCommand<PaymentView>("openTopUpWalletMobile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openTopUpWalletMobile(method, value)
        }
    }

    override fun openTopUpWalletMobile(method: PayMethod, value: TopUpValue) {
        val command = OpenTopUpWalletMobileCommand(method, value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openTopUpWalletMobile(method, value) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the card to be removed. The confirmation is delivered a single time even if the view
     * attaches later.
     */
    inner class ShowRemoveCardConfirmCommand(val card: PaymentCard) :
        ViewCommand<PaymentView>("showRemoveCardConfirm", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showRemoveCardConfirm(card)
        }
    }

    override fun showRemoveCardConfirm(card: PaymentCard) {
        val command = ShowRemoveCardConfirmCommand(card)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showRemoveCardConfirm(card) }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the phone to confirm. As a one-shot command it leaves the queue after delivery.
     */
    inner class OpenPhoneConfirmCommand(val phone: Phone) :
        ViewCommand<PaymentView>("openPhoneConfirm", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openPhoneConfirm(phone)
        }
    }

    override fun openPhoneConfirm(phone: Phone) {
        val command = OpenPhoneConfirmCommand(phone)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openPhoneConfirm(phone) }

        viewCommands.afterApply(command)
    }

    /**
     * url and data are kept as a pair, so the view receives both in one call, only once.
     */
    inner class Open3DSecurePageCommand(val url: String, val data: String) :
        ViewCommand<PaymentView>("open3DSecurePage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.open3DSecurePage(url, data)
        }
    }

    override fun open3DSecurePage(url: String, data: String) {
        val command = Open3DSecurePageCommand(url, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.open3DSecurePage(url, data) }

        viewCommands.afterApply(command)
    }

    /**
     * A one-time scroll. It is not replayed on reattach, so a restored screen keeps its own scroll
     * position.
     */
    inner class ScrollToCardListCommand(tag: String?, strategyType: Class<out StateStrategy?>?) :
        ViewCommand<PaymentView>(tag, strategyType) {
        override fun apply(view: PaymentView) {
            view.scrollToCardList()
        }
    }

    override fun scrollToCardList() {
        val command = ScrollToCardListCommand("scrollToCardList", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.scrollToCardList() }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the DeepLink until a view receives it, then drops it.
     */
    inner class OpenDeepLinkCommand(val link: DeepLink) :
        ViewCommand<PaymentView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openDeepLink(link)
        }
    }

    override fun openDeepLink(link: DeepLink) {
        val command = OpenDeepLinkCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openDeepLink(link) }

        viewCommands.afterApply(command)
    }

    /**
     * The stored field is named uri while the method parameter is webLink. The same Uri reaches
     * the view either way.
     */
    inner class OpenWebLinkCommand(val uri: Uri) :
        ViewCommand<PaymentView>("openWebLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openWebLink(uri)
        }
    }

    override fun openWebLink(webLink: Uri) {
        val command = OpenWebLinkCommand(webLink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openWebLink(webLink) }

        viewCommands.afterApply(command)
    }

    /**
     * fallbackUrl is carried alongside uri so the view gets both in a single delivery.
     */
    inner class OpenAppLinkCommand(val uri: Uri, val fallbackUrl: String) :
        ViewCommand<PaymentView>("openAppLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.openAppLink(uri, fallbackUrl)
        }
    }

    override fun openAppLink(uri: Uri, fallbackUrl: String) {
        val command = OpenAppLinkCommand(uri, fallbackUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.openAppLink(uri, fallbackUrl) }

        viewCommands.afterApply(command)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // WalletView
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    inner class WalletBalanceCommand(val balance: String) :
        ViewCommand<PaymentView>("walletBalance", AddToEndSingleStrategy::class.java) {
        /**
         * Tagged walletBalance. On replay it passes the latest balance text to setBalanceLabel.
         */
        override fun apply(view: PaymentView) {
            view.setBalanceLabel(balance)
        }
    }

    override fun setBalanceLabel(balance: String) {
        val command = WalletBalanceCommand(balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setBalanceLabel(balance) }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged walletCurrency, but the argument reaches the view through setTitle.
     */
    inner class WalletCurrencyCommand(val currency: String) :
        ViewCommand<PaymentView>("walletCurrency", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setTitle(currency)
        }
    }

    override fun setTitle(currency: String) {
        val command = WalletCurrencyCommand(currency)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setTitle(currency) }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged walletBonus. The stored text is replayed through setFooterText.
     */
    inner class WalletBonusCommand(val bonus: String) :
        ViewCommand<PaymentView>("walletBonus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setFooterText(bonus)
        }
    }

    override fun setFooterText(bonus: String) {
        val command = WalletBonusCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setFooterText(bonus) }

        viewCommands.afterApply(command)
    }

    /**
     * The expanded flag of the wallet block. Only the last value is kept for a view that
     * reattaches.
     */
    inner class WalletExpandedCommand(val expanded: Boolean) :
        ViewCommand<PaymentView>("walletExpanded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setWalletExpanded(expanded)
        }
    }

    override fun setWalletExpanded(expanded: Boolean) {
        val command = WalletExpandedCommand(expanded)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setWalletExpanded(expanded) }

        viewCommands.afterApply(command)
    }

    /**
     * Replays the last PayMethodState. An earlier state left in the queue is replaced instead of
     * being applied first.
     */
    inner class WalletPayMethodCardStateCommand(val state: WalletView.PayMethodState) :
        ViewCommand<PaymentView>("walletPayMethodCardState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.showPayMethodState(state)
        }
    }

    override fun showPayMethodState(state: WalletView.PayMethodState) {
        val command = WalletPayMethodCardStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showPayMethodState(state) }

        viewCommands.afterApply(command)
    }

    /**
     * The brand text is passed through unchanged to setCardBrand.
     */
    inner class WalletCardBrandCommand(val brand: String) :
        ViewCommand<PaymentView>("walletCardBrand", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setCardBrand(brand)
        }
    }

    override fun setCardBrand(brand: String) {
        val command = WalletCardBrandCommand(brand)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setCardBrand(brand) }

        viewCommands.afterApply(command)
    }

    /**
     * Stores last4 exactly as given. This class does not check its length or format.
     */
    inner class WalletCardLast4Command(val last4: String) :
        ViewCommand<PaymentView>("walletCardLast4", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setCardLast4(last4)
        }
    }

    override fun setCardLast4(last4: String) {
        val command = WalletCardLast4Command(last4)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setCardLast4(last4) }

        viewCommands.afterApply(command)
    }

    /**
     * icon is an Int passed to setCardBrandIcon unchanged. This class gives it no other meaning.
     */
    inner class WalletCardIconCommand(val icon: Int) :
        ViewCommand<PaymentView>("walletCardIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setCardBrandIcon(icon)
        }
    }

    override fun setCardBrandIcon(icon: Int) {
        val command = WalletCardIconCommand(icon)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setCardBrandIcon(icon) }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the latest selected PayMethod. A reattaching view receives setSelectedPayMethod with
     * that value alone.
     */
    inner class WalletPayMethodCommand(val method: PayMethod) :
        ViewCommand<PaymentView>("walletPayMethod", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentView) {
            view.setSelectedPayMethod(method)
        }
    }

    /**
     * Follows the same record, forward and finish order as every other override. Skipping
     * beforeApply here would lose the selection for views that attach later.
     */
    override fun setSelectedPayMethod(method: PayMethod) {
        val command = WalletPayMethodCommand(method)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.setSelectedPayMethod(method) }

        viewCommands.afterApply(command)
    }
}
