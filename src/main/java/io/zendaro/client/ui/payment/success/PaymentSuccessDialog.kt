/*
 * Shows the payment-success dialog. It inflates its layout into a binding, sets the title,
 * messages and logo when the presenter asks, and passes proceed clicks back to the presenter. The
 * presenter is built from the navigation arguments mode and topUpValue. It leaves the dialog by
 * calling openPayments or close.
 */
package io.zendaro.client.ui.payment.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import by.symezo.scooters.databinding.DialogPaymentSuccessBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PaymentSuccessDialog : BaseDialogFragment(), PaymentSuccessView {

    val args by navArgs<PaymentSuccessDialogArgs>()

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be used from one thread only,
     * the main thread here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(2131624010, null, false)
        // Every required view must be present; otherwise the first missing id is reported.
        var missingId = 2131427559
        // The first two lookups only check that those views exist; their results are not kept in
        // the binding.
        if (ViewBindings.findChildViewById<View>(view, 2131427559) != null) {
            missingId = 2131427808
            if (ViewBindings.findChildViewById<ImageView>(view, 2131427808) != null) {
                missingId = 2131428190
                val masterpassLogo = ViewBindings.findChildViewById<ImageView>(view, 2131428190)
                if (masterpassLogo != null) {
                    missingId = 2131428223
                    val message = ViewBindings.findChildViewById<TextView>(view, 2131428223)
                    if (message != null) {
                        missingId = 2131428224
                        val message2 = ViewBindings.findChildViewById<TextView>(view, 2131428224)
                        if (message2 != null) {
                            missingId = 2131428409
                            val proceedButton = ViewBindings.findChildViewById<Button>(view, 2131428409)
                            if (proceedButton != null) {
                                missingId = 2131428736
                                val title = ViewBindings.findChildViewById<TextView>(view, 2131428736)
                                if (title != null) {
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type would throw ClassCastException here.
                                    return@lazy DialogPaymentSuccessBinding(
                                        view as ConstraintLayout, masterpassLogo, message, message2, proceedButton, title
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed first; if message is absent, for
        // example, that id's name is reported and no later id is checked.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Koin builds the presenter with the mode and the optional topUpValue from the navigation
     * arguments, in that order; moxyPresenter keeps it across configuration changes.
     */
    private val presenter by moxyPresenter { get<PaymentSuccessPresenter> { parametersOf(args.mode, args.topUpValue) } }

    /**
     * Returns the same lazily built binding that the setters below use.
     */
    override fun viewBinding(): DialogPaymentSuccessBinding = binding

    override fun setMasterpassLogoVisible(visible: Boolean) {
        binding.masterpassLogo.setVisible(visible)
    }

    override fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    override fun setMessage(text: String) {
        binding.message.setText(text)
    }

    override fun setMessageSecondary(resId: Int) {
        binding.message2.setText(resId)
    }

    override fun setMessageSecondaryVisible(visible: Boolean) {
        binding.message2.setVisible(visible)
    }

    override fun openPayments() {
        val controller = findNavController()
        // Go back to the payments screen if it is on the back stack, otherwise open it.
        if (!controller.popBackStack(2131428543, false)) {
            controller.navigateSafe(2131427921, null)
        }
    }

    override fun close() {
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Proceed button clicks are forwarded to presenter.proceedClicks while this dialog lives.
        binding.proceedButton
            .clicks()
            .observe(this, presenter.proceedClicks)
    }
}
