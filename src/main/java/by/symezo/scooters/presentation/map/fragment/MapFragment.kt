/*
 * Shows the map screen and acts as its passive view: every tap is forwarded into a relay on
 * MapPresenter, and the presenter calls back into the MapView setters and open/show methods to
 * change visibility, text and enabled state, or to navigate. The presenter is built lazily through
 * a Dagger Provider, so injection has to finish before anything reads it. onViewCreated wires all
 * click streams to the view lifecycle owner, and it creates the news adapter and the recycler
 * adapters. Most navigation goes through navigateSafely. The photo, onboarding and money-freeze
 * paths treat a false result as failure and retry with a second destination id, passing the same
 * arguments.
 */
package by.symezo.scooters.presentation.map.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import by.symezo.scooters.ElevenApp
import by.symezo.scooters.R
import by.symezo.scooters.common.constants.LowWalletBalanceType
import by.symezo.scooters.models.OnBoardingType
import by.symezo.scooters.models.PhotoFlowType
import by.symezo.scooters.presentation.common.Modal
import by.symezo.scooters.presentation.map.adapter.BookAdapter
import by.symezo.scooters.presentation.map.adapter.NewsAdapter
import by.symezo.scooters.presentation.map.dialog.GroupRulesDialog
import by.symezo.scooters.presentation.map.mvp.presenter.MapPresenter

import com.gojuno.koptional.None
import com.gojuno.koptional.toOptional
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.synevik.library.base.BaseFragment
import com.synevik.library.camera.CameraArgs
import com.synevik.library.databinding.FragmentMapBinding
import com.synevik.library.entities.ActiveRide
import com.synevik.library.extensions.bindTo
import com.synevik.library.extensions.lifecycleOwner
import com.synevik.library.extensions.observe
import com.synevik.library.extensions.push
import com.synevik.library.extensions.setVisible
import com.synevik.library.extensions.throttledClicks
import com.synevik.library.extensions.trigger
import com.synevik.library.extensions.viewBinding
import com.synevik.library.jn.a
import com.synevik.library.lowbalance.LowBalanceArgs
import com.synevik.library.main.MainView
import com.synevik.library.map.MapView
import com.synevik.library.models.News
import com.synevik.library.models.Promo
import com.synevik.library.models.Ride
import com.synevik.library.models.Scooter
import com.synevik.library.navigation.navigateSafely
import com.synevik.library.news.NewsSwipeCallback
import com.synevik.library.onboarding.OnboardingArgs
import com.synevik.library.rides.RidesAdapter
import com.jakewharton.rxbinding3.view.clicks

import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider

import moxy.ktx.MoxyKtxDelegate

class MapFragment : BaseFragment(R.layout.fragment_map), MapView {

    /**
     * Filled by AndroidSupportInjection in onCreate. It is read only inside the presenter factory
     * lambda below, so get() runs only when the delegate asks for a new presenter.
     */
    @Inject
    lateinit var presenterProvider: Provider<MapPresenter>

    /**
     * The delegate keys the presenter by this class name plus ".presenter". The factory lambda is
     * used only when no presenter exists yet under that key.
     */
    override val presenter: MapPresenter by MoxyKtxDelegate(
        mvpDelegate,
        MapPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    /**
     * Assigned in onViewCreated. setNews called before that throws
     * UninitializedPropertyAccessException, because Kotlin checks lateinit reads.
     */
    lateinit var newsAdapter: NewsAdapter

    /**
     * NONE skips synchronization, because the adapter is first read on the main thread in
     * onViewCreated. Each ride tap pushes the tapped item into presenter.onRideClick.
     */
    private val ridesAdapter: RidesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RidesAdapter(layoutInflater) { presenter.onRideClick.push(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so presenterProvider is already set whenever
        // presenter is first read, during or after the superclass call.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        a.d.e("[Map] Opened")
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Every start closes an open drawer without animation, so the map appears with the
            // side menu shut when the user comes back from a screen opened from it.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START, false)
            }
        }
        // On each start the host activity's current intent is handed to MainView.handleIntent. The
        // cast throws ClassCastException if the host activity does not implement MainView.
        val activity = requireActivity()
        (activity as MainView).handleIntent(activity.intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindTo feeds each click into the named presenter relay for as long as the view lifecycle
        // owner is alive.
        binding.myLocationButton.clicks().bindTo(lifecycleOwner(), presenter.onMyLocationClick)
        binding.reloadButton.clicks().bindTo(lifecycleOwner(), presenter.onReloadClick)
        binding.banners.layoutNoGeolocation.clicks().observe(lifecycleOwner()) {
            presenter.onNoGeolocationBannerClick()
        }

        // The toggle ties the drawer to the activity using the open and close description strings.
        // The slide animation is switched off, and syncState then matches the toggle to the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            requireActivity(), binding.drawerLayout,
            R.string.view_navigation_open, R.string.view_navigation_close
        )
        toggle.isDrawerSlideAnimationEnabled = false
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.menuButton.setOnClickListener {
            a.d.e("[Map] Click 'Menu' button")

            // The side menu opens only while the drawer is not locked
            if (binding.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                binding.drawerLayout.openDrawer(GravityCompat.START, true)
            }
        }

        // The adapter gets the Moxy delegate, this fragment's NavController and the component of
        // the application. The applicationContext must be an ElevenApp or the cast throws.
        newsAdapter = NewsAdapter(mvpDelegate, layoutInflater, findNavController(), (requireContext().applicationContext as ElevenApp).component)
        binding.sideMenu.itemAccount.clicks().bindTo(lifecycleOwner(), presenter.onMenuAccountClick)
        binding.sideMenu.itemRides.clicks().bindTo(lifecycleOwner(), presenter.onMenuRideHistoryClick)
        // Payment uses throttledClicks, unlike the plain clicks() used by the other menu items
        // above.
        binding.sideMenu.itemPayment.throttledClicks().bindTo(lifecycleOwner(), presenter.onMenuPaymentClick)
        binding.sideMenu.itemCertificates.clicks().bindTo(lifecycleOwner(), presenter.onMenuCertificatesClick)
        // Three separate views, the Subscriptions menu item plus the expiration and device
        // banners, all feed one relay. A tap on any of them reaches the presenter as the same
        // onMenuSubscriptionsClick event.
        Observable.merge(
            binding.sideMenu.itemSubscriptions.clicks(),
            binding.banners.layoutExpiration.clicks(),
            binding.banners.layoutDevice.clicks()
        ).bindTo(lifecycleOwner(), presenter.onMenuSubscriptionsClick)
        binding.sideMenu.itemFAQ.clicks().bindTo(lifecycleOwner(), presenter.onMenuHelpClick)
        binding.sideMenu.imgSite.clicks().bindTo(lifecycleOwner(), presenter.onMenuWebsiteClick)
        binding.sideMenu.imgInstagram.clicks().bindTo(lifecycleOwner(), presenter.onMenuInstagramClick)
        binding.sideMenu.imgFacebook.clicks().bindTo(lifecycleOwner(), presenter.onMenuFacebookClick)
        binding.sideMenu.txtVersion.clicks().bindTo(lifecycleOwner(), presenter.onAppVersionClick)
        binding.sideMenu.inviteLayout.throttledClicks().bindTo(lifecycleOwner(), presenter.onInviteBannerClick)

        binding.sideMenu.txtChargerMode.clicks().bindTo(lifecycleOwner(), presenter.onChargerModeClick)
        binding.rideBanner.txtPause.clicks().bindTo(lifecycleOwner(), presenter.onPauseRideClick)
        binding.rideBanner.txtResume.clicks().bindTo(lifecycleOwner(), presenter.onResumeRideClick)
        binding.reportIssueButton.clicks().bindTo(lifecycleOwner(), presenter.onReportIssueClick)
        binding.inviteButton.throttledClicks().bindTo(lifecycleOwner(), presenter.onInviteButtonClick)
        binding.banners.layoutHowToRide.clicks().bindTo(lifecycleOwner(), presenter.onHowToRideBannerClick)
        binding.banners.layoutNoPayment.clicks().bindTo(lifecycleOwner(), presenter.onNoPaymentBannerClick)
        binding.banners.layoutNoNotification.clicks().bindTo(lifecycleOwner(), presenter.onNotifsDisabledBannerClick)
        binding.banners.bannerUnpaidBills.clicks().bindTo(lifecycleOwner(), presenter.onUnpaidBillsBannerClick)
        binding.banners.layoutHavePromo.clicks().bindTo(lifecycleOwner(), presenter.onCertificateBannerClick)
        binding.banners.layoutExpiration.throttledClicks().bindTo(lifecycleOwner(), presenter.onMenuSubscriptionsClick)
        binding.btnGroup.clicks().bindTo(lifecycleOwner(), presenter.onGroupRideClick)
        binding.btnAddScooter.clicks().bindTo(lifecycleOwner(), presenter.onAddScooterClick)
        binding.btnScan.clicks().bindTo(lifecycleOwner(), presenter.onScanClick)
        // Pushes None, so the finish request names no particular ride. showFinishRide receives a
        // ride separately when the presenter asks for confirmation.
        binding.btnFinishRide.clicks().observe(lifecycleOwner()) {
            presenter.onFinishRideClick.push(None)
        }
        binding.btnFinishGroupRide.clicks().bindTo(lifecycleOwner(), presenter.onFinishRidesClick)

        // Only the adapter is set here. The layout manager is supplied later by setRidesColumns.
        binding.rideBanner.recyclerRides.adapter = ridesAdapter

        // Fixed size tells RecyclerView that item changes do not resize the list. The
        // ItemTouchHelper lets NewsSwipeCallback handle swipes on the news items, using
        // newsAdapter.
        with(binding.recyclerNews) {
            adapter = newsAdapter
            setHasFixedSize(true)
            ItemTouchHelper(NewsSwipeCallback(newsAdapter)).attachToRecyclerView(this)
        }

        // The booking list gets the presenter's onUnBookClick relay directly, so unbooking from a
        // list item and from the scooter details button both end up in the same presenter stream.
        binding.bookingBanner.recyclerBook.adapter = BookAdapter(mvpDelegate, (requireContext().applicationContext as ElevenApp).component, layoutInflater, presenter.onUnBookClick)

        // Each of the three presenter modal streams gets its own Modal.View, bound to the view
        // lifecycle owner.
        Modal.View(requireContext()).bind(lifecycleOwner(), presenter.rideModal)
        Modal.View(requireContext()).bind(lifecycleOwner(), presenter.bookingModal)
        Modal.View(requireContext()).bind(lifecycleOwner(), presenter.paymentModal)

        // On API 23 and above, the status bar is made transparent 300 ms after the view is
        // created. activity?.let skips the change if the fragment has detached before the delayed
        // block runs.
        if (Build.VERSION.SDK_INT >= 23) {
            view.postDelayed(
                {
                    activity?.let { activity ->
                        activity.window.statusBarColor = ContextCompat.getColor(
                            activity,
                            R.color.transparent
                        )
                    }
                },
                300
            )
        }
    }

    override fun showGroupRules() {
        a.d.e("[Map] Show 'Group Rules' modal")
        // The dialog is shown under a fixed tag, GROUP_RULES_DIALOG_TAG.
        showDialogFragment(GroupRulesDialog(), GROUP_RULES_DIALOG_TAG)
    }

    override fun openTakePhoto(flowType: PhotoFlowType) {
        a.d.e("[MapNav] Open 'Take Photo' screen")

        // First tries the map-to-camera action. If navigateSafely returns false, it navigates to
        // R.id.photoGraph with the same CameraArgs bundle.
        with(CameraArgs(flowType).toBundle()) {
            if (!navigateSafely(R.id.fromMapToCamera, this)) {
                navigateSafely(R.id.photoGraph, this)
            }
        }
    }

    override fun setPromo(promo: Promo) {
        binding.banners.txtPromo.text = promo.text
    }

    override fun openLink(uri: Uri) {
        a.d.e("[MapNav] Open link ($uri)")

        // Hands the URI to any activity that accepts ACTION_VIEW. Nothing is caught here if no
        // activity can open the link.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun openAddPaymentCard() {
        a.d.e("[MapNav] Open 'Add Payment Card' screen")

        navigateSafely(R.id.fromMapToAddPayment)
    }

    override fun setGroupButtonVisible(visible: Boolean) {
        binding.btnGroup.setVisible(visible)
    }

    override fun setRidesColumns(columns: Int) {
        with(binding.rideBanner) {
            // Each call builds a new vertical StaggeredGridLayoutManager. For example, columns = 2
            // lays the active rides out in two columns.
            recyclerRides.layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    override fun openChargerMap() {
        a.d.e("[MapNav] Open 'ChargerMap' screen")

        navigateSafely(R.id.fromMapToChargerMap)
    }

    override fun setCertificatesEnabled(enabled: Boolean) {
        binding.sideMenu.itemCertificates.isEnabled = enabled
    }

    override fun setFinishGroupRideVisible(visible: Boolean) {
        binding.btnFinishGroupRide.setVisible(visible)
    }

    override fun setRidesEnabled(enabled: Boolean) {
        binding.sideMenu.itemRides.isEnabled = enabled
    }

    override fun setAddScooterVisible(visible: Boolean) {
        binding.btnAddScooter.setVisible(visible)
    }

    override fun setNoNotificationBannerVisible(visible: Boolean) {
        binding.banners.layoutNoNotification.setVisible(visible)
    }

    override fun setPaymentEnabled(enabled: Boolean) {
        binding.sideMenu.itemPayment.isEnabled = enabled
    }

    override fun setAccountId(text: String) {
        binding.userInfo.txtAccountId.text = text
    }

    override fun setHowToRideBannerVisible(visible: Boolean) {
        binding.banners.layoutHowToRide.setVisible(visible)
    }

    override fun setScanVisible(visible: Boolean) {
        binding.btnScan.setVisible(visible)
    }

    override fun showFinishRide(multiple: Boolean, ride: ActiveRide?) {
        // Does nothing if the fragment has no context, meaning it is not attached.
        context?.let {
            a.d.e("[Map] Show 'Finish Ride' modal")
            val dialog = MaterialAlertDialogBuilder(it).apply {
                // multiple picks the plural title. The message is the same either way.
                setTitle(if (multiple) R.string.finish_rides_title else R.string.finish_ride_title)
                setMessage(R.string.finish_ride_message)
                // A null ride becomes None through toOptional. The presenter therefore receives
                // either the specific ride or no ride, matching what the finish button pushes.
                setPositiveButton(R.string.finish_button) { _, _ -> presenter.onConfirmFinishRideClick.push(ride.toOptional()) }
            }
                .setOnDismissListener { }
                .create()
            showDialog(dialog)
        }
    }

    override fun setDeviceText(text: String) {
        binding.banners.txtDevice.text = text
    }

    override fun setPauseDescription(text: String) {
        binding.rideBanner.txtPauseDesc.text = text
    }

    override fun setRideInfo(text: String) {
        binding.rideBanner.txtInfo.text = text
    }

    override fun setAddScooterEnabled(enabled: Boolean) {
        binding.btnAddScooter.isEnabled = enabled
    }

    override fun setNoPaymentBannerVisible(visible: Boolean) {
        binding.banners.layoutNoPayment.setVisible(visible)
    }

    override fun setSubscriptionsEnabled(enabled: Boolean) {
        binding.sideMenu.itemSubscriptions.isEnabled = enabled
    }

    override fun setResumeVisible(visible: Boolean) {
        binding.rideBanner.txtResume.setVisible(visible)
    }

    override fun setAccountEnabled(enabled: Boolean) {
        binding.sideMenu.itemAccount.isEnabled = enabled
    }

    override fun openRideHistory() {
        a.d.e("[MapNav] Open 'Ride History' screen")

        navigateSafely(R.id.fromMapToRideHistory)
    }

    override fun setBookingBannerVisible(visible: Boolean) {
        binding.bookingBanner.root.setVisible(visible)
    }

    override fun showAreas(areas: List<MapPresenter.Area>) {
        // Safe call: if map is null, the areas are dropped without being shown.
        map?.showAreas(areas)
    }

    override fun setUnpaidBillsBannerVisible(visible: Boolean) {
        binding.banners.bannerUnpaidBills.setVisible(visible)
    }

    override fun openFaq() {
        a.d.e("[MapNav] Open 'FAQ' screen")

        navigateSafely(R.id.fromMapToHelp)
    }

    override fun setRides(rides: List<Ride>) {
        // Replaces the whole list and then redraws every item. Clearing first means an empty list
        // empties the banner.
        ridesAdapter.items.clear()
        ridesAdapter.items.addAll(rides)
        ridesAdapter.notifyDataSetChanged()
    }

    override fun setGroupButtonEnabled(enabled: Boolean) {
        binding.btnGroup.isEnabled = enabled
    }

    override fun showConfirmPause(price: String) {
        context?.let {
            a.d.e("[Map] Show 'Confirm Pause Ride' modal")
            val dialog = MaterialAlertDialogBuilder(it).apply {
                setTitle(R.string.pause_title)
                // The price string from the presenter is inserted into the pause message as its
                // format argument.
                setMessage(getString(R.string.pause_message, price))
                setPositiveButton(R.string.pause) { _, _ ->
                    Handler(Looper.getMainLooper()).postDelayed({ presenter.onConfirmPauseClick.trigger() }, 100)
                }
            }
                .setOnDismissListener { }
                .create()
            showDialog(dialog)
        }
    }

    override fun setReloadProgress(loading: Boolean) {
        binding.reloadProgressBar.setVisible(loading)
        // While loading, the spinner is shown and the icon is hidden with alpha 0. The button
        // stays in the layout and clickable. 255 restores full opacity.
        binding.reloadButton.imageAlpha = if (loading) 0 else 255
    }

    override fun setBookedCount(booked: Int, limit: Int) {
        // Both numbers fill the booked_unit format. For example, booked = 1 and limit = 3 are
        // passed as its two arguments.
        binding.bookingBanner.txtBooked.text = getString(R.string.booked_unit, booked, limit)
    }

    override fun setNews(news: List<News>) {
        newsAdapter.news = news
        newsAdapter.notifyDataSetChanged()
    }

    override fun setPromoBannerVisible(visible: Boolean) {
        binding.banners.layoutHavePromo.setVisible(visible)
    }

    override fun setVersion(number: String) {
        binding.sideMenu.txtVersion.text = number
    }

    override fun showReportIssue() {
        a.d.e("[Map] Show 'Problem' modal")

        navigateSafely(R.id.dialogReportIssue)
    }

    override fun setNoGeolocationBannerVisible(visible: Boolean) {
        binding.banners.layoutNoGeolocation.setVisible(visible)
    }

    override fun openRideSummary() {
        a.d.e("[Map] Show 'Ride Summary' modal")

        navigateSafely(R.id.fromMapToRideSummary)
    }

    override fun setScooterInfoVisible(visible: Boolean) {
        binding.scooterDetails.layoutScooterInfo.setVisible(visible)
    }

    override fun setScooterName(text: String) {
        binding.scooterDetails.txtScooterName.text = text
    }

    override fun setMyLocationProgress(loading: Boolean) {
        binding.myLocationProgressBar.setVisible(loading)
        binding.myLocationButton.imageAlpha = if (loading) 0 else 255
    }

    override fun setPauseVisible(visible: Boolean) {
        binding.rideBanner.txtPause.setVisible(visible)
    }

    override fun setChargerModeVisible(visible: Boolean) {
        binding.sideMenu.txtChargerMode.setVisible(visible)
    }

    override fun openInvite() {
        a.d.e("[MapNav] Open 'Invite' screen")

        navigateSafely(R.id.fromMapToInvite)
    }

    override fun showLowBalance() {
        a.d.e("[Map] Show 'Not Enough Money' modal")

        // The low-balance screen is always opened with type START from the map.
        navigateSafely(R.id.toLowBalance, LowBalanceArgs(LowWalletBalanceType.START).toBundle())
    }

    override fun setReportIssueVisible(visible: Boolean) {
        binding.reportIssueButton.setVisible(visible)
    }

    override fun setRideTime(text: String) {
        binding.rideBanner.txtTime.text = text
    }

    override fun setScanEnabled(enabled: Boolean) {
        binding.btnScan.isEnabled = enabled
    }

    override fun showScooter(scooter: Scooter, canBook: Boolean) {
        binding.scooterDetails.txtScooterNumber.text = scooter.number
        // The charge ranges choose the icon and the text color together. For example, charge 18
        // falls in 16..20 and gives ic_battery_30 with colorBattery30. Any value outside 0..80,
        // including 95, takes the else branch and gives the full icon in green.
        binding.scooterDetails.imgBattery.setImageResource(
            when (scooter.charge) {
                in 0..15 -> R.drawable.ic_battery_20
                in 16..20 -> R.drawable.ic_battery_30
                in 21..40 -> R.drawable.ic_battery_50
                in 41..60 -> R.drawable.ic_battery_70
                in 61..80 -> R.drawable.ic_battery_90
                else -> R.drawable.ic_battery_full
            }
        )
        binding.scooterDetails.txtBatteryInfo.text = resources.getString(R.string.ChargePercentage, scooter.charge)
        binding.scooterDetails.txtBatteryInfo.setTextColor(
            ContextCompat.getColor(
                requireContext(), when (scooter.charge) {
                    in 0..15 -> R.color.colorBattery20
                    in 16..20 -> R.color.colorBattery30
                    in 21..40 -> R.color.colorBattery50
                    in 41..60 -> R.color.colorBattery70
                    in 61..80 -> R.color.colorBattery90
                    else -> R.color.colorGreen
                }
            )
        )
        // The button shows when the scooter is already booked, so the booking can be cancelled, or
        // when the presenter allows booking. Otherwise it is hidden.
        binding.scooterDetails.btnBook.setVisible(scooter.isBooked || canBook)
        binding.scooterDetails.btnBook.setText(if (scooter.isBooked) R.string.book_cancel_button else R.string.book_button)
        // The handler reads the scooter captured by this call. The id goes to onUnBookClick if
        // that scooter was booked when shown, and to onBookClick otherwise.
        binding.scooterDetails.btnBook.clicks().observe(lifecycleOwner()) {
            if (scooter.isBooked) {
                presenter.onUnBookClick.push(scooter.id)
            } else {
                presenter.onBookClick.push(scooter.id)
            }
        }
    }

    override fun openOnboarding(type: OnBoardingType) {
        a.d.e("[MapNav] Open 'Onboarding' screen")

        with(OnboardingArgs(type).toBundle()) {
            // Same fallback as openTakePhoto: if the action from the map fails, it navigates
            // straight to screenOnBoarding with the same OnboardingArgs.
            if (!navigateSafely(R.id.fromMapToOnboarding, this)) {
                navigateSafely(R.id.screenOnBoarding, this)
            }
        }
    }

    override fun openAccount() {
        a.d.e("[MapNav] Open 'Account' screen")

        navigateSafely(R.id.fromMapToAccount)
    }

    override fun openPayment() {
        a.d.e("[MapNav] Open 'Payment' screen")

        navigateSafely(R.id.fromMapToPayment)
    }

    override fun openCertificates() {
        a.d.e("[MapNav] Open 'Certificates' screen")

        navigateSafely(R.id.fromMapToCertificates)
    }

    override fun setExpirationText(text: String) {
        binding.banners.txtExpiration.text = text
    }

    override fun showConfirmResume() {
        context?.let {
            a.d.e("[Map] Show 'Confirm Resume Ride' modal")
            val dialog = MaterialAlertDialogBuilder(it).apply {
                setTitle(R.string.finish_pause_title)
                setMessage(R.string.finish_pause_message)
                setPositiveButton(R.string.resume) { _, _ ->
                    presenter.onConfirmResumeRideClick.trigger()
                }
                // Cancel has a null listener, so it only dismisses the dialog.
                setNegativeButton(R.string.cancel, null)
            }
                .setOnDismissListener { }
                .create()
            showDialog(dialog)
        }
    }

    override fun setUnpaidBillsText(text: String) {
        binding.banners.txtUnpaidBills.text = text
    }

    override fun setTimeOfRideVisible(visible: Boolean) {
        binding.rideBanner.layoutTimeOfRide.setVisible(visible)
    }

    override fun setUserName(text: String) {
        binding.userInfo.txtUserName.text = text
    }

    override fun setFinishRideVisible(visible: Boolean) {
        binding.btnFinishRide.setVisible(visible)
    }

    override fun setPauseDescriptionVisible(visible: Boolean) {
        binding.rideBanner.txtPauseDesc.setVisible(visible)
    }

    override fun showMoneyFreeze() {
        a.d.e("[Map] Open 'Money Freeze' modal")

        // Uses the map action when it is available. If navigateSafely returns false, it opens the
        // dialogStartRideMoneyFreeze destination directly.
        if (!navigateSafely(R.id.fromMapToMoneyFreeze)) {
            navigateSafely(R.id.dialogStartRideMoneyFreeze)
        }
    }

    /**
     * The view-binding delegate builds FragmentMapBinding through its bind function. Every binding
     * access above goes through this property.
     */
    val binding: FragmentMapBinding by viewBinding(FragmentMapBinding::bind)

    private companion object {
        // Used as the fragment tag in showGroupRules.
        private const val GROUP_RULES_DIALOG_TAG = "GROUP_RULES_DIALOG_TAG"
    }
}
