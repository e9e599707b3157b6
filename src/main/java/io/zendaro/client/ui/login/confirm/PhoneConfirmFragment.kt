/*
 * Shows the phone confirmation screen as a passive view for PhoneConfirmPresenter: the presenter
 * is built from the mode and phone passed in the navigation arguments, and it drives the screen by
 * calling the setters and open methods below. Code input changes and confirm button clicks flow
 * the other way, into the presenter's streams. All of these subscriptions are tied to the view
 * lifecycle owner, so they stop when the view is destroyed. Binding can be used only between view
 * creation and destruction, which is why the wiring happens in onViewCreated.
 */
package io.zendaro.client.ui.login.confirm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPhoneConfirmBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.onboardings.OnBoardingFragmentArgs
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PhoneConfirmFragment : BaseFragment(R.layout.fragment_phone_confirm), PhoneConfirmView {

    private val navArgs by navArgs<PhoneConfirmFragmentArgs>()

    private val binding by viewBinding(FragmentPhoneConfirmBinding::bind)

    /**
     * moxyPresenter creates the presenter lazily and keeps it across configuration changes; Koin
     * parameters are positional, so mode must stay first and phone second.
     */
    private val presenter by moxyPresenter {
        get<PhoneConfirmPresenter> {
            parametersOf(
                navArgs.mode,
                navArgs.phone,
            )
        }
    }

    /**
     * This binder outlives the view; setResendButtonProgress and setResendButtonEnabled only push
     * values into its relays, and bind below applies them to the current button and progress
     * views.
     */
    private val progressButtonBinder = ProgressButtonViewBinder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar starts collapsed on this screen.
        binding.appBar.rootAppBar.setExpanded(false)

        // The toolbar's navigation arrow leaves the screen.
        binding.appBar.toolbar.navigationClicks()
            .observeLambda(viewLifecycleOwnerOf(this)) { goBack() }

        // Every text change of the code field is forwarded to the presenter's codeChanges, which
        // lets the presenter react to partial input as it is typed.
        binding.codeInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.codeChanges)

        // Connects the confirm button and progress view to the relays, and sends clicks to
        // presenter.buttonClicks.
        progressButtonBinder.bind(
            viewLifecycleOwnerOf(this),
            binding.confirmButton,
            binding.progress,
            presenter.buttonClicks
        )
    }

    override fun setDescription(resId: Int) {
        binding.hintText.setText(resId)
    }

    override fun setVerificationCode(text: String) {
        // setTextKeepState keeps the cursor position when the presenter rewrites the code.
        binding.codeInput.setTextKeepState(text)
    }

    override fun setResendButtonText(text: String) {
        binding.confirmButton.text = text
    }

    override fun setResendButtonProgress(visible: Boolean) {
        progressButtonBinder.loadingRelay.accept(visible)
    }

    override fun setResendButtonEnabled(enabled: Boolean) {
        progressButtonBinder.enabledRelay.accept(enabled)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        with(binding.codeInput) {
            if (visible) {
                // Focusing and showing the keyboard wait 200 ms on the view's message queue;
                // SHOW_IMPLICIT lets the system decline the request.
                postDelayed({
                    requestFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }, 200)
            } else {
                // Hiding clears focus first, then closes the keyboard by the field's window token.
                clearFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        binding.masterpassLogo.setVisible(visible)
    }

    override fun setTitle(title: Int) {
        binding.appBar.toolbar.setTitle(title)
    }

    override fun openMap() {
        AppLog.logDebug("[PhoneConfirm] Open Map screen")
        // navigateSafe goes by action id; only the onboarding route below passes a bundle.
        navigateSafe(R.id.is_phone_map, null)
    }

    override fun openOnBoarding() {
        AppLog.logDebug("[PhoneConfirm] Open Onboarding screen")
        // Onboarding always opens in the Permissions type with no second argument.
        navigateSafe(
            R.id.is_phone_onboarding,
            OnBoardingFragmentArgs(OnBoardingType.Permissions, null).toBundle()
        )
    }

    override fun openAccount() {
        AppLog.logDebug("[PhoneConfirm] Open Account screen")
        navigateSafe(R.id.is_phone_account, null)
    }

    override fun openPayments() {
        AppLog.logDebug("[PhoneConfirm] Open Payment screen")
        navigateSafe(R.id.is_phone_payment, null)
    }
}
