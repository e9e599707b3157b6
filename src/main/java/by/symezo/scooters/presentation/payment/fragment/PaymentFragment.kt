/*
 * Runs the payment screen as a Moxy view: the presenter calls the overridden methods to fill in
 * prices, the wallet top-up block, saved cards and the HTML banner, and to open the error,
 * success, add-payment, phone-confirm and Masterpass-confirm screens. User actions go the other
 * way, handed to presenter members such as onTopUpWalletClick, onAutoReloadChecked and
 * onSwipeRefresh. The chosen top-up tile is held only as the activated state of three tile views:
 * t1 sets and stores it, and getSelectedTopUpIndex reads it back. Adapters are built in onCreate
 * from injected fields and presenter callbacks, and onViewCreated attaches them to the lists.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentPaymentBinding
import by.symezo.scooters.network.dto.PaymentCard
import by.symezo.scooters.network.dto.Phone
import by.symezo.scooters.network.dto.User
import by.symezo.scooters.presentation.common.Modal
import by.symezo.scooters.presentation.login.LoginPhoneConfirmPresenter
import by.symezo.scooters.presentation.payment.dialog.RemoveCardConfirmDialog
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentPresenter
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentSuccessPresenter
import com.synevik.library.b5.m
import com.synevik.library.b5.z
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import java.io.Serializable
import javax.inject.Inject

class PaymentFragment : com.synevik.library.g6.a(R.layout.fragment_payment),
    com.synevik.library.j7.j {

    @Inject
    lateinit var formatter: com.synevik.library.p.p

    @Inject
    lateinit var schedulers: com.synevik.library.p.j

    @Inject
    lateinit var billCache: com.synevik.library.k5.c

    @Inject
    lateinit var networkMonitor: com.synevik.library.p.c0

    @Inject
    lateinit var featureFlagManager: com.synevik.library.p.a

    @Inject
    lateinit var walletStorage: com.synevik.library.k5.q

    @Inject
    lateinit var rideManager: com.synevik.library.p.b

    @Inject
    lateinit var analyticsTracker: com.synevik.library.p.e0

    @Inject
    lateinit var picasso: com.synevik.library.vg.s

    /**
     * Not injected: built in onCreate and given the presenter's add, remove and item click
     * members, so card clicks reach the presenter without going through this fragment.
     */
    lateinit var cardAdapter: com.synevik.library.f.a

    lateinit var bannerAdapter: com.synevik.library.b6.a

    @Inject
    lateinit var userStorage: com.synevik.library.g5.d

    /**
     * Moxy gets the presenter from providePresenter, which returns this injected field, so the
     * field must be set before Moxy asks for the presenter.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: PaymentPresenter

    @ProvidePresenter
    fun providePresenter(): PaymentPresenter = presenter

    /**
     * Built with FragmentPaymentBinding::bind, so it can only be used while the fragment has a
     * view, from onViewCreated on.
     */
    private val binding: FragmentPaymentBinding by m.c0(FragmentPaymentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injected fields are read a few lines below, so they must already be set when this
        // call returns.
        com.synevik.library.lc.a.k0(this)
        super.onCreate(savedInstanceState)
        // Reads presenter members, so it has to run after the presenter field is set.
        cardAdapter = com.synevik.library.f.a(
            layoutInflater,
            rideManager,
            billCache,
            featureFlagManager,
            schedulers,
            presenter.onAddCardClick,
            presenter.onRemoveCardClick,
            presenter.onCardItemClick
        )

        bannerAdapter = com.synevik.library.b6.a(
            layoutInflater,
            picasso
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        appBar.toolbar.apply {
            setTitle(R.string.payment)

            m.K(com.synevik.library.og.a(this), m.s(this@PaymentFragment)) { z4() }
        }

        cardList.adapter = cardAdapter
        bannerList.adapter = bannerAdapter

        m.J(
            com.synevik.library.pg.a(swipeRefreshLayout),
            m.s(this@PaymentFragment),
            presenter.onSwipeRefresh
        )

        // Each confirmation gets its own Modal.View, so the set-main-card and top-up prompts are
        // bound separately.
        Modal.View(requireContext()).bind(
            m.s(this@PaymentFragment),
            presenter.setMainCardConfirmation
        )

        Modal.View(requireContext()).bind(
            m.s(this@PaymentFragment),
            presenter.topUpWalletConfirmation
        )

        // with returns its last expression, and this explicit Unit keeps the override's return
        // type Unit.
        Unit
    }

    override fun onDestroy() {
        cardAdapter.a_4.d()
        super.onDestroy()
    }

    override fun H2(priceInitial: String, pricePerMinute: String, priceOnPause: String) = with(binding) {
        txtToUnlockValue.text = priceInitial
        txtMinuteValue.text = pricePerMinute
        txtPauseValue.text = priceOnPause
    }

    /**
     * Expects at least three top-up values; the tiles use indexes 0, 1 and 2, and the bonus text
     * comes only from the third.
     */
    override fun m1(topUpValues: List<User.Settings.TopUpValue>, currency: String, isAutoRefillSet: Boolean) = with(binding.walletLayout) {
        bonusValue.text = getString(
            R.string.bonus_sum,
            com.synevik.library.p.p.d(formatter, topUpValues[2].bonus, null, false, 6)
        )
        bonusCurrency.text = currency
        // Each tile gets a listener built from its own index, 0, 1 or 2, matching the indexes used
        // by t1 and getSelectedTopUpIndex.
        topUpItem1.root.setOnClickListener(com.synevik.library.e(0, this@PaymentFragment))
        topUpItem2.root.setOnClickListener(com.synevik.library.e(1, this@PaymentFragment))
        topUpItem3.root.setOnClickListener(com.synevik.library.e(2, this@PaymentFragment))
        topUpItem1.price.text = com.synevik.library.p.p.d(formatter, topUpValues[0].price, null, false, 6)
        topUpItem2.price.text = com.synevik.library.p.p.d(formatter, topUpValues[1].price, null, false, 6)
        topUpItem3.price.text = com.synevik.library.p.p.d(formatter, topUpValues[2].price, null, false, 6)
        topUpItem1.currency.text = currency
        topUpItem2.currency.text = currency
        topUpItem3.currency.text = currency
        // isChecked is set before this call attaches a new listener, so the first call does not
        // report a change; on a later call the listener from the earlier call is still attached
        // and fires if the flag differs.
        switcherAutoReload.isChecked = isAutoRefillSet
        txtAutoCompletionState.setText(if (isAutoRefillSet) R.string.autoreload_on else R.string.autoreload_off)

        switcherAutoReload.setOnCheckedChangeListener { _, isChecked ->
            com.synevik.library.jn.a.d.e("[Payment] ${if (isChecked) "Check" else "Uncheck"} 'Auto-Reload' switcher")
            updateTopUpState()
        }

        layoutPay.setOnClickListener {
            com.synevik.library.jn.a.d.e("[Payment] Click 'Pay' button")
            // Sends -1 when no tile is activated.
            m.B(presenter.onTopUpWalletClick, getSelectedTopUpIndex())
        }

        txtTopUp.setOnClickListener {
            com.synevik.library.jn.a.d.e("[Payment] Click 'Collapse' button")
            m.A(presenter.onTopUpWalletHeaderClick)
        }

        // A click on the wallet or its expand button only counts while the wallet is collapsed
        m.K(
            com.synevik.library.si.s.merge(
                com.synevik.library.qg.a(root),
                com.synevik.library.qg.a(expandWalletButton)
            ),
            m.s(this@PaymentFragment)
        ) {
            com.synevik.library.jn.a.d.e("[Payment] Click 'Wallet' layout")
            if (binding.walletLayout.layoutPay.visibility != View.VISIBLE) {
                m.A(presenter.onCollapsedWalletClick)
            }
        }

        Unit
    }

    /**
     * Replaces the whole list and redraws every row; there is no item diffing.
     */
    override fun g2(cards: List<PaymentCard>) {
        cardAdapter.b_3 = cards
        cardAdapter.notifyDataSetChanged()
    }

    override fun D3(htmlBase64: String) = with(binding) {
        // With the "base64" encoding, WebView decodes the string first, so it must be base64 of
        // UTF-8 HTML, not plain markup.
        htmlBanner.loadData(htmlBase64, "text/html; charset=utf-8", "base64")
    }

    override fun m0(isLoading: Boolean) = with(binding) {
        swipeRefreshLayout.isRefreshing = isLoading
    }

    override fun c(isVisible: Boolean) = with(binding) {
        z.d(masterpassLogo, isVisible)
    }

    override fun N0(isVisible: Boolean) = with(binding) {
        z.d(htmlBanner, isVisible)
    }

    override fun d0() = with(binding) {
        // cardList.y is measured inside the list's parent, so the scroll lands on the list only
        // when that parent is the scroll view's content; the scroll takes 250 ms.
        scrollView.smoothScrollTo(0, cardList.y.toInt(), 250)
    }

    override fun y4(isExpanded: Boolean) = with(binding.walletLayout) {
        // Has to run before the visibility changes so that both group changes fade as one
        // transition; calling it afterwards would not animate them.
        TransitionManager.beginDelayedTransition(root, Fade())
        // The two groups are always opposite: expanded shows walletExpandedGroup and hides
        // walletCollapsedGroup.
        z.d(walletCollapsedGroup, !isExpanded)
        z.d(walletExpandedGroup, isExpanded)
    }

    override fun i4(text: String) = with(binding.walletLayout) {
        txtMethod.text = text
    }

    override fun y2(text: String) = with(binding.walletLayout) {
        txtWalletDesc.text = text
    }

    override fun G1(logoRes: Int) = with(binding.walletLayout) {
        imgWalletCard.setImageResource(logoRes)
    }

    override fun W2(text: String) = with(binding.walletLayout) {
        walletCardBrand.text = text
    }

    override fun Z1(money: String) = with(binding.walletLayout) {
        txtCountMoneyPay.text = money
    }

    override fun a4(message: String) {
        com.synevik.library.jn.a.d.e("[Payment] Show 'Pay Error' modal ($message)")
        // Navigates along fromPaymentToError with arguments carrying TopUpError mode and the
        // message.
        com.synevik.library.c3.a.v(
            this,
            R.id.fromPaymentToError,
            com.synevik.library.f7.a(PaymentErrorPresenter.Mode.TopUpError, message).a()
        )
    }

    override fun s0(topUpValue: User.Settings.TopUpValue) {
        com.synevik.library.jn.a.d.e("[Payment] Show 'Pay Success' modal")
        // Passes the chosen TopUpValue with TopUpSuccess mode to the success screen.
        com.synevik.library.c3.a.v(
            this,
            R.id.fromPaymentToSuccess,
            com.synevik.library.f7.b(PaymentSuccessPresenter.Mode.TopUpSuccess, topUpValue).a()
        )
    }

    override fun D() {
        com.synevik.library.jn.a.d.e("[Payment] Open 'Add Payment' screen")
        com.synevik.library.c3.a.x(this, R.id.fromPaymentToAddPayment, null, 2)
    }

    override fun f(phone: Phone) {
        com.synevik.library.jn.a.d.e("[Payment] Open 'Phone Confirm' screen")
        com.synevik.library.c3.a.v(
            this,
            R.id.fromPaymentToPhoneConfirm,
            com.synevik.library.s6.a(LoginPhoneConfirmPresenter.Mode.MasterpassLogin, phone).a()
        )
    }

    override fun p0(card: PaymentCard) {
        com.synevik.library.jn.a.d.e("[Payment] Open 'Confirm Masterpass Card'")
        // Packs the card into the arguments of the Masterpass confirmation screen
        val args = com.synevik.library.g7.b(card)
        val bundle = Bundle()
        // PaymentCard is a fixed class, so the same branch is taken on every call; the card is
        // stored under "card" as Parcelable if possible, else Serializable.
        if (Parcelable::class.java.isAssignableFrom(PaymentCard::class.java)) {
            bundle.putParcelable("card", args.a_4 as Parcelable)
        } else {
            // If PaymentCard is neither, every call throws instead of navigating.
            if (!Serializable::class.java.isAssignableFrom(PaymentCard::class.java)) {
                throw UnsupportedOperationException(
                    PaymentCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("card", args.a_4 as Serializable)
        }
        com.synevik.library.c3.a.v(this, R.id.fromPaymentToConfirmMasterpass, bundle)
    }

    /**
     * Hands a RemoveCardConfirmDialog to E4 with the card under the "PaymentCard" key and the tag
     * "RemoveCardConfirm".
     */
    override fun s4(card: PaymentCard) = E4(
        RemoveCardConfirmDialog()
            .apply { arguments = com.synevik.library.f2.a.d("PaymentCard" to card) },
        "RemoveCardConfirm"
    )

    override fun t1(selectedTopUpIndex: Int) = with(binding.walletLayout) {
        // The index is stored before the views change; an index outside 0..2 still gets stored but
        // activates no tile, so getSelectedTopUpIndex then returns -1.
        userStorage.z(selectedTopUpIndex)
        topUpItem1.root.isActivated = selectedTopUpIndex == 0
        topUpItem2.root.isActivated = selectedTopUpIndex == 1
        topUpItem3.root.isActivated = selectedTopUpIndex == 2

        // Selected views are drawn at 1.2 times their size and all others are reset to 1, so
        // switching tiles never leaves an old one enlarged.
        fun View.scaleUpIf(condition: Boolean) {
            val scale = if (condition) 1.2f else 1f
            scaleX = scale
            scaleY = scale
        }

        topUpItem1.price.scaleUpIf(selectedTopUpIndex == 0)
        topUpItem2.price.scaleUpIf(selectedTopUpIndex == 1)
        topUpItem3.price.scaleUpIf(selectedTopUpIndex == 2)
        topUpItem1.currency.scaleUpIf(selectedTopUpIndex == 0)
        topUpItem2.currency.scaleUpIf(selectedTopUpIndex == 1)
        topUpItem3.currency.scaleUpIf(selectedTopUpIndex == 2)
        // The bonus block grows with the third tile, the same tile whose bonus m1 shows.
        bonusLayout.scaleUpIf(selectedTopUpIndex == 2)

        Unit
    }

    /**
     * Checks the tiles in order and returns the first one activated; -1 means none is.
     */
    private fun getSelectedTopUpIndex(): Int = with(binding.walletLayout) {
        when {
            topUpItem1.root.isActivated -> 0
            topUpItem2.root.isActivated -> 1
            topUpItem3.root.isActivated -> 2
            else -> -1
        }
    }

    /**
     * Runs on every change of the auto-reload switch and makes sure a tile is selected before the
     * presenter is told.
     */
    private fun updateTopUpState() {
        var selectedTopUpIndex = getSelectedTopUpIndex()
        // For example, turning the switch on with no tile activated calls t1(0), which selects and
        // stores the first tile, and then sends the pair (true, 0).
        if (selectedTopUpIndex < 0) {
            t1(0)
            selectedTopUpIndex = 0
        }
        m.B(presenter.onAutoReloadChecked, Pair(
            binding.walletLayout.switcherAutoReload.isChecked,
            selectedTopUpIndex
        ))
    }
}
