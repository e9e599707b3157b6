/*
 * Shows the phone-number login screen: a country code picker tied to the phone field, a terms
 * checkbox, a proceed button with a progress bar, and a terms sentence with three tappable links.
 * onViewCreated hands each widget's event stream to a matching presenter member. The presenter
 * answers through the overridden methods, which set the picker's language, preferred countries or
 * country, toggle the keyboard, and navigate onward.
 */
package by.symezo.scooters.presentation.login

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentLoginPhoneBinding
import by.symezo.scooters.network.dto.Phone
import com.hbb20.CountryCodePicker
import com.synevik.library.b5.m
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.editorActions
import moxy.presenter.InjectPresenter

class LoginPhoneFragment : com.synevik.library.g6.a(R.layout.fragment_login_phone), com.synevik.library.s6.m {

    @InjectPresenter
    lateinit var presenter: LoginPhonePresenter

    val binding by m.c0(FragmentLoginPhoneBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        // The status bar colour is set only on Android M (API 23) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().apply { window.statusBarColor = com.synevik.library.c3.a.d(this, R.color.transparent) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Registering phoneInput lets the picker read the typed number, which phoneValidityChanges
        // below reports on.
        binding.countryCode.setEditText_registeredCarrierNumber(binding.phoneInput)

        m.J(binding.countryCode.countryCodeClicks(), m.s(this), presenter.onCountryCodeClick)
        // skip(1L) drops the first emitted country code, so onCountryCodeSelected sees only later
        // ones.
        m.J(binding.countryCode.countryCodeChanges().skip(1L), m.s(this), presenter.onCountryCodeSelected)
        m.J(binding.countryCode.phoneValidityChanges(), m.s(this), presenter.onPhoneNumberValidityChanged)

        m.J(com.synevik.library.b5.z.a(binding.phoneInput), m.s(this), presenter.onPhoneNumberChanged)

        // Only the keyboard's Done action passes the filter; map { } turns it into Unit so it
        // drives the same proceed click as the button.
        m.J(
            binding.phoneInput.editorActions { it == EditorInfo.IME_ACTION_DONE }
                .map { },
            m.s(this),
            presenter.proceedButton.onClick
        )

        m.J(binding.termsCheckbox.checkedChanges(), m.s(this), presenter.onTermsChecked)

        com.synevik.library.w.o(binding.proceedButton, binding.progressBar)
            .a(m.s(this), presenter.proceedButton)

        // These three strings are inserted into the LoginPhone_Terms template, and the same
        // strings are then handed to the span calls below with their click lambdas.
        val termsPart = requireContext().getString(R.string.LoginPhone_Terms_TermsPart)
        val privacyPart = requireContext().getString(R.string.LoginPhone_Terms_PrivacyPart)
        val rentPart = requireContext().getString(R.string.LoginPhone_Terms_RentPart)
        binding.termsText.apply {
            // LinkMovementMethod lets clickable spans receive taps; without it the links would
            // show but not respond.
            movementMethod = LinkMovementMethod.getInstance()
            val text = SpannableString(getString(R.string.LoginPhone_Terms, termsPart, privacyPart, rentPart))
                .apply {
                    com.synevik.library.c3.a.a(this, termsPart)
                    com.synevik.library.c3.a.a(this, privacyPart)
                    com.synevik.library.c3.a.a(this, rentPart)
                    // Each lambda forwards its tap to the matching presenter member: terms,
                    // privacy policy or rental.
                    com.synevik.library.c3.a.b(this, termsPart, false, { m.A(presenter.onTermsLinkClick) }, 2)
                    com.synevik.library.c3.a.b(this, privacyPart, false, { m.A(presenter.onPrivacyPolicyLinkClick) }, 2)
                    com.synevik.library.c3.a.b(this, rentPart, false, { m.A(presenter.onRentalLinkClick) }, 2)
                }
            setText(text)
        }
    }

    override fun J3(locale: com.synevik.library.o5.z) {
        // The picker language is chosen by the position of the app locale
        binding.countryCode.changeDefaultLanguage(
            when (locale.ordinal) {
                // For example, ordinal 1 gives Russian, 4 gives Kazakh, and any ordinal above 4
                // throws NoWhenBranchMatchedException.
                1 -> CountryCodePicker.Language.RUSSIAN
                0, 2, 3 -> CountryCodePicker.Language.ENGLISH
                4 -> CountryCodePicker.Language.KAZAKH
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    /**
     * Logs, then follows fromLoginPhoneToPhoneConfirm with arguments built from Mode.Login and the
     * entered phone.
     */
    override fun L2(phone: Phone) {
        com.synevik.library.jn.a.d.e("[LoginPhone] Open 'Login Phone Confirm' screen")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromLoginPhoneToPhoneConfirm,
            com.synevik.library.s6.a(LoginPhoneConfirmPresenter.Mode.Login, phone).a()
        )
    }

    /**
     * The ISO codes are joined with commas, so ["by", "ru"] becomes "by,ru".
     */
    override fun M0(isos: List<String>) {
        binding.countryCode.setCountryPreference(isos.joinToString(","))
    }

    override fun d(visible: Boolean) {
        binding.phoneInput.run {
            // Showing waits 200 ms before focusing and raising the keyboard; hiding clears focus
            // and closes it at once.
            if (visible) postDelayed({
                requestFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }, 200L)
            else {
                clearFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * Selects the picker country from a numeric dial code, such as 375, rather than an ISO name.
     */
    override fun e0(code: Int) {
        binding.countryCode.setCountryForPhoneCode(code)
    }

    override fun X(url: String) {
        com.synevik.library.jn.a.d.e("[LoginPhone] Open web page ($url)")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromLoginPhoneToWebPage,
            com.synevik.library.h8.a(url).a()
        )
    }

}
