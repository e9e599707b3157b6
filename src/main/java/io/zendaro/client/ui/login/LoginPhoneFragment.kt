/*
 * Phone-number login screen: it turns the country picker, the phone field, two checkboxes, two
 * link taps and the proceed button into streams that feed the presenter, and it carries out the
 * presenter's commands on the views. All wiring happens in onViewCreated, and each stream is
 * observed against the view's lifecycle owner. The presenter drives the screen back through the
 * LoginPhoneView methods. These set the picker's country, language and pinned countries, toggle
 * the keyboard and the button's progress and enabled state, and open the confirm screen or a web
 * page.
 */
package io.zendaro.client.ui.login

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentLoginPhoneBinding
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.zendaro.client.common.ext.applyBoldSpan
import io.zendaro.client.common.ext.applyClickSpan
import io.zendaro.client.common.ext.editorDoneActions
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.helpers.CountryCodeDialogListener
import io.zendaro.client.ui.helpers.toCountryCodeLanguage
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * The presenter is created through moxyPresenter, so it outlives view recreation and its queued
 * commands are replayed to the new view. The binding is usable only while the fragment's view
 * exists.
 */
class LoginPhoneFragment : BaseFragment(R.layout.fragment_login_phone), LoginPhoneView {
    private val binding by viewBinding(FragmentLoginPhoneBinding::bind)
    private val presenter by moxyPresenter { get<LoginPhonePresenter>() }
    /**
     * Owns the button's loading and enabled relays. showProceedProgress and
     * setProceedButtonEnabled push into these relays rather than touching the button directly.
     */
    private val progressButtonBinder = ProgressButtonViewBinder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Links the picker to the phone field so the picker can judge the number typed there. The
        // validity stream below depends on this link being made first.
        binding.countryCode.registerCarrierNumberEditText(binding.phoneInput)

        with(binding.countryCode) {
            // The stream never completes. It emits the dialing code as an Int each time the
            // picker's country changes. The picker reports its default country once as it is set
            // up; that first value is skipped, or it and the presenter's code would undo each other.
            Observable.create<Int> { emitter ->
                setOnCountryChangeListener { emitter.onNext(selectedCountryCodeAsInt) }
            }
        }.skip(1)
            .observe(viewLifecycleOwnerOf(), presenter.selectedCountryIndex)

        // The validity listener reports the current state right away, so the first value is skipped
        with(binding.countryCode) {
            Observable.create<Boolean> { emitter ->
                setPhoneNumberValidityChangeListener { isValid -> emitter.onNext(isValid) }
            }
        }.skip(1)
            .observe(viewLifecycleOwnerOf(), presenter.phoneValid)

        with(binding.countryCode) {
            // Only opening the picker emits; picking a country reaches the presenter through the
            // country change above.
            Observable.create<Unit> { emitter ->
                setDialogEventsListener(CountryCodeDialogListener(emitter))
            }
        }.observe(viewLifecycleOwnerOf(), presenter.countryPickerClicks)

        // Every edit of the phone field reaches the presenter as raw text.
        binding.phoneInput.textChanges()
            .observe(viewLifecycleOwnerOf(), presenter.phoneNumberInput)

        // The keyboard's done action and the login button, which is bound further down, both feed
        // proceedClicks. Either path starts the same submit flow.
        binding.phoneInput.editorDoneActions()
            .observe(viewLifecycleOwnerOf(), presenter.proceedClicks)

        // The marketing checkbox drives privacyAccepted, and the terms checkbox below drives
        // termsAccepted. checkedChanges also emits the current checked state when it is
        // subscribed.
        binding.marketingCheck.checkedChanges()
            .observe(viewLifecycleOwnerOf(), presenter.privacyAccepted)

        binding.termsCheck.checkedChanges()
            .observe(viewLifecycleOwnerOf(), presenter.termsAccepted)

        progressButtonBinder.bind(
            viewLifecycleOwnerOf(),
            binding.loginButton,
            binding.progress,
            presenter.proceedClicks
        )

        val context = requireContext()

        // Wire hint text link
        run {
            // The URL is both inserted into the hint text and used to find the span range, so the
            // bold and clickable parts cover exactly that URL. A tap does not open the URL here;
            // it only signals the presenter, which can then call openWebPage.
            val webPageUrl = context.getString(R.string.eleven_app_marketing_consent_ref)
            with(binding.hintText) {
                // Without LinkMovementMethod, the TextView would not pass taps on to the clickable
                // span.
                movementMethod = LinkMovementMethod.getInstance()
                val text = getString(R.string.login_phone_hint_text, webPageUrl)
                val spannableText = SpannableString(text)
                spannableText.applyBoldSpan(webPageUrl)
                spannableText.applyClickSpan(webPageUrl, false) {
                    presenter.privacyLinkClicks.accept(Unit)
                }
                binding.hintText.text = spannableText
            }
        }

        // Wire terms link
        run {
            // Same pattern as the hint text, using the terms URL and termsLinkClicks.
            val webPageUrl = context.getString(R.string.eleven_app_terms_ref)
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()
            val text = getString(R.string.login_phone_terms_text, webPageUrl)
            val spannableText = SpannableString(text)
            spannableText.applyBoldSpan(webPageUrl)
            spannableText.applyClickSpan(webPageUrl, false) {
                presenter.termsLinkClicks.accept(Unit)
            }
            binding.termsText.text = spannableText
        }

    }

    override fun onResume() {
        super.onResume()
        // stopTrace runs on every resume, not only the first one.
        get<PerformanceMonitor>().stopTrace(PerformanceMonitor.TraceKey.PostAppStart)

        // Not reported on Samsung devices running Android 9
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P
            || Build.MANUFACTURER.lowercase(Locale.ROOT) != "samsung") {
            // With no attached activity, the safe call skips reporting.
            activity?.reportFullyDrawn()
        }
    }

    override fun setPinnedIsos(isos: List<String>) {
        // The picker takes ISO codes as one comma-separated string. For example, ["de", "fr"]
        // becomes "de,fr", and an empty list gives an empty string.
        binding.countryCode.setCountryPreference(isos.joinToString(","))
    }

    override fun showProceedProgress(inProgress: Boolean) {
        progressButtonBinder.loadingRelay.accept(inProgress)
    }

    override fun setProceedButtonEnabled(enabled: Boolean) {
        progressButtonBinder.enabledRelay.accept(enabled)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        with(binding.phoneInput) {
            // Showing waits 200 ms on the field's message queue, then focuses the field and
            // requests the keyboard. Hiding clears focus and closes the keyboard at once through
            // the field's window token.
            if (visible) postDelayed({
                requestFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }, 200) else {
                clearFocus()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    override fun openPhoneConfirm(phone: Phone) {
        AppLog.logDebug("[LoginPhone] Open 'Login Phone Confirm' screen")
        // Passes Mode.Login together with the phone. LoginPhoneFragmentDirections builds the same
        // action id and argument bundle.
        navigateSafe(
            R.id.fromLoginPhoneToPhoneConfirm,
            PhoneConfirmFragmentArgs(PhoneConfirmPresenter.Mode.Login, phone).toBundle()
        )
    }

    override fun openWebPage(url: String) {
        AppLog.logDebug("[LoginPhone] Open web page ($url)")
        requireContext().openUrl(url)
    }

    override fun setCountryCode(code: Int) {
        // Chooses the picker's country by its numeric dialing code, such as 49, rather than by ISO
        // code.
        binding.countryCode.setCountryForPhoneCode(code)
    }
    override fun setCountryLocale(locale: UserLocale) {
        // Converts the app's locale to the picker's own language type before applying it.
        binding.countryCode.changeDefaultLanguage(locale.toCountryCodeLanguage())
    }
}
