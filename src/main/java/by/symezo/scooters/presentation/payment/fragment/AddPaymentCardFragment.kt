/*
 * Runs the add-card form, in which seven inputs (four card number groups, month, year and CVV)
 * each get a text watcher built with this fragment and the shared focusListener. F2 takes a field
 * id and its text, stores the value on the injected presenter, and moves focus forward once the
 * field holds its full digit count. The overridden view methods recolor fields, toggle the Add
 * button, hide the keyboard, or navigate to the web page, payments, error or phone confirm
 * destinations. N3 starts a card scan as a separate activity, and onActivityResult writes its
 * result into the same inputs.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.network.dto.Phone
import by.symezo.scooters.presentation.login.LoginPhoneConfirmPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.AddPaymentCardPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter
import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity
import com.synevik.library.h5.FragmentAddPaymentCardBinding
import moxy.presenter.InjectPresenter

class AddPaymentCardFragment : com.synevik.library.g6.a(R.layout.fragment_add_payment_card),
    com.synevik.library.j7.b,
    com.synevik.library.h7.a {

    /**
     * AddPaymentCardFragment$$PresentersBinder.bind assigns this property, and since it is
     * lateinit, reading it before then throws.
     */
    @InjectPresenter
    lateinit var presenter: AddPaymentCardPresenter

    val bindingDelegate = com.synevik.library.b5.m.c0(ViewBinder)

    val binding: FragmentAddPaymentCardBinding by bindingDelegate

    /**
     * All seven inputs share this listener, and it acts only when a field gains focus. Entering a
     * number group refreshes the date and CVV states. Entering month, year or CVV calls
     * setExpanded(false) and refreshes the other two groups, so the group just left shows its
     * state.
     */
    val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            when (v.id) {
                R.id.edtNumber1,
                R.id.edtNumber2,
                R.id.edtNumber3,
                R.id.edtNumber4 -> {
                    presenter.updateDateState()
                    presenter.updateCvvState()
                }
                R.id.edtMonth -> {
                    binding.appBar.a.setExpanded(false)
                    presenter.updateCardNumberState()
                    presenter.updateCvvState()
                }
                R.id.edtYear -> {
                    binding.appBar.a.setExpanded(false)
                    presenter.updateCardNumberState()
                    presenter.updateCvvState()
                }
                R.id.edtCvv -> {
                    binding.appBar.a.setExpanded(false)
                    presenter.updateCardNumberState()
                    presenter.updateDateState()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        com.synevik.library.jn.a.d.e("[AddPaymentCard] Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // toolbar up navigation
        com.synevik.library.b5.m.K(
            com.synevik.library.og.a(binding.appBar.toolbar),
            com.synevik.library.b5.m.s(this)
        ) {
            com.synevik.library.jn.a.d.e("[AddPaymentCard] Click 'Up' button")
            z4()
        }

        // set toolbar title
        binding.appBar.toolbar.setTitle(R.string.adding_card)

        // handle clicks
        binding.txtAdd.setOnClickListener(ClickListener(0, this))
        // ClickListener casts its target back to AddPaymentCardFragment to reach presenter, so
        // both kinds need this fragment passed in.
        binding.imgScan.setOnClickListener(ClickListener(1, this))

        // payment info text with a clickable part
        val context = requireContext()
        val info = context.resources.getStringArray(R.array.payment_info)
        // The parts are joined with single spaces, so info[1] starts after info[0] plus one
        // separator, and the end adds one more character. For example, ["Read", "terms", "now"]
        // gives "Read terms now" with start 5 and end 11, so the span covers "terms ".
        val highlightStart = info[0].length + 1
        val highlightEnd = highlightStart + info[1].length + 1
        val text = info.joinToString(" ")
        val spannable = SpannableString(text)
        val textSpan = com.synevik.library.g7.a(this)
        spannable.setSpan(
            textSpan,
            highlightStart,
            highlightEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtPaymentInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.txtPaymentInfo.text = spannable

        // inputs
        binding.edtNumber1.addTextChangedListener(com.synevik.library.o6.a(binding.edtNumber1, this))
        // Each input gets the same pair: a watcher built from that field and this fragment, plus
        // focusListener. A new input also needs branches in F2 and focusField to join the chain.
        binding.edtNumber1.onFocusChangeListener = focusListener
        binding.edtNumber2.addTextChangedListener(com.synevik.library.o6.a(binding.edtNumber2, this))
        binding.edtNumber2.onFocusChangeListener = focusListener
        binding.edtNumber3.addTextChangedListener(com.synevik.library.o6.a(binding.edtNumber3, this))
        binding.edtNumber3.onFocusChangeListener = focusListener
        binding.edtNumber4.addTextChangedListener(com.synevik.library.o6.a(binding.edtNumber4, this))
        binding.edtNumber4.onFocusChangeListener = focusListener
        binding.edtMonth.addTextChangedListener(com.synevik.library.o6.a(binding.edtMonth, this))
        binding.edtMonth.onFocusChangeListener = focusListener
        binding.edtYear.addTextChangedListener(com.synevik.library.o6.a(binding.edtYear, this))
        binding.edtYear.onFocusChangeListener = focusListener
        binding.edtCvv.addTextChangedListener(com.synevik.library.o6.a(binding.edtCvv, this))
        binding.edtCvv.onFocusChangeListener = focusListener

        // 0 is the sentinel that focusField maps to the first number group. The runnable below is
        // posted to edtNumber1 and runs after FOCUS_DELAY, which is 200 ms.
        focusField(0)
        binding.edtNumber1.postDelayed(com.synevik.library.b5.b(binding.edtNumber1), FOCUS_DELAY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with a non-null Intent for REQUEST_SCAN_CARD, the code N3 uses,
        // is handled, and anything else is ignored.
        if (requestCode == REQUEST_SCAN_CARD && resultCode == Activity.RESULT_OK && data != null) {
            com.synevik.library.jn.a.d.e("[AddPaymentCard] Card scanned")
            val scannedCard: com.synevik.library.l8.a? = data.getParcelableExtra(
                "RESULT_PAYCARDS_CARD"
            )
            scannedCard?.let { card ->
                val cardNumbers = card.cardNumber.chunked(SIZE_CARD_NUMBER)
                binding.edtNumber1.setText(cardNumbers[0])
                binding.edtNumber2.setText(cardNumbers[1])
                binding.edtNumber3.setText(cardNumbers[2])
                binding.edtNumber4.setText(cardNumbers[3])

                // card.g is split on "/", so "08/27" gives ["08", "27"], and INDEX_MONTH 0 and
                // INDEX_YEAR 1 pick the parts. When card.g is null, the date fields are left
                // untouched.
                val dateParts = card.g?.split(DELIMITER_EXPIRY)
                dateParts?.let { expiryDate ->
                    binding.edtMonth.setText(expiryDate[INDEX_MONTH])
                    binding.edtYear.setText(expiryDate[INDEX_YEAR])
                }
            }
        }
    }

    /**
     * Number groups go to setCardNumberPart at indices 0 to 3, and month and year are checked into
     * presenter.cardDateParts. The when yields the field's full length, and reaching it moves
     * focus on. CVV returns early and unknown ids are ignored, and every date or CVV change ends
     * with updateSubmitEnabled.
     */
    override fun F2(fieldId: Int, text: String) {
        val length = when (fieldId) {
            binding.edtNumber1.id -> {
                presenter.setCardNumberPart(INDEX_PART_1, text)
                SIZE_CARD_NUMBER
            }
            binding.edtNumber2.id -> {
                presenter.setCardNumberPart(INDEX_PART_2, text)
                SIZE_CARD_NUMBER
            }
            binding.edtNumber3.id -> {
                presenter.setCardNumberPart(INDEX_PART_3, text)
                SIZE_CARD_NUMBER
            }
            binding.edtNumber4.id -> {
                presenter.setCardNumberPart(INDEX_PART_4, text)
                SIZE_CARD_NUMBER
            }
            binding.edtMonth.id -> {
                // The month is only checked at two digits. "00" or "13" fall outside 1..12, so
                // they clear the stored month, mark expiry invalid and call P(false), while "07"
                // is stored and validateExpiry runs. A single digit is kept as typed with expiry
                // invalid, and focus advances on any two-digit entry, valid or not.
                if (text.length == SIZE_DATE) {
                    val month = text.toInt()
                    if (month < MIN_MONTH || month > MAX_MONTH) {
                        presenter.cardDateParts[INDEX_MONTH] = ""
                        presenter.expiryValid = false
                        presenter.viewState.P(false)
                    } else {
                        presenter.cardDateParts[INDEX_MONTH] = text
                        presenter.validateExpiry()
                    }
                } else {
                    presenter.expiryValid = false
                    presenter.cardDateParts[INDEX_MONTH] = text
                }
                presenter.updateSubmitEnabled()
                SIZE_DATE
            }

            binding.edtYear.id -> {
                // The year has only an upper bound: "51" is cleared the same way as a bad month,
                // while "00" to "50" are stored and passed to validateExpiry.
                if (text.length == SIZE_DATE) {
                    val year = text.toInt()
                    if (year > MAX_YEAR) {
                        presenter.cardDateParts[INDEX_YEAR] = ""
                        presenter.expiryValid = false
                        presenter.viewState.P(false)
                    } else {
                        presenter.cardDateParts[INDEX_YEAR] = text
                        presenter.validateExpiry()
                    }
                } else {
                    presenter.expiryValid = false
                    presenter.cardDateParts[INDEX_YEAR] = text
                }
                presenter.updateSubmitEnabled()
                SIZE_DATE
            }
            binding.edtCvv.id -> {
                presenter.cvv = text
                // Only a full three-digit CVV calls W(true), and shorter input leaves the shown
                // state as it was.
                if (text.length == SIZE_CVV) {
                    presenter.viewState.W(true)
                }
                presenter.updateSubmitEnabled()
                return
            }
            else -> return
        }

        // Number groups compare against 4 and date fields against 2. focusField receives the id of
        // the completed field and focuses the next one.
        if (text.length == length) {
            focusField(fieldId)
        }
    }

    override fun s1(enabled: Boolean) {
        binding.txtAdd.isEnabled = enabled
    }

    override fun o3(valid: Boolean) {
        binding.edtNumber1.setFieldState(valid)
        binding.edtNumber2.setFieldState(valid)
        binding.edtNumber3.setFieldState(valid)
        binding.edtNumber4.setFieldState(valid)
    }

    /**
     * Nothing happens without a context. Month, year and slash text are reset to white, and the
     * shared date container gets the success or wrong shape, so the two date fields show as one
     * unit.
     */
    override fun P(valid: Boolean) {
        context?.let {
            binding.edtMonth.setTextColor(com.synevik.library.h2.a.b(it, R.color.colorWhite))
            binding.edtYear.setTextColor(com.synevik.library.h2.a.b(it, R.color.colorWhite))
            binding.txtSlash.setTextColor(com.synevik.library.h2.a.b(it, R.color.colorWhite))
            if (valid) {
                binding.layoutDate.background = it.getDrawable(
                    R.drawable.shape_card_success
                )
            } else {
                binding.layoutDate.background = it.getDrawable(
                    R.drawable.shape_card_wrong
                )
            }
        }
    }

    override fun W(valid: Boolean) {
        binding.edtCvv.setFieldState(valid)
    }

    /**
     * configs.a serves as the Intent's context, and configs b, c and d go to q8.e with false as
     * the request extra. REQUEST_SCAN_CARD is the code onActivityResult checks.
     */
    override fun N3() {
        com.synevik.library.jn.a.d.e("[AddPaymentCard] Open 'Card Scanner'")
        val configs = com.synevik.library.l8.c(context)
        val intent = Intent(configs.a, ScanCardActivity::class.java)
        intent.putExtra(
            "cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity.SCAN_CARD_REQUEST",
            com.synevik.library.q8.e(configs.b, configs.c, configs.d, false)
        )
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_SCAN_CARD)
    }

    override fun C(url: String, returnUrl: String) {
        com.synevik.library.jn.a.d.e("[AddPaymentCard] Open 3DSecure web page")
        val args = com.synevik.library.h8.a(url, returnUrl).a()
        com.synevik.library.c3.a.v(this, R.id.fromAddPaymentToWebPage, args)
    }

    /**
     * popBackStack with inclusive false returns to screenPayment and keeps it when it is on the
     * back stack. Only when it returns false does the fromAddPaymentToPayments navigation run.
     */
    override fun m() {
        com.synevik.library.jn.a.d.e("[AddPaymentCard] Open 'Payments'")
        val navigation = findNavController()
        if (!navigation.popBackStack(R.id.screenPayment, false)) {
            com.synevik.library.c3.a.y(navigation, R.id.fromAddPaymentToPayments, null, 2)
        }
    }

    override fun w(message: String) {
        com.synevik.library.jn.a.d.e("[Payment] Show 'Pay Error' modal ($message)")
        val args = com.synevik.library.f7.a(PaymentErrorPresenter.Mode.AddCardError, message).a()
        com.synevik.library.c3.a.v(this, R.id.fromAddPaymentToError, args)
    }

    override fun f(phone: Phone) {
        com.synevik.library.jn.a.d.e("[AddPaymentCard] Open 'Phone Confirm' screen")
        val args = com.synevik.library.s6.a(LoginPhoneConfirmPresenter.Mode.MasterpassLogin, phone).a()
        com.synevik.library.c3.a.v(this, R.id.fromAddPaymentToLoginPhoneConfirm, args)
    }

    /**
     * This does nothing unless the activity has a focused view. When it does, that view loses
     * focus and the soft keyboard is hidden from its window, with no flags.
     */
    override fun e3() {
        val view = activity?.currentFocus
        view?.let {
            it.clearFocus()
            val imm =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun c(visible: Boolean) {
        com.synevik.library.b5.z.d(binding.masterpassLogo, visible)
    }

    // Moves the focus to the field that follows fieldId; 0 focuses the first card number field.
    fun focusField(fieldId: Int) {
        // Each branch focuses the next field and places the cursor after its text, so typing
        // continues at the end. The 0 sentinel works because resource ids are nonzero, and
        // edtCvv's id or an unknown id leaves focus unchanged.
        when (fieldId) {
            0 -> {
                binding.edtNumber1.requestFocus()
                binding.edtNumber1.text?.length?.let { length ->
                    binding.edtNumber1.setSelection(length)
                }
            }
            binding.edtNumber1.id -> {
                binding.edtNumber2.requestFocus()
                binding.edtNumber2.text?.length?.let { length ->
                    binding.edtNumber2.setSelection(length)
                }
            }
            binding.edtNumber2.id -> {
                binding.edtNumber3.requestFocus()
                binding.edtNumber3.text?.length?.let { length ->
                    binding.edtNumber3.setSelection(length)
                }
            }
            binding.edtNumber3.id -> {
                binding.edtNumber4.requestFocus()
                binding.edtNumber4.text?.length?.let { length ->
                    binding.edtNumber4.setSelection(length)
                }
            }
            binding.edtNumber4.id -> {
                binding.edtMonth.requestFocus()
                binding.edtMonth.text?.length?.let { length ->
                    binding.edtMonth.setSelection(length)
                }
            }
            binding.edtMonth.id -> {
                binding.edtYear.requestFocus()
                binding.edtYear.text?.length?.let { length ->
                    binding.edtYear.setSelection(length)
                }
            }
            binding.edtYear.id -> {
                binding.edtCvv.requestFocus()
                binding.edtCvv.text?.length?.let { length ->
                    binding.edtCvv.setSelection(length)
                }
            }
        }
    }

    /**
     * o3 and W use this extension, and the fragment's context is required, so a detached fragment
     * changes nothing. The success and wrong shapes are the same ones P uses for the date
     * container.
     */
    fun TextView.setFieldState(valid: Boolean) {
        this@AddPaymentCardFragment.context?.let { context ->
            setTextColor(com.synevik.library.h2.a.b(context, R.color.colorWhite))
            if (valid) {
                background = context.getDrawable(R.drawable.shape_card_success)
            } else {
                background = context.getDrawable(R.drawable.shape_card_wrong)
            }
        }
    }

    private companion object {

        const val REQUEST_SCAN_CARD = 823

        /**
         * These are the digit counts at which F2 moves focus (4 and 2) or reports a full CVV (3),
         * and onActivityResult's chunked also uses 4.
         */
        const val SIZE_CARD_NUMBER = 4
        const val SIZE_DATE = 2
        const val SIZE_CVV = 3

        /**
         * These index both presenter.cardDateParts and the split scanned expiry, month first as in
         * "MM/YY".
         */
        const val INDEX_YEAR = 1
        const val INDEX_MONTH = 0

        const val INDEX_PART_1 = 0
        const val INDEX_PART_2 = 1
        const val INDEX_PART_3 = 2
        const val INDEX_PART_4 = 3

        /**
         * These are the bounds for two-digit input in F2: months 1 to 12 inclusive, and years up
         * to 50.
         */
        const val MAX_YEAR = 50
        const val MIN_MONTH = 1
        const val MAX_MONTH = 12

        const val DELIMITER_EXPIRY = "/"

        const val FOCUS_DELAY = 200L
    }
}
