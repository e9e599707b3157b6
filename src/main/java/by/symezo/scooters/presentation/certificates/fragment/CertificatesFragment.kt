/*
 * Fragment for the certificates screen that connects the promo code field, the invite banner and
 * two lists to CertificatesPresenter. onViewCreated sets input filters, forwards invite clicks and
 * promo text changes to presenter members, and attaches a banners adapter and a sectioned promos
 * adapter. The overridden callbacks replace adapter data, toggle visibility or enablement, manage
 * the soft keyboard, clear the field, and open the invite screen or the activation dialog.
 */
package by.symezo.scooters.presentation.certificates.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import by.symezo.scooters.R
import by.symezo.scooters.presentation.certificates.dialog.ActivatePromoDialog
import by.symezo.scooters.presentation.certificates.mvp.presenter.CertificatesPresenter
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.h5.t
import moxy.presenter.InjectPresenter
import java.util.regex.Pattern

class CertificatesFragment :
    com.synevik.library.g6.a(R.layout.fragment_certificates),
    com.synevik.library.l6.d {

    companion object {
        val ACTIVATE_PROMO_DIALOG_TAG = "ACTIVATE_PROMO_DIALOG_TAG"
    }

    /**
     * picasso, formatter and time must be assigned before the adapters are first read, because the
     * lazy initializers below use them; reading any of them unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picasso: com.synevik.library.vg.s

    lateinit var formatter: com.synevik.library.p.p

    lateinit var time: com.synevik.library.d5.d

    private val binding: t by m.c0(CertificatesBindingFactory.instance)

    @InjectPresenter
    lateinit var presenter: CertificatesPresenter

    /**
     * The adapter is built on first access without locking, so that access must happen on one
     * thread; it is first touched in onViewCreated.
     */
    private val promosAdapter: com.synevik.library.i6.a by lazy(LazyThreadSafetyMode.NONE) {
        com.synevik.library.i6.a(
            layoutInflater,
            formatter,
            time,
        )
    }

    private val bannersAdapter: com.synevik.library.b6.a by lazy(LazyThreadSafetyMode.NONE) {
        com.synevik.library.b6.a(layoutInflater, picasso)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        with(binding) {
            b.c.setTitle(R.string.certificates)
            b.c.setNavigationOnClickListener { z4() }

            // Caps the code at seven characters and rejects any insertion that contains a
            // character outside AllowedCharsFilter's pattern; the filters run in array order.
            d.filters = arrayOf(
                InputFilter.LengthFilter(7),
                AllowedCharsFilter(),
            )
            m.J(
                z.c(e, 0L, 1),
                m.s(this@CertificatesFragment),
                presenter.onInviteBannerClick,
            )

            m.J(
                z.a(d),
                m.s(this@CertificatesFragment),
                presenter.onPromoCodeChanged,
            )

            with(f) {
                setHasFixedSize(false)
                // sectionCallbacks is a property initialized when the fragment is constructed, so
                // it is already set here even though it is declared further down.
                addItemDecoration(com.synevik.library.o6.c(sectionCallbacks, context))
                adapter = promosAdapter
            }
            c.adapter = bannersAdapter
        }
    }

    override fun f3() {
        with(binding) {
            d.setText(null)
        }
    }

    override fun l(enabled: Boolean) {
        with(binding) {
            z.d(b.d, enabled)
        }
    }

    override fun d(show: Boolean) {
        with(binding) {
            if (show) {
                // Showing is delayed by 200 ms through postDelayed on the field. Hiding happens at
                // once: focus is cleared first, then the keyboard is closed for the field's
                // window.
                d.postDelayed(
                    com.synevik.library.b5.b(d),
                    200L,
                )
            } else {
                d.clearFocus()
                val keyboard =
                    d.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(d.windowToken, 0)
            }
        }
    }

    override fun n() {
        com.synevik.library.jn.a.d.e("[Certificates] Open 'Invite' screen")
        com.synevik.library.c3.a.x(this, R.id.fromCertificatesToInvite, null, 2)
    }

    override fun w4(promos: List<com.synevik.library.q5.l>) {
        // The list is replaced whole and every row is rebound; no diffing is done.
        promosAdapter.a = promos
        promosAdapter.notifyDataSetChanged()
    }

    override fun x2(isVisible: Boolean) {
        with(binding) {
            z.d(g, isVisible)
        }
    }

    override fun e1(banners: List<com.synevik.library.q5.c>) {
        bannersAdapter.a = banners
        bannersAdapter.notifyDataSetChanged()
    }

    override fun W3() {
        com.synevik.library.jn.a.d.e("[Certificates] Show 'PromoActivated' modal")
        E4(ActivatePromoDialog(), ACTIVATE_PROMO_DIALOG_TAG)
    }

    // Splits the certificates list into "active" and "was used" sections.
    private val sectionCallbacks: com.synevik.library.j6.a =
        object : com.synevik.library.j6.a {
            // The label depends only on promosAdapter.R at that position: true gives the active
            // string and false gives the was-used string.
            override fun getType(position: Int): String =
                if (promosAdapter.R(position)) {
                    getString(R.string.active)
                } else {
                    getString(R.string.was_used)
                }

            // A new section starts at the first item and wherever the state changes.
            override fun a(position: Int): Boolean =
                if (position == 0) {
                    true
                } else if (position > 0) {
                    // For R values true, true, false at positions 0 to 2, position 1 gives false
                    // and position 2 gives true, which starts the was-used section.
                    promosAdapter.R(position) != promosAdapter.R(position - 1)
                } else {
                    false
                }
        }

    class AllowedCharsFilter : InputFilter {
        private val pattern: Pattern = Pattern.compile("[a-zA-Z0-9-_]+")

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            if (source == null) return null
            // The whole inserted chunk must match, so one bad character drops all of it: pasting
            // "AB 12" inserts nothing. A deletion has an empty source, fails the + pattern and
            // returns "", which leaves the deletion as it is.
            if (!pattern.matcher(source).matches()) {
                return ""
            }
            return null
        }
    }
}
