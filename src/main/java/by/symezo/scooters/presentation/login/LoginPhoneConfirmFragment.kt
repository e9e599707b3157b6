/*
 * Lets the user enter a confirmation code on a phone login screen, reading its mode and phone from
 * the fragment arguments and handing them to the presenter in onCreate, before any view exists.
 * View wiring waits until onViewCreated, where code edits, app bar events and the resend controls
 * are connected to the presenter. The overrides of e update the code text, description, title,
 * resend button and progress, or show and hide the keyboard. Three of them navigate away, to
 * onboarding, the map or payment.
 */
package by.symezo.scooters.presentation.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.symezo.scooters.R
import by.symezo.scooters.models.OnBoardingType
import com.google.android.material.textfield.TextInputEditText
import com.synevik.library.b5.b
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g6.a
import com.synevik.library.h5.c0
import com.synevik.library.h5.g1
import com.synevik.library.s6.e
import moxy.presenter.InjectPresenter

class LoginPhoneConfirmFragment : a(R.layout.fragment_login_phone_confirm), e {

    @InjectPresenter
    lateinit var presenter: LoginPhoneConfirmPresenter

    // Navigation arguments read from the fragment's bundle
    private val viewModel by com.synevik.library.m3.e(com.synevik.library.s6.a::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * ViewBinder resolves this binding from the fragment's view, so it is read only from
     * onViewCreated and the view overrides.
     */
    val binding: c0 by m.c0(ViewBinder)

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        // The first read of viewModel happens here, so a missing bundle throws
        // IllegalStateException at this line.
        presenter.modeSubject.a(viewModel.a_4)
        presenter.phoneSubject.a(viewModel.b)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The app bar starts collapsed each time the view is created.
        binding.b.a.setExpanded(false)
        // Events from the view that h gives a title to are routed to z4.
        m.K(com.synevik.library.og.a(binding.b.c), m.s(this)) {
            z4()
        }
        // Every change to the code field's text is passed to presenter.onCodeTextChanged.
        m.J(z.a(binding.c), m.s(this), presenter.onCodeTextChanged)
        // The resend button and its progress bar are tied together to presenter.stateHolder.
        com.synevik.library.w.o(binding.f, binding.g).a(m.s(this), presenter.stateHolder)
    }

    override fun H() {
        com.synevik.library.c3.a.v(
                this,
                R.id.fromLoginPhoneConfirmToOnBoarding,
                com.synevik.library.e7.a(OnBoardingType.Permissions).a()
        )
    }

    /**
     * setTextKeepState replaces the text while keeping the cursor position where possible.
     */
    override fun I3(text: String) = binding.c.setTextKeepState(text)

    override fun M3(text: String) {
        binding.f.text = text
    }

    override fun c(show: Boolean) {
        z.d(binding.e, show)
    }

    override fun d(show: Boolean) {
        val code: View = binding.c
        if (show) {
            // Show the keyboard for the code field after a short delay
            code.postDelayed(b(code), 200L)
        } else {
            // Focus is cleared before hiding, so the field does not keep its focus once the
            // keyboard is gone.
            code.clearFocus()
            val inputMethodManager = code.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flags value of 0 hides the keyboard even if it was shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(code.windowToken, 0)
        }
    }

    override fun g() {
        // This uses the same call as m, differing only in the action id.
        com.synevik.library.c3.a.x(this, R.id.fromLoginPhoneConfirmToMap, null, 2)
    }

    override fun h(id: Int) = binding.b.c.setTitle(id)

    override fun i3(id: Int) = binding.d.setText(id)

    override fun m() {
        com.synevik.library.c3.a.x(this, R.id.fromLoginPhoneConfirmToPayment, null, 2)
    }

    override fun r4(enabled: Boolean) {
        binding.f.isEnabled = enabled
    }

    // Binds the fragment layout, failing with the name of the first missing view
    private object ViewBinder : (View) -> c0 {
        override fun invoke(view: View): c0 {
            // missingId always holds the id currently being looked up, so the error names the
            // first absent view. For example, if appBar and code are found but description is not,
            // the message names R.id.description.
            var missingId = R.id.appBar
            val appBar = view.findViewById<View>(R.id.appBar)
            if (appBar != null) {
                val appBarBinding = g1.b(appBar)
                missingId = R.id.code
                val code = view.findViewById<TextInputEditText>(R.id.code)
                if (code != null) {
                    missingId = R.id.description
                    val description = view.findViewById<TextView>(R.id.description)
                    if (description != null) {
                        missingId = R.id.masterpassLogo
                        val masterpassLogo = view.findViewById<ImageView>(R.id.masterpassLogo)
                        if (masterpassLogo != null) {
                            missingId = R.id.resendButton
                            val resendButton = view.findViewById<Button>(R.id.resendButton)
                            if (resendButton != null) {
                                missingId = R.id.resendProgress
                                val resendProgress = view.findViewById<ProgressBar>(R.id.resendProgress)
                                if (resendProgress != null) {
                                    // The root must be a CoordinatorLayout; any other root type
                                    // throws ClassCastException rather than the missing-view
                                    // error.
                                    return c0(
                                            view as CoordinatorLayout,
                                            appBarBinding,
                                            code,
                                            description,
                                            masterpassLogo,
                                            resendButton,
                                            resendProgress
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
