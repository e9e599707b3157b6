/*
 * Shows a dialog that collects a card CVV and delivers it to the calling screen as a fragment
 * result. The fragment only forwards input, editor-done and button events into the presenter's
 * relays. It applies the commands the presenter sends back: the title, the button state, the
 * keyboard and the final result.
 */
package io.zendaro.client.ui.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.databinding.DialogEnterCvvBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.editorDoneActions
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.showKeyboard
import io.zendaro.client.common.ext.textChangesSkipInitial
import io.zendaro.client.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode.NONE
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class EnterCvvFragment : BaseDialogFragment(), EnterCvvView {

    /**
     * The binding is inflated once per fragment instance, on first access, and reused after that.
     */
    private val binding by lazy(NONE) { DialogEnterCvvBinding.inflate(layoutInflater, null, false) }

    override fun viewBinding(): DialogEnterCvvBinding = binding

    private val presenter by moxyPresenter { get<EnterCvvPresenter>() }

    override fun setButtonEnabled(enabled: Boolean) {
        viewBinding().confirmButton.isEnabled = enabled
    }

    override fun setKeyboardVisible(visible: Boolean) {
        with(viewBinding().cvvInput) {
            if (visible) showKeyboard()
            else {
                clearFocus()

                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    override fun close() {
        findNavController().navigateUp()
    }

    override fun setTitle(text: String) {
        viewBinding().hintText.text = text
    }

    /**
     * Each UI event stream feeds the matching presenter relay, and the presenter decides what to
     * do with it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Text changes skip the initial value, so the CVV relay receives only user edits.
        viewBinding().cvvInput.textChangesSkipInitial().observe(this, presenter.cvvChanges)
        viewBinding().cvvInput.editorDoneActions().observe(this, presenter.editorActions)
        viewBinding().confirmButton.clicks().observe(this, presenter.submitClicks)
    }

    /**
     * The result is set under the request key before navigating up, so it is in place by the time
     * the calling screen resumes.
     */
    override fun sendResultAndClose(cvv: String) {
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_CVV to cvv))
        close()
    }

    private companion object {
        const val REQUEST_KEY = "RequestKey_CVV"
        const val KEY_CVV = "CVV"
    }
}
