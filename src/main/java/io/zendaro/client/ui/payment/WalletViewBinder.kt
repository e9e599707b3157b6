/*
 * Renders wallet state pushed by WalletPresenter onto the payment screen's views and turns the
 * presenter's requests into navigation. Setters write text, visibility and activation state into
 * the wallet and code sub-layouts. The three top-up tiles are fixed layouts addressed by position.
 * The same position is used by bindTopUpItems and selectTopUpItem. Screens and dialogs open
 * through fragment.navigateSafe, with a destination id and an optional argument bundle. For the
 * CVV dialog, a fragment result listener is registered before navigating, so the dialog's result
 * reaches the presenter.
 */
package io.zendaro.client.ui.payment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.transition.TransitionManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.fragment.app.setFragmentResultListener

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPaymentBinding

import io.zendaro.client.common.ext.setInvisible
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.common.dialog.AlertDialogFragmentArgs
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.payment.error.PaymentErrorDialogArgs
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.mobile.TopUpWalletMobileFragmentArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessDialogArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter

import java.io.Serializable

class WalletViewBinder : BaseViewBinder<FragmentPaymentBinding, WalletPresenter>(), WalletView {

    override fun clearInput() {
        binding.codeLayout.codeInput.setText(null)
    }

    /**
     * Focus is cleared first, and then the soft keyboard is hidden through the input's window
     * token with no extra flags. The force argument is not read.
     */
    override fun hideKeyboard(force: Boolean) {
        with(binding.codeLayout.codeInput) {
            clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.codeLayout.progressGroup.setVisible(visible)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        throw RuntimeException("Implemented in PaymentFragment")
    }

    override fun setTitle(text: String) {
        binding.walletLayout.walletTitle.text = text
    }

    override fun setFooterText(text: String) {
        binding.walletLayout.walletFooter.text = text
    }

    override fun setBalanceLabel(text: String) {
        binding.walletLayout.walletBalance.text = text
    }

    override fun setTopUpLabel(text: String) {
        binding.walletLayout.topUpLabel.text = text
    }

    override fun setSelectedPayMethod(payMethod: PayMethod) {
        // At most one of the three method views is activated. A PayMethod value other than CARD,
        // MTS or Tele2Kz activates none of them.
        binding.walletLayout.payMethodCard.isActivated = payMethod == PayMethod.CARD
        binding.walletLayout.payMethodMtsPay.isActivated = payMethod == PayMethod.MTS
        binding.walletLayout.tele2MethodLayout.isActivated = payMethod == PayMethod.Tele2Kz
    }

    override fun setCardBrandIcon(@DrawableRes iconRes: Int) {
        binding.walletLayout.cardBrandIcon.setImageResource(iconRes)
    }

    override fun setCardBrand(text: String) {
        binding.walletLayout.walletCardBrand.text = text
    }

    override fun setCardLast4(text: String) {
        binding.walletLayout.walletCardLast4.text = text
    }

    /**
     * The list must hold at least three entries, since items[i] throws for a shorter list. Entries
     * past the third are ignored. Each price is written to both the normal and the selected child
     * of a tile, so the text stays the same when selectTopUpItem switches children.
     */
    override fun bindTopUpItems(items: List<WalletPresenter.TopUpItem>) {
        listOf(binding.walletLayout.topUpItem1, binding.walletLayout.topUpItem2, binding.walletLayout.topUpItem3)
            .forEachIndexed { i, topUpLayout ->
                val item = items[i]
                topUpLayout.price.text = item.price
                topUpLayout.selectedPrice.text = item.price
                topUpLayout.bonusPrice.text = item.bonusPrice
                topUpLayout.selectedBonusPrice.text = item.bonusPrice
                topUpLayout.bonusPrice.setVisible(item.bonusVisible)
                topUpLayout.bonusLayout.setVisible(item.bonusVisible)
            }
    }

    /**
     * Exactly one tile is selected when index is 0, 1 or 2. Any other index leaves all three tiles
     * in Normal.
     */
    override fun selectTopUpItem(index: Int) {
        listOf(binding.walletLayout.topUpItem1, binding.walletLayout.topUpItem2, binding.walletLayout.topUpItem3)
            .forEachIndexed { i, topUpLayout ->
                val state = if (i == index) {
                    WalletView.TopUpItemState.Selected
                } else {
                    WalletView.TopUpItemState.Normal
                }
                // The child position equals the enum ordinal, so the children in each tile layout
                // must be ordered as TopUpItemState is declared. The comparison skips the write
                // for tiles already showing the wanted child, so only tiles whose state changes
                // are touched.
                if (topUpLayout.root.displayedChild != state.ordinal) {
                    topUpLayout.root.displayedChild = state.ordinal
                }
            }
    }

    override fun setAutoReloadChecked(checked: Boolean) {
        // The switch and its label are set together so the label text always matches the switch
        // position.
        binding.walletLayout.autoReloadSwitch.isChecked = checked
        binding.walletLayout.autoReloadLabel.setText(
            if (checked) {
                R.string.payment_option_auto_enabled
            } else {
                R.string.payment_option_auto_disabled
            }
        )
    }

    override fun setWalletExpanded(expanded: Boolean) {
        // The transition must begin before the visibility changes, so that the Fade on the root
        // animates the swap between the collapsed and expanded groups.
        TransitionManager.beginDelayedTransition(binding.root, Fade())
        binding.walletLayout.walletCollapsedGroup.setVisible(!expanded)
        binding.walletLayout.walletExpandedGroup.setVisible(expanded)
    }

    override fun setTele2MethodVisible(visible: Boolean) {
        binding.walletLayout.tele2MethodLayout.setInvisible(visible)
    }

    override fun setMtsMethodVisible(visible: Boolean) {
        binding.walletLayout.payMethodMtsPay.setInvisible(visible)
    }

    override fun showNotification(text: String) {
        throw RuntimeException("Implemented in PaymentFragment")
    }

    override fun scrollToCardList() {
        AppLog.logDebug("[PaymentWallet] Scroll to card list")
        with(binding.scrollView) {
            // The card list's y is its offset inside its parent in pixels, truncated to Int (812.7
            // becomes 812). With x fixed at 0, the scroll view moves only vertically.
            val cardListY = binding.cardList.y.toInt()
            smoothScrollTo(0, cardListY)
        }
    }

    override fun openAddPayment() {
        AppLog.logDebug("[PaymentWallet] Open 'Add Payment' screen")
        // Opens the add-payment screen through the wallet action, with no arguments.
        fragment.navigateSafe(R.id.action_wallet_to_addPayment, null)
    }

    override fun showAutoReloadInfo() {
        AppLog.logDebug("[PaymentWallet] Show 'Auto-Reload' modal")
        fragment.navigateSafe(
            R.id.alertDialogFragment,
            AlertDialogFragmentArgs(AlertDialogMode.WalletAutoReloadInfo).toBundle()
        )
    }

    override fun showCvvDialog() {
        AppLog.logDebug("[PaymentWallet] Open 'Enter CVV' dialog")
        // The listener must be registered before the dialog opens, so that a result set under the
        // same key reaches onCvvEntered. The result Bundle is passed on as received.
        fragment.setFragmentResultListener("RequestKey_CVV") { _, result ->
            presenter.onCvvEntered(result)
        }
        fragment.navigateSafe(R.id.enterCvvDialogFragment, null)
    }

    override fun openTopUpWalletMobile(payMethod: PayMethod, topUpValue: TopUpValue) {
        AppLog.logDebug("[PaymentWallet] Open 'Top Up Wallet Mobile' screen")
        TopUpWalletMobileFragmentArgs(
            payMethod,
            topUpValue
        )
        // Argument bundle in the same form as the generated navigation args
        val bundle = Bundle()
        // Parcelable is checked before Serializable. An enum is Serializable through
        // java.lang.Enum, so an enum PayMethod is stored with putSerializable. A type that is
        // neither throws before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(PayMethod::class.java)) {
            bundle.putParcelable("payMethod", payMethod as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PayMethod::class.java)) {
                throw UnsupportedOperationException(
                    PayMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("payMethod", payMethod)
        }
        // TopUpValue goes through the same Parcelable-then-Serializable check, under the key
        // "topUpValue" next to "payMethod".
        if (Parcelable::class.java.isAssignableFrom(TopUpValue::class.java)) {
            bundle.putParcelable("topUpValue", topUpValue)
        } else {
            if (!Serializable::class.java.isAssignableFrom(TopUpValue::class.java)) {
                throw UnsupportedOperationException(
                    TopUpValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("topUpValue", topUpValue as Serializable)
        }
        // Both values must be in the bundle before this call, because the action's destination is
        // opened with exactly this bundle.
        fragment.navigateSafe(R.id.action_wallet_to_topUpWalletMobile, bundle)
    }

    override fun showInsuranceDialog() {
        AppLog.logDebug("[PaymentWallet] Show 'Insurance' dialog")
        fragment.navigateSafe(R.id.action_wallet_to_insurance, null)
    }

    override fun showPaySuccess(topUpValue: TopUpValue) {
        AppLog.logDebug("[PaymentWallet] Show 'Pay Success' modal ($topUpValue)")
        // The same success dialog is also used by showPaySuccessByCode. Only the mode passed with
        // the top-up value differs: TopUpSuccess here, TopUpCodeSuccess there.
        fragment.navigateSafe(
            R.id.paymentSuccessDialogFragment,
            PaymentSuccessDialogArgs(
                PaymentSuccessPresenter.Mode.TopUpSuccess,
                topUpValue
            ).toBundle()
        )
    }

    override fun showPayError(message: String) {
        AppLog.logDebug("[PaymentWallet] Show 'Pay Error' modal ($message)")
        // The error dialog receives the TopUpError mode together with the message as given, with
        // no formatting applied here.
        fragment.navigateSafe(
            R.id.paymentErrorDialogFragment,
            PaymentErrorDialogArgs(
                PaymentErrorPresenter.Mode.TopUpError,
                message
            ).toBundle()
        )
    }

    override fun showPayMethodState(state: WalletView.PayMethodState) {
        // The brand and last-four labels are shown only in the Card state, and the add-card label
        // only in AddCard. Any other state hides all three.
        binding.walletLayout.walletCardBrand.setVisible(state == WalletView.PayMethodState.Card)
        binding.walletLayout.walletCardLast4.setVisible(state == WalletView.PayMethodState.Card)
        binding.walletLayout.walletAddCardLabel.setVisible(state == WalletView.PayMethodState.AddCard)
    }

    override fun showPaySuccessByCode(topUpValue: TopUpValue) {
        AppLog.logDebug("[PaymentWallet] Show 'Pay Success By Code' modal ($topUpValue)")
        fragment.navigateSafe(
            R.id.paymentSuccessDialogFragment,
            PaymentSuccessDialogArgs(
                PaymentSuccessPresenter.Mode.TopUpCodeSuccess,
                topUpValue
            ).toBundle()
        )
    }
}
