/*
 * Shows the mobile-carrier wallet top-up screen and forwards user input to a Moxy presenter built
 * from the navigation arguments. onViewCreated configures the toolbar and the terms checkbox with
 * a clickable link, then binds checkbox changes and pay-button clicks to the presenter's relays
 * for the lifetime of the view. The presenter calls back through the view methods to fill in text,
 * enable controls, open links, ask for an SMS code and report success. The SMS code returns from a
 * dialog via the fragment result API and is pushed into another presenter relay.
 */
package io.zendaro.client.ui.payment.mobile

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentTopUpWalletMobileBinding

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges

import io.zendaro.client.common.ext.applyClickSpan
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.resolveColor
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.dialog.EnterCodeFragment
import io.zendaro.client.ui.payment.success.PaymentSuccessDialogArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.viewLifecycleOwnerOf

import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class TopUpWalletMobileFragment : BaseFragment(R.layout.fragment_top_up_wallet_mobile),
                                  TopUpWalletMobileView {

	/* Class members
	--------------------------------------*/
	private val binding by viewBinding(FragmentTopUpWalletMobileBinding::bind)

	val navArgs by navArgs<TopUpWalletMobileFragmentArgs>()

	private val presenter by moxyPresenter {
		// The lambda runs only when Moxy first creates the presenter, so payMethod and topUpValue
		// are read from the arguments bundle at that point and passed to Koin as constructor
		// parameters.
		get<TopUpWalletMobilePresenter> { parametersOf(navArgs.payMethod, navArgs.topUpValue) }
	}


	/* Lifecycle
	--------------------------------------*/

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.appBar.innerAppBar.setExpanded(false)
		binding.appBar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
		binding.appBar.toolbar.setTitle(R.string.top_up_wallet_mobile_title)

		// Link to MTS T&C web-page
		val mtsTcUrl = requireContext().getString(R.string.payment_pay_method_mobile_mts_tc_url)

		// Terms checkbox
		val mtsTermsText = binding.termsCheckbox
		// Without LinkMovementMethod the click span applied below would not receive taps inside
		// the checkbox text.
		mtsTermsText.movementMethod = LinkMovementMethod.getInstance()

		// Make link clickable in MTS T&C checkbox text
		mtsTermsText.text = SpannableString(getString(R.string.payment_pay_method_mobile_mts_terms,
			mtsTcUrl)).also { text ->
			text.applyClickSpan(mtsTcUrl, true) {
				AppLog.logDebug("[TopUpWalletMobile] Click on link (mtsTcUrl=$mtsTcUrl)")
				requireContext().openUrl(mtsTcUrl)
			}
		}


		/* Observe
		--------------------------------------*/

		// Terms checkbox
		binding.termsCheckbox
			.checkedChanges()
			.observe(viewLifecycleOwnerOf(this), presenter.termsCheckedRelay)

		// "Top-up" button
		binding.payButton
			.clicks()
			.observe(viewLifecycleOwnerOf(this), presenter.topUpClickRelay)

	}



	/* Controls
	--------------------------------------*/

	override fun setPhoneNumber(phoneNumber: String) {
		// The phone number is shown in balanceText.
		binding.balanceText.text = phoneNumber
	}


	/** Show toolbar's progress bar */
	override fun setToolbarProgressVisible(visible: Boolean) {
		binding.appBar.toolbarProgress.setVisible(visible)
	}


	/** Set wallet logo */
	override fun setLogo(@DrawableRes imageRes: Int) {
		binding.walletIcon.setImageResource(imageRes)
	}


	/** Set top-up button text */
	override fun setButton(text: String) {
		binding.payButton.text = text
	}


	/** Set button enable/disable for different cases */
	override fun setButtonEnabled(enabled: Boolean) {
		binding.payButton.isEnabled = enabled
	}

	/** Show/hide terms checkbox */
	override fun setMtsTermsVisible(visible: Boolean) {
		binding.termsCheckbox.setVisible(visible)
	}


	override fun setMtsTermsChecked(checked: Boolean) {
		// Setting isChecked here also fires the checkedChanges observer bound in onViewCreated, so
		// the value flows back into termsCheckedRelay.
		binding.termsCheckbox.isChecked = checked
	}


	/** Show carrier limitations text */
	override fun showCarrierLimitations(@StringRes textRes: Int) {
		// The carrier limitations text replaces whatever amountLabel currently shows.
		binding.amountLabel.setText(textRes)
	}


	/** Open web page address */
	override fun openWebLink(link: String) {
		AppLog.logDebug("[TopUpWalletMobile] Open web-link ($link)")
		requireContext().openUrl(link)
	}


	/** Open dialog to enter confirmation code */
	override fun showEnterCodeDialog() {
		AppLog.logDebug("[TopUpWalletMobile] Open 'Enter Code' dialog")
		// The listener is registered before navigating so the dialog's result is caught; calling
		// this again replaces the earlier listener for the same key.
		setFragmentResultListener("RequestKey_Code") { _, bundle ->
			val code = (bundle.getString(EnterCodeFragment.KEY_CODE) ?: return@setFragmentResultListener)
			// A result bundle without a code string is ignored; otherwise the code reaches the
			// presenter through smsCodeRelay.
			presenter.smsCodeRelay.accept(code)
		}
		// The dialog must send its result under "RequestKey_Code" with KEY_CODE, or this
		// listener never fires.
		navigateSafe(R.id.fromTopUpWalletMobileToCodeDialog, null)
	}


	/** Show result in snackbar */
	override fun showSuccess(@StringRes messageRes: Int) {
		// getString is evaluated only for the log line; the snackbar itself reads the text from
		// the anchor's resources.
		AppLog.logDebug("[TopUpWalletMobile] Show snackbar (${getString(messageRes)})")
		// The snackbar is anchored to the activity's coordinator, not to this fragment's view.
		val anchorView = requireActivity().findViewById<View>(R.id.coordinator)
		// The snackbar gets a green background tint and white message text by reaching into its
		// first child layout.
		Snackbar
			.make(anchorView, anchorView.resources.getText(messageRes), Snackbar.LENGTH_LONG)
			.also { sb ->

			// Set 'Success' color
			sb.view.backgroundTintList = ColorStateList.valueOf(anchorView.context.resolveColor(
				R.color.status_green))

			// Text
			((sb.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
				.messageView
				.setTextColor(anchorView.context.resolveColor(R.color.white))

			sb.show()
		}
	}


	/** Open 'Success' screen */
	override fun showSuccessTele2() {
		AppLog.logDebug("[TopUpWalletMobile] Show 'Top-up success' dialog")
		// The success dialog receives the TopUpTele2Success mode together with the same topUpValue
		// this screen was opened with.
		navigateSafe(
			R.id.fromTopUpWalletMobileToSuccess,
			PaymentSuccessDialogArgs(PaymentSuccessPresenter.Mode.TopUpTele2Success, navArgs.topUpValue).toBundle()
		)
	}

}
