/*
 * Shows a modal dialog telling the rider the wallet balance is too low, with a top-up button. The
 * presenter is built from the navigation argument mode and pushes the message text through
 * showMessage once the view attaches. A tap on the button navigates straight to the payment screen
 * with the wallet section expanded. The view binding is built lazily by hand without
 * synchronization, so it must be touched from one thread only.
 */
package io.zendaro.client.ui.map.lowbalance

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogLowWalletBalanceBinding
import io.zendaro.client.common.ext.postNavigateSafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter

/**
 * Модальное сообщение о недостатке средств на счете
 */
class LowWalletBalanceDialog : BaseDialogFragment(), LowWalletBalanceView {

    private val args: LowWalletBalanceDialogArgs by navArgs()

    /**
     * Inflates the layout without a parent and checks the five required children in layout order.
     * The binding keeps only the root, the message text and the top-up button. A missing child
     * stops creation with a NullPointerException that names that child's resource.
     */
    private val binding: DialogLowWalletBalanceBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.dialog_low_wallet_balance, null, false)
        // Tracks the id of the first required child view that is missing
        var missingId = R.id.iconContainer
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.iconContainer) != null) {
            missingId = R.id.icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon) != null) {
                missingId = R.id.textMessage
                val textMessage = ViewBindings.findChildViewById<TextView>(view, R.id.textMessage)
                if (textMessage != null) {
                    missingId = R.id.textTitle
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textTitle) != null) {
                        missingId = R.id.buttonTopUp
                        val buttonTopUp = ViewBindings.findChildViewById<Button>(view, R.id.buttonTopUp)
                        if (buttonTopUp != null) {
                            return@lazy DialogLowWalletBalanceBinding(view as ConstraintLayout, textMessage, buttonTopUp)
                        }
                    }
                }
            }
        }
        // For example, if icon is absent, missingId still holds R.id.icon here, so the exception
        // message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val presenter by moxyPresenter { LowWalletBalancePresenter(args.mode) }

    override fun openPayment() {
        AppLog.logDebug("[Main] Open 'Payment' screen")
        val controller = findNavController()
        val bundle = Bundle()
        // The key matches the argument name used by FromLowBalanceToPayment, so the payment
        // destination receives walletExpanded set to true.
        bundle.putBoolean("walletExpanded", true)
        controller.postNavigateSafe(R.id.fromLowBalanceToPayment, args = bundle)
    }

    override fun viewBinding(): ViewBinding = binding

    override fun showMessage(messageRes: Int) {
        binding.textMessage.setText(messageRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug("[Modal][NotEnoughMoney] Opened")
        // The click calls openPayment directly instead of going through the presenter's view
        // state.
        binding.buttonTopUp.setOnClickListener { openPayment() }
    }
}
