/*
 * Hosts a code-entry dialog driven by a Moxy presenter taken from Koin. Field edits go to the
 * presenter's codeRelay, and the presenter answers through setCode, setKeyboardVisible and
 * sendResultAndClose. A finished code is posted as a fragment result under REQUEST_KEY_CODE, with
 * the code under KEY_CODE, before the dialog pops itself off the back stack.
 */
package io.zendaro.client.ui.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.databinding.DialogEnterCodeBinding
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.showKeyboard
import io.zendaro.client.common.ext.textChangesSkipInitial
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class EnterCodeFragment : BaseDialogFragment(), EnterCodeView {

    private val presenter by moxyPresenter { get<EnterCodePresenter>() }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogEnterCodeBinding.inflate(layoutInflater) }

    override fun viewBinding(): ViewBinding = binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog no longer close it, and the back key is not changed here.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.codeInput
            .textChangesSkipInitial()
            .observe(this, presenter.codeRelay)
    }

    override fun setKeyboardVisible(isVisible: Boolean) {
        val editText = binding.codeInput
        if (isVisible) {
            editText.showKeyboard()
        } else {
            editText.clearFocus()
            // Focus is cleared first, then the soft keyboard is hidden using the field's window
            // token.
            val manager = editText.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    override fun setCode(value: String) {
        // setTextKeepState goes through setText, so text watchers fire and the value can return
        // into codeRelay, where the presenter's distinctUntilChanged stops the echo.
        binding.codeInput.setTextKeepState(value)
    }

    override fun close() {
        findNavController().popBackStack()
    }

    override fun sendResultAndClose(code: String) {
        // The result is set before the pop, so it is already posted when the dialog leaves.
        setFragmentResult(REQUEST_KEY_CODE, bundleOf(KEY_CODE to code))
        close()
    }

    companion object {
        const val REQUEST_KEY_CODE: String = "RequestKey_Code"
        const val KEY_CODE: String = "Code"
    }

}
