/*
 * Edit-account screen: binds the layout, then wires the name, surname and email fields and a
 * country-code phone picker to EditAccountPresenter, calling presenter.refresh after every change
 * it makes to presenter state. Accepted input is stored in the presenter; rejected input is stored
 * as an empty string. The presenter calls back through the overridden methods to fill the form
 * (x), enable Save (f0), show the save dialog (C1) and move to phone confirmation (v1). Moxy
 * injects presenter before the view callbacks run, and binding is built from the root view by
 * ViewBinder.
 */
package by.symezo.scooters.presentation.account.fragment

import android.os.Bundle
import android.os.Parcelable
import android.util.Patterns
import android.view.View
import by.symezo.scooters.R
import by.symezo.scooters.network.dto.Phone
import by.symezo.scooters.network.dto.User
import by.symezo.scooters.network.dto.request.UpdateUserRequest
import by.symezo.scooters.presentation.account.mvp.presenter.EditAccountPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.synevik.library.a6.g
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g6.a
import com.synevik.library.o6.b
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern
import moxy.presenter.InjectPresenter

class EditAccountFragment : a(R.layout.fragment_edit_account),
    g,
    com.synevik.library.y5.a {

    @InjectPresenter
    lateinit var presenter: EditAccountPresenter
    /**
     * The delegate is handed ViewBinder, which builds the y binding from the root view and throws
     * if any required child ID is missing.
     */
    private val binding by m.c0(ViewBinder)

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        com.synevik.library.jn.a.d.e("[EditAccount] Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.c.run {
            setTitle(R.string.account)
            setNavigationOnClickListener(ClickListener(REASON_BACK_PRESSED, this@EditAccountFragment))
        }
        binding.appBar.a.setExpanded(false)

        // The picker language comes from the default locale's tag: "ru-RU" or "be-BY" selects
        // RUSSIAN, while "en-US" or any other tag selects ENGLISH.
        val currentLocale: String = Locale.getDefault().toLanguageTag()
        if (currentLocale.startsWith("ru") || currentLocale.startsWith("be"))
            binding.codePicker.c(CountryCodePicker.Language.RUSSIAN)
        else
            binding.codePicker.c(CountryCodePicker.Language.ENGLISH)

        // Registering the phone EditText lets the picker report validity for the number typed
        // there together with the selected country code.
        binding.codePicker.setEditText_registeredCarrierNumber(binding.edtPhone.editText)
        binding.codePicker.setPhoneNumberValidityChangeListener { valid ->
            z.d(binding.txtPhoneError, !valid)
            binding.edtPhone.setEndIconDrawable(if (valid) R.drawable.ic_done else R.drawable.ic_close_red)
            // A valid number is stored with its formatting stripped. An invalid one stores an
            // empty Number, so the presenter never keeps a half-typed number, and the save check
            // in C1 compares against that empty value.
            if (valid) presenter.setNumber(
                Phone.Number(binding.edtPhone.editText!!.text.toString()).stripFormatting()
            )
            else presenter.setNumber(Phone.Number("").stripFormatting())
            presenter.refresh()
        }
        // Changing the country updates only the code. The number stays as last stored, and refresh
        // runs again.
        binding.codePicker.setOnCountryChangeListener {
            presenter.setCode(Phone.Code(binding.codePicker.selectedCountryCode))
            presenter.refresh()
        }

        binding.run {
            // End icons start hidden. H0 shows them again once a field holds text.
            edtName.setEndIconVisible(false)
            edtSurname.setEndIconVisible(false)
            edtEmail.setEndIconVisible(false)
            edtName.editText!!.addTextChangedListener(b(this@EditAccountFragment, edtName))
            edtSurname.editText!!.addTextChangedListener(
                b(
                    this@EditAccountFragment,
                    edtSurname
                )
            )
            edtEmail.editText!!.addTextChangedListener(
                b(
                    this@EditAccountFragment,
                    edtEmail
                )
            )
            btnSave.setOnClickListener(ClickListener(REASON_SAVE_CHANGES, this@EditAccountFragment))
            edtName.editText!!.let { it.postDelayed(com.synevik.library.b5.b(it), 200) }
        }
    }

    /**
     * Does nothing if the fragment has no context. Otherwise the built dialog is handed to D4
     * rather than shown here.
     */
    override fun C1() {
        context?.let {
            com.synevik.library.jn.a.d.e("[EditAccount] Show 'Confirm changes' modal")
            MaterialAlertDialogBuilder(it).run {
                setTitle(getString(R.string.save_changes))
                setMessage(getString(R.string.save_chnges_before_exit_from_edit_account))
                setPositiveButton(getString(R.string.save)) { _, _ ->
                    com.synevik.library.jn.a.d.e("[Modal][ConfirmChanges] Click 'Save' button")
                    presenter.run {
                        // If the user is null, both sides of each check read null, so saveUser
                        // runs only when number and code are also null. Example: stored phone
                        // 291234567 with code 375 and the same current values saves at once; a
                        // different number or code goes to showConfirmation instead.
                        if (
                            user?.phoneNumber == number
                            && user?.countryCode ?: null == code
                        )
                            saveUser()
                        else
                            showConfirmation()
                    }
                }
                setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    com.synevik.library.jn.a.d.e("[Modal][ConfirmChanges] Click 'Cancel' button")
                }
                setOnDismissListener {
                    com.synevik.library.jn.a.d.e("[Modal][ConfirmChanges] Dismissed")
                }
                create()
            }.let { dialog -> D4(dialog) }
        }
    }

    /**
     * Only the Save button's enabled state changes here; the presenter decides when to call it.
     */
    override fun f0(isEnabled: Boolean) {
        binding.btnSave.isEnabled = isEnabled
    }

    /**
     * Validates one field against a regex and stores the result in presenter.fields. The matching
     * text is kept; otherwise an empty string is stored. The field's end icon shows a tick or a
     * red cross to match, and it is hidden when the text is empty. The email field also toggles
     * its error label. A layout whose id matches none of the three fields stores nothing but still
     * gets a red cross and a refresh.
     */
    override fun H0(inputLayout: TextInputLayout, text: String) {
        // Android's EMAIL_ADDRESS regex is recompiled on every call.
        val pattern = Pattern.compile(Patterns.EMAIL_ADDRESS.pattern())
        var shouldDrawableChanged = false
        when {
            inputLayout.id == binding.edtName.id -> {
                // Names and surnames use a pattern of Latin and Cyrillic letters and hyphens, so
                // "Anna-Maria" is accepted and "Anna 2" is rejected.
                if (presenter.isValid(text, Pattern.compile("^[a-zA-Z-а-яА-Я-]+$")))
                    presenter.fields.setFirstName(text).also {
                        shouldDrawableChanged = true
                    }
                else presenter.fields.setFirstName("")
            }
            inputLayout.id == binding.edtSurname.id -> {
                if (presenter.isValid(text, Pattern.compile("^[a-zA-Z-а-яА-Я-]+$")))
                    presenter.fields.setLastName(text).also { shouldDrawableChanged = true }
                else presenter.fields.setLastName("")
            }
            inputLayout.id == binding.edtEmail.id -> {
                if (presenter.isValid(text, pattern))
                    presenter.fields.setEmail(text).also { shouldDrawableChanged = true }
                else presenter.fields.setEmail("")
                // The email error label is driven by the negated accept flag, so rejected text
                // such as "a@" shows the error.
                z.d(binding.txtEmailError, !shouldDrawableChanged)
            }
        }
        // Refresh runs after the value is stored, so it sees the field's new state.
        presenter.refresh()
        inputLayout.setEndIconDrawable(if (shouldDrawableChanged) R.drawable.ic_done else R.drawable.ic_close_red)
        inputLayout.setEndIconVisible(text.isNotEmpty())
    }

    override fun x(user: User) {
        binding.edtName.editText!!.setText(user.firstName)
        // The cursor goes to the end of the first name, or to 0 when the name is null.
        binding.edtName.editText!!.setSelection(user.firstName?.length ?: 0)
        binding.edtSurname.editText!!.setText(user.lastName)
        binding.edtEmail.editText!!.setText(user.email)
        binding.codePicker.setFullNumber(user.formattedPhone)
    }

    /**
     * Builds a Phone from the presenter's current code and number, then packs it with the request
     * into a Bundle. Each value is stored under a fixed key, as Parcelable if its class implements
     * it, else as Serializable. If it implements neither, an UnsupportedOperationException is
     * thrown before any navigation. The bundle then goes with the action id
     * R.id.fromEditAccountToConfirmChanges to c3.a.v.
     */
    override fun v1(request: UpdateUserRequest) {
        com.synevik.library.jn.a.d.e("[EditAccount] Show 'Confirm phone' screen")
        val phone = Phone(presenter.code, presenter.number)
        // Navigation arguments must be stored as Parcelable or Serializable
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UpdateUserRequest::class.java)) {
            bundle.putParcelable("userData", request as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(UpdateUserRequest::class.java)) {
                throw UnsupportedOperationException(
                    com.synevik.library.ba.a.k(
                        UpdateUserRequest::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
            bundle.putSerializable("userData", request as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(Phone::class.java)) {
            bundle.putParcelable("phone", phone as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Phone::class.java)) {
                throw UnsupportedOperationException(
                    com.synevik.library.ba.a.k(
                        Phone::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
            bundle.putSerializable("phone", phone as Serializable)
        }
        com.synevik.library.c3.a.v(this, R.id.fromEditAccountToConfirmChanges, bundle)
    }

    /**
     * Takes the same path as the toolbar's back click in ClickListener.
     */
    override fun q() {
        z4()
    }
}
