/*
 * A full-screen dialog for typing a scooter id by hand while the scanner keeps running underneath.
 * Clicks and text changes are pushed into relays on a Moxy presenter, which answers through the
 * view methods below. Those methods toggle the flash through the host activity, show progress,
 * error or success, show or hide the keyboard, and hand the accepted id to the activity before
 * closing.
 */
package io.zendaro.client.ui.qr.manual

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogEnterScooterIdBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.showKeyboard
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class EnterScooterIdDialog() :
        BaseDialogFragment(),
        EnterScooterIdView {

    /**
     * The scanner's flash state travels in the arguments, so a dialog the system recreates with
     * the no-arg constructor keeps it.
     */
    constructor(initialState: Boolean) : this() {
        arguments = bundleOf(INITIAL_FLASH_STATE to initialState)
    }

    /**
     * Throws if arguments were never set. A bundle missing the key reads as false.
     */
    private val initialState: Boolean
        get() = requireArguments().getBoolean(INITIAL_FLASH_STATE)

    /**
     * Resolved from Koin and kept by Moxy, so the presenter can outlive the view.
     */
    val presenter by moxyPresenter { get<EnterScooterIdPresenter>() }

    /**
     * Inflated once per dialog instance, without locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogEnterScooterIdBinding.inflate(layoutInflater)
    }

    override fun viewBinding(): DialogEnterScooterIdBinding {
        return binding
    }

    // Full screen, like the rules dialog the base class names.
    override fun isRulesDialog(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initial flashlight state passed by the scanner screen; a presenter that kept its state across a recreated view keeps it
        if (!presenter.flashlightOn.hasValue()) presenter.flashlightOn.accept(initialState)

        // Each stream only feeds the matching presenter relay. All decisions happen in the
        // presenter.
        viewBinding().icDialogFlashLighting.clicks().observe(this, presenter.flashlightClicks)
        viewBinding().idInputLayout.editText!!.textChanges().observe(this, presenter.scooterIdInput)
        viewBinding().icClose.clicks().observe(this, presenter.closeClicks)
    }

    /**
     * If the host activity is not a ManualScannerListener, the id is dropped but the dialog still
     * closes.
     */
    override fun sendResult(uid: String) {
        (activity as? ManualScannerListener)?.onResult(uid)
        dismiss()
    }

    /**
     * Only forwards the state to the host activity. Nothing in this dialog is redrawn here.
     */
    override fun setFlashOn(flash: Boolean) {
        (activity as? ManualScannerListener)?.onFlashChanged(flash)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val editText: View = viewBinding().idInputLayout.editText!!
        if (visible) {
            editText.showKeyboard()
            return
        }
        // Hiding needs the field's window token.
        editText.clearFocus()
        val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun setProgressVisible(visible: Boolean) {
        viewBinding().progressBar.setVisible(visible)
    }

    override fun setErrorStateVisible(error: Boolean) {
        // An empty string clears the error text.
        viewBinding().idInputLayout.error = if (error) getString(R.string.errorNoUserFound) else ""
    }

    override fun setSuccessStateVisible(success: Boolean) {
        viewBinding().idInputLayout.setEndIconVisible(success)
    }

    companion object {
        private const val INITIAL_FLASH_STATE = "InitialFlashState"
    }
}
