/*
 * Screen for confirming a Masterpass card by its CVV. onCreate passes the a value of its
 * navigation arguments to presenter.cardSubject. onViewCreated sets the title and routes view
 * events to presenter.onSubmitClick and presenter.onCvvChanged. The overridden interface methods
 * update the card icon and text, submit enablement and CVV focus. Others move to the error,
 * success, 3DSecure web page or phone-confirm destination, each with its own action id and
 * arguments.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes

import by.symezo.scooters.R
import by.symezo.scooters.network.dto.Phone
import by.symezo.scooters.presentation.login.LoginPhoneConfirmPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.ConfirmMasterpassCardPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentSuccessPresenter

import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g6.a
import com.synevik.library.g7.b
import com.synevik.library.h5.x
import com.synevik.library.j7.d
import com.synevik.library.m3.e

import moxy.presenter.InjectPresenter

class ConfirmMasterpassCardFragment : a(R.layout.fragment_confirm_masterpass_card), d {
    /**
     * FragmentArgumentsProvider throws IllegalStateException when it is invoked on a fragment that
     * was created without arguments.
     */
    private val navArgs: e<b> = e(b::class, FragmentArgumentsProvider(this))

    @InjectPresenter
    lateinit var presenter: ConfirmMasterpassCardPresenter

    /**
     * ViewBinder throws NullPointerException if the inflated layout lacks any of its required
     * child ids.
     */
    private val binding: x by m.c0(ViewBinder)

    override fun onCreate(bundle: Bundle?) {
        com.synevik.library.lc.a.k0(this)

        super.onCreate(bundle)

        // This stays after super.onCreate, because reading the lateinit presenter before it is
        // assigned would throw UninitializedPropertyAccessException.
        presenter.cardSubject.a(navArgs.value.a)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // App bar
        binding.b.a.setExpanded(false)
        binding.b.c.setTitle(R.string.Masterpass_ConfirmCard_Title)
        m.K(com.synevik.library.og.a(binding.b.c), m.s(this)) { z4() }

        // View
        m.J(com.synevik.library.qg.a(binding.e), m.s(this), presenter.onSubmitClick)
        m.J(z.a(binding.d), m.s(this), presenter.onCvvChanged)
    }

    /**
     * The drawable goes on the start edge at its intrinsic size, and the other three edges are
     * cleared. A null from getDrawable fails with IllegalArgumentException instead of leaving the
     * button without an icon.
     */
    override fun r1(@DrawableRes resId: Int) {
        val cardButton = binding.c
        val context = requireContext()
        val drawable = context.getDrawable(resId)
            ?: throw IllegalArgumentException("Drawable with ID [$resId] is not available.")
        cardButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    }

    override fun x1(text: String) {
        binding.c.text = text
    }

    override fun c4(isEnabled: Boolean) {
        binding.e.isEnabled = isEnabled
    }

    /**
     * True schedules com.synevik.library.b5.b(cvv) on the field 200 ms later. False clears focus
     * at once and hides the soft keyboard through the field's window token.
     */
    override fun d(isFocused: Boolean) {
        val cvv = binding.d
        if (isFocused) {
            // Wait a moment before the keyboard is shown
            cvv.postDelayed(com.synevik.library.b5.b(cvv), 200L)
        } else {
            cvv.clearFocus()
            val inputMethodManager = cvv.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(cvv.windowToken, 0)
        }
    }

    /**
     * The message travels together with AttachCardError mode into the error destination's
     * arguments.
     */
    override fun w(message: String) {
        com.synevik.library.jn.a.d.e("[Payment] Show 'Pay Error' modal ($message)")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromConfirmMasterpassToError,
            com.synevik.library.f7.a(
                PaymentErrorPresenter.Mode.AttachCardError,
                message
            ).a()
        )
    }

    /**
     * Only AttachCardSuccess mode is passed here, with no message.
     */
    override fun G() {
        com.synevik.library.jn.a.d.e("[ConfirmMasterpassCard] Show success")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromConfirmMasterpassToSuccess,
            com.synevik.library.f7.b(PaymentSuccessPresenter.Mode.AttachCardSuccess).a()
        )
    }

    /**
     * url goes first and returnUrl second into the web-page arguments.
     */
    override fun C(url: String, returnUrl: String) {
        com.synevik.library.jn.a.d.e("[ConfirmMasterpassCard] Open 3DSecure web page")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromConfirmMasterpassToWebPage,
            com.synevik.library.h8.a(url, returnUrl).a()
        )
    }

    /**
     * This reuses the login phone-confirm destination in MasterpassLogin mode and carries the
     * phone along.
     */
    override fun f(phone: Phone) {
        com.synevik.library.jn.a.d.e("[ConfirmMasterpassCard] Open 'Phone Confirm' screen")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromConfirmMasterpassToLoginPhoneConfirm,
            com.synevik.library.s6.a(
                LoginPhoneConfirmPresenter.Mode.MasterpassLogin,
                phone
            ).a()
        )
    }
}
