/*
 * Shows one step of the rate-us flow as a dialog, with the step taken from its navigation
 * arguments. When the view is created, it uses the step's ordinal to pick the ViewAnimator child
 * and shows or hides four text views to match the step. It also sends their clicks to the
 * presenter's notNowClicks and thanksClicks or to RateUsEmitter instances. The presenter calls
 * back through RateUsView. Moving to the comment or thanks step navigates to this same dialog
 * destination again with a new step, rather than changing the shown dialog, and close pops the
 * back stack.
 */
package io.zendaro.client.ui.map.rateus

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogRateBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import io.zendaro.client.ui.helpers.SnackbarHelper
import io.zendaro.client.ui.map.rateus.RateUsPresenter.RateStep.COMMENT
import io.zendaro.client.ui.map.rateus.RateUsPresenter.RateStep.RATE
import io.zendaro.client.ui.map.rateus.RateUsPresenter.RateStep.THANKS
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class RateUsDialog : BaseDialogFragment(), RateUsView {

    /**
     * Reading this throws when the fragment's arguments lack a non-null "step", as enforced by
     * RateUsDialogArgs.fromBundle.
     */
    private val args: RateUsDialogArgs by navArgs()
    /**
     * Inflates the layout with no parent on first use, then looks up each required child in a
     * fixed order; every lookup must succeed for the binding to be built. NONE means the first
     * access is not locked.
     */
    private val bindingLazy = lazy<DialogRateBinding>(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.dialog_rate, null, false)
        // Id of the child view being looked up, reported when it is missing
        var id = 2131428433
        val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, id)
        if (ratingBar != null) {
            id = 2131428601
            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (titleText != null) {
                id = 2131428658
                val viewAnimator = ViewBindings.findChildViewById<ViewAnimator>(view, id)
                if (viewAnimator != null) {
                    id = 2131428669
                    val lowRatingText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (lowRatingText != null) {
                        id = 2131428670
                        val highRatingText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (highRatingText != null) {
                            id = 2131428732
                            val messageText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (messageText != null) {
                                id = 2131428814
                                val commentInput = ViewBindings.findChildViewById<MultiAutoCompleteTextView>(view, id)
                                if (commentInput != null) {
                                    return@lazy DialogRateBinding(
                                        view as LinearLayout, ratingBar, titleText, viewAnimator,
                                        lowRatingText, highRatingText, messageText, commentInput
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that child's id, so the message
        // names the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Every call returns the same cached binding, so the repeated calls in onViewCreated do not
     * inflate again.
     */
    override fun viewBinding() = bindingLazy.value

    /**
     * The instance is resolved from Koin and handed to Moxy, which owns its lifecycle and attaches
     * this dialog as its view.
     */
    val presenter by moxyPresenter { get<RateUsPresenter>() }

    override fun close() {
        AppLog.logDebug("[RideSummary] Close")
        findNavController().popBackStack()
    }

    override fun showCommentDialog() {
        AppLog.logDebug("[RateUs] Open 'Rate Comment' modal")
        // Follows the same action with step COMMENT, so the comment step opens as another instance
        // of this dialog.
        navigateSafe(
            id = R.id.action_modal_rate_us_dialog,
            args = RateUsDialogArgs(RateUsPresenter.RateStep.COMMENT).toBundle()
        )
    }

    override fun showThanksDialog() {
        AppLog.logDebug("[RateUs] Open 'Rate Thanks' modal")
        // Same action as the comment step, but with step THANKS.
        navigateSafe(
            id = R.id.action_modal_rate_us_dialog,
            args = RateUsDialogArgs(RateUsPresenter.RateStep.THANKS).toBundle()
        )
    }

    /**
     * requireView throws if the dialog has no view at this moment; the snackbar shows the 'sending
     * failed' string.
     */
    override fun showErrorComplete() {
        val view = requireView()
        SnackbarHelper.show(view, view.resources.getString(R.string.sending_failed), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ordinal is used as the child index, so the ViewAnimator's children must follow the
        // RateStep declaration order.
        viewBinding().viewAnimator.displayedChild = args.step.ordinal

        // RATE shows the title and highRatingText, COMMENT shows the title and lowRatingText, and
        // THANKS shows only messageText.
        viewBinding().titleText.setVisible(args.step != THANKS)
        viewBinding().highRatingText.setVisible(args.step == RATE)
        viewBinding().lowRatingText.setVisible(args.step == COMMENT)
        viewBinding().messageText.setVisible(args.step == THANKS)

        viewBinding().titleText.clicks().observe(this, presenter.notNowClicks)
        // The second RateUsEmitter argument tells the two buttons apart: 0 for highRatingText and
        // 1 for lowRatingText.
        viewBinding().highRatingText.clicks().observeLambda(this, RateUsEmitter(this, 0))
        viewBinding().lowRatingText.clicks().observeLambda(this, RateUsEmitter(this, 1))
        viewBinding().messageText.clicks().observe(this, presenter.thanksClicks)
    }
}
