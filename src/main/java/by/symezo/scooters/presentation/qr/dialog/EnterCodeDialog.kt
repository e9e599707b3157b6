/*
 * Backs a dialog where a code is typed by hand, linking its views to a Moxy presenter and to the
 * hosting activity. The binding is inflated lazily on the first A4 call and checked for seven
 * required views. In onViewCreated, three streams built from binding views each get a logging
 * action through doOnNext and are passed to m.K with this dialog and a handler. Two handlers call
 * E and close on the presenter's view state, and the third hands each value to
 * presenter.enteredCode. The remaining overrides toggle the code error, the end icon and the
 * keyboard, or forward y and E to the activity when it implements com.synevik.library.n7.a.
 */
package by.symezo.scooters.presentation.qr.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import by.symezo.scooters.R
import by.symezo.scooters.presentation.qr.mvp.presenter.EnterCodePresenter
import com.google.android.material.textfield.TextInputLayout
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.f6.a
import com.synevik.library.h5.f
import com.synevik.library.p7.b
import moxy.presenter.InjectPresenter

@Suppress("MemberVisibilityCanBePrivate")
class EnterCodeDialog : a(), b {

    override fun D4(): Boolean = true

    // Inflates the layout and reports the first required view that is missing
    private val binding: f by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.dialog_enter_qrcode_number, null, false)
        // missingId is moved forward just before each lookup, so at the throw it holds the ID of
        // the first view found null; if txtText is absent, the message names txtText and txtTitle
        // is never looked up.
        var missingId = R.id.edtCodeNumber
        val edtCodeNumber = view.findViewById<TextInputLayout>(R.id.edtCodeNumber)
        if (edtCodeNumber != null) {
            missingId = R.id.headersBarrier
            val headersBarrier = view.findViewById<Barrier>(R.id.headersBarrier)
            if (headersBarrier != null) {
                missingId = R.id.icClose
                val icClose = view.findViewById<ImageView>(R.id.icClose)
                if (icClose != null) {
                    missingId = R.id.icDialogFlashLighting
                    val icDialogFlashLighting = view.findViewById<ImageView>(R.id.icDialogFlashLighting)
                    if (icDialogFlashLighting != null) {
                        missingId = R.id.icEnterQrcodeNumber
                        val icEnterQrcodeNumber = view.findViewById<ImageView>(R.id.icEnterQrcodeNumber)
                        if (icEnterQrcodeNumber != null) {
                            missingId = R.id.txtText
                            val txtText = view.findViewById<TextView>(R.id.txtText)
                            if (txtText != null) {
                                missingId = R.id.txtTitle
                                val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
                                if (txtTitle != null) {
                                    // The layout root must be a FrameLayout or this cast throws
                                    // ClassCastException.
                                    return@lazy f(
                                            view as FrameLayout,
                                            edtCodeNumber,
                                            headersBarrier,
                                            icClose,
                                            icDialogFlashLighting,
                                            icEnterQrcodeNumber,
                                            txtText,
                                            txtTitle
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Every call returns the same lazy instance, so the first call inflates and checks the layout
     * and later calls reuse those views.
     */
    override fun A4(): f = binding

    @InjectPresenter
    lateinit var presenter: EnterCodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        com.synevik.library.jn.a.d.e("[ScannerManual] Opened")

        m.K(
                com.synevik.library.qg.a(A4().d)
                        .doOnNext(FlashlightAndCloseClickAction.FLASHLIGHT_CLICK),
                this
        ) {
            presenter
                    .viewState
                    .E()
        }

        m.K(
                z.a(A4().b.editText!!)
                        .doOnNext(EnterCodeLogger.ENTER_LOGGER),
                this
        ) {
            // doOnNext logs each value before it reaches this handler, which passes it on
            // unchanged.
            presenter.enteredCode.a(it)
        }

        m.K(
                com.synevik.library.qg.a(A4().c)
                        .doOnNext(FlashlightAndCloseClickAction.CLOSE_CLICK),
                this
        ) {
            presenter
                    .viewState
                    .close()
        }
    }

    override fun y(uid: String) {
        (activity as? com.synevik.library.n7.a)?.y(uid)
    }

    override fun u0(show: Boolean) {
        // An empty string clears the shown error instead of displaying blank error text.
        A4().b.error = if (show) getString(R.string.code_error) else ""
    }

    override fun r3(visible: Boolean) {
        A4().b.setEndIconVisible(visible)
    }

    override fun d(visible: Boolean) {
        val editText = A4().b.editText!!

        if (visible) {
            // Showing waits 200 ms on the edit text's message queue, while hiding acts at once by
            // clearing focus and asking the input method manager to hide the soft keyboard for
            // this field's window.
            editText.postDelayed(com.synevik.library.b5.b(editText), 200)
        } else {
            editText.clearFocus()
            (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    override fun E() {
        (activity as? com.synevik.library.n7.a)?.E()
    }
}
