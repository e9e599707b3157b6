/*
 * Shows the edit-account form: a name field, a country code picker bound to a phone number field,
 * a save button with a progress state, and infoText, whose clicks request account removal.
 * onViewCreated turns each widget event into an Observable and feeds it to a matching presenter
 * member for the lifetime of the view. The presenter drives the screen back through the
 * EditAccountView setters. The name lives in the editText of phoneLayout and the phone number in
 * the editText of emailLayout, so setters and streams must keep that pairing. Navigation goes
 * forward to phone confirmation or back up the stack.
 */
package io.zendaro.client.ui.account.edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentEditAccountBinding
import com.hbb20.CountryCodePicker
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.editorDoneActions
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.common.StrictInputFilter
import io.zendaro.client.ui.helpers.toCountryCodeLanguage
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class EditAccountFragment : BaseFragment(R.layout.fragment_edit_account), EditAccountView {
    private val binding by viewBinding(FragmentEditAccountBinding::bind)
    /**
     * Created through Koin and held by Moxy, so the presenter outlives recreation of the
     * fragment's view.
     */
    private val presenter by moxyPresenter { get<EditAccountPresenter>() }
    /**
     * Owns the loading and enabled relays for the save button; they reach the widgets only after
     * bind in onViewCreated.
     */
    private val progressButtonBinder = ProgressButtonViewBinder()

    override fun setCountryChooserLocale(locale: UserLocale) {
        binding.countryCode.changeDefaultLanguage(locale.toCountryCodeLanguage())
    }

    override fun setName(text: String) {
        // setTextKeepState keeps the cursor position, so updates driven by the presenter do not
        // move the caret while the user types.
        binding.phoneLayout.editText!!.setTextKeepState(text)
    }

    override fun setNameIconVisible(visible: Boolean) {
        binding.phoneLayout.setEndIconVisible(visible)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val edit = binding.phoneLayout.editText!!
        // Showing is posted on the field 200 ms later while hiding runs at once, so a hide issued
        // within those 200 ms is followed by the delayed show.
        if (visible) edit.postDelayed({
            edit.requestFocus()
            val mgr = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        }, 200) else {
            edit.clearFocus()
            val mgr = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(edit.windowToken, 0)
        }
    }

    override fun setCountryCode(code: Int) {
        binding.countryCode.setCountryForPhoneCode(code)
    }

    override fun setPhoneNumber(text: String) {
        // Plain setText does not keep the cursor the way setName does; the picker follows this
        // field through registerCarrierNumberEditText.
        binding.emailLayout.editText!!.setText(text)
    }

    override fun setCountryChooserPinnedIso(isos: List<String>) {
        // The picker takes pinned ISO codes as one comma-separated string, so ["by","pl"] becomes
        // "by,pl".
        binding.countryCode.setCountryPreference(isos.joinToString(","))
    }

    override fun setPhoneErrorVisible(visible: Boolean) {
        // The end icon doubles as the error marker: the error drawable while the phone is invalid,
        // the edit drawable otherwise.
        binding.emailLayout.setEndIconDrawable(if (visible) R.drawable.ic_baseline_error_24 else R.drawable.ic_baseline_edit_24)
        binding.phoneError.setVisible(visible)
    }

    override fun setSaveButtonProgress(visible: Boolean) {
        // Both save-button setters only push into the binder's relays, and the binder applies the
        // values to the widgets.
        progressButtonBinder.loadingRelay.accept(visible)
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        progressButtonBinder.enabledRelay.accept(enabled)
    }

    override fun openPhoneConfirm(phone: Phone, name: String) {
        AppLog.logDebug("[EditAccount] Show 'Confirm phone' screen")
        // Only the phone and the EditAccount mode go into the confirm screen's arguments.
        val extras = PhoneConfirmFragmentArgs(PhoneConfirmPresenter.Mode.EditAccount, phone).toBundle()
        navigateSafe(R.id.phoneConfirmFragment, extras)
    }

    override fun openAccount() {
        AppLog.logDebug("[EditAccount] Open 'Account' screen")
        // Goes back to the previous destination instead of navigating to the account screen by id.
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.setTitle(R.string.edit_account_title)
        binding.appBar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.appBar.rootAppBar.setExpanded(false)
        val ctx = requireContext()
        // Binds the presenter's remove-account modal to a dialog view for the lifetime of this
        // view.
        Modal.View(ctx).bind(viewLifecycleOwnerOf(), presenter.removeAccountModal)
        val nameEdit = binding.phoneLayout.editText!!
        // Using += appends to the existing filters; the predicate accepts letters, digits and
        // whitespace.
        nameEdit.filters += StrictInputFilter { it.isLetterOrDigit() || it.isWhitespace() }
        nameEdit.textChanges().observe(viewLifecycleOwnerOf(), presenter.nameChanges)
        // Links the picker to the phone field so it can judge the number and fire the validity
        // listener below.
        binding.countryCode.registerCarrierNumberEditText(binding.emailLayout.editText)
        val countryCode = binding.countryCode
        // Emits when the country chooser dialog is closed
        Observable.create<Unit> { emitter ->
            countryCode.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
                override fun onCcpDialogOpen(dialog: Dialog?) {}

                // Only dismissal emits; opening and cancelling the dialog are ignored.
                override fun onCcpDialogDismiss(dialogInterface: DialogInterface?) {
                    emitter.onNext(Unit)
                }

                override fun onCcpDialogCancel(dialogInterface: DialogInterface?) {}
            })
        }
            .observe(viewLifecycleOwnerOf(), presenter.phoneDialogDismisses)
        // Emits the current code on subscription, then every new selection
        Observable.create<Int> { emitter ->
            emitter.onNext(countryCode.selectedCountryCodeAsInt)
            // Each change re-reads the selected code, and skip(1) drops the initial value:
            // starting on 375 and picking 48 sends only 48.
            countryCode.setOnCountryChangeListener { emitter.onNext(countryCode.selectedCountryCodeAsInt) }
        }
            .skip(1)
            .observe(viewLifecycleOwnerOf(), presenter.countryCodeSelections)
        // Emits only when the picker reports a validity change, with no initial value on
        // subscription.
        Observable.create<Boolean> { emitter ->
            countryCode.setPhoneNumberValidityChangeListener { isValid -> emitter.onNext(isValid) }
        }
            .observe(viewLifecycleOwnerOf(), presenter.validityChanges)
        val phoneEdit = binding.emailLayout.editText!!
        phoneEdit.textChanges().observe(viewLifecycleOwnerOf(), presenter.phoneChanges)
        // The keyboard's done action and the save button both feed saveClicks, so either one
        // triggers a save.
        phoneEdit.editorDoneActions().observe(viewLifecycleOwnerOf(), presenter.saveClicks)
        binding.infoText.clicks().observe(viewLifecycleOwnerOf(), presenter.removeAccountClicks)
        // Connects the save button and progress view to the binder relays and routes button clicks
        // into saveClicks.
        progressButtonBinder.bind(viewLifecycleOwnerOf(), binding.saveButton, binding.progress, presenter.saveClicks)
    }
}
