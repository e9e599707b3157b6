/*
 * Shows the account screen from a view binding produced by bindFragmentAccount. Override methods
 * set texts, toggle views in the app bar and replace the banner list. onViewCreated sets up the
 * toolbar and installs the banner adapter. It also sends edit and log-out clicks into
 * presenter.onEditClick and presenter.onLogOutClick, and binds a Modal view to presenter.modal.
 */
package by.symezo.scooters.presentation.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.presentation.account.mvp.presenter.AccountPresenter
import by.symezo.scooters.presentation.common.Modal
import com.synevik.library.a6.b
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import com.synevik.library.g6.a
import com.synevik.library.h5.g1
import com.synevik.library.h5.q
import com.synevik.library.q5.c
import com.synevik.library.vg.s
import javax.inject.Inject
import moxy.presenter.InjectPresenter

class AccountFragment : a(R.layout.fragment_account), b {

    private val binding by m.c0(::bindFragmentAccount)

    @Inject
    @InjectPresenter
    lateinit var presenter: AccountPresenter

    @Inject
    lateinit var picasso: s

    override fun A3(text: String) {
        binding.g.text = text
    }

    override fun G0(visible: Boolean) {
        z.d(binding.b.b, visible)
    }

    override fun K0(text: String?) {
        binding.f.text = text
    }

    override fun U3(text: String?) {
        binding.h.text = text
    }

    /**
     * The cast depends on onViewCreated having installed the b6.a adapter. Called before that, the
     * adapter is null and the cast fails.
     */
    override fun Z0(banners: List<c>) {
        with(binding.c) {
            val bannerAdapter = adapter as com.synevik.library.b6.a
            bannerAdapter.a = banners
            // The whole list is replaced, so every row is redrawn.
            bannerAdapter.notifyDataSetChanged()
        }
    }

    override fun h2(text: String?) {
        binding.e.text = text
    }

    override fun l(visible: Boolean) {
        z.d(binding.b.d, visible)
    }

    override fun l3() {
        com.synevik.library.jn.a.d.e("[Account] Open 'Edit account' screen")
        com.synevik.library.c3.a.x(this, R.id.fromAccountToEditAccount, null, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate. The lateinit presenter and picasso fields are read
        // later, in onViewCreated, so they must be set by then.
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.b.c.run {
            setNavigationOnClickListener { z4() }
            setTitle(R.string.account)
        }

        binding.c.run {
            // Each new view gets a fresh adapter built with the injected picasso. Z0 later swaps
            // in its data.
            adapter = com.synevik.library.b6.a(layoutInflater, picasso)
        }

        // The edit and log-out streams are each passed to m.J together with m.s(this), the same
        // value that is given to the modal binding below.
        m.J(
            z.c(binding.b.b, 0L, 1),
            m.s(this),
            presenter.onEditClick
        )

        m.J(
            z.c(binding.d, 0L, 1),
            m.s(this),
            presenter.onLogOutClick
        )

        // requireContext throws if the fragment is detached, so this line relies on running inside
        // onViewCreated.
        Modal.View(requireContext()).bind(m.s(this), presenter.modal)
    }
}

// Binds the fragment_account layout; a missing required view fails with its resource name.
private fun bindFragmentAccount(view: View): q {
    fun <T : View> requireView(id: Int): T =
        view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val appBar = g1.b(requireView<View>(R.id.appBar))
    val bannerList = requireView<RecyclerView>(R.id.bannerList)
    val logOutButton = requireView<TextView>(R.id.logOutButton)
    val txtEmailData = requireView<TextView>(R.id.txtEmailData)
    val txtEmailLabel = requireView<TextView>(R.id.txtEmailLabel)
    val txtNameData = requireView<TextView>(R.id.txtNameData)
    val txtNameLabel = requireView<TextView>(R.id.txtNameLabel)
    val txtPhoneData = requireView<TextView>(R.id.txtPhoneData)
    val txtPhoneLabel = requireView<TextView>(R.id.txtPhoneLabel)
    val txtSurnameData = requireView<TextView>(R.id.txtSurnameData)
    val txtSurnameLabel = requireView<TextView>(R.id.txtSurnameLabel)
    // The root view must be a CoordinatorLayout, otherwise the cast throws ClassCastException. The
    // arguments are positional, so their order must match q's constructor.
    return q(
        view as CoordinatorLayout,
        appBar,
        bannerList,
        logOutButton,
        txtEmailData,
        txtEmailLabel,
        txtNameData,
        txtNameLabel,
        txtPhoneData,
        txtPhoneLabel,
        txtSurnameData,
        txtSurnameLabel
    )
}
