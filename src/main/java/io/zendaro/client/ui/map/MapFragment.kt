/*
 * Hosts the scooter map screen. It picks a Google or Huawei map implementation from the detected
 * mobile services, inflates the matching map stub, and wires the screen's buttons, lists and
 * modals to one MapPresenter and its sub-presenters: side menu, side promos, banners, bookings,
 * radar, map layout, scooter details, ride starter and active rides. Input flows one way: in
 * onViewCreated, view clicks become Rx streams that feed presenter relays. Output comes back as
 * view-interface calls; most forward to one of nine view binders, and the rest set views directly
 * or navigate with navigateSafe. The map lifecycle is chosen in onCreate and must exist before
 * onViewCreated inflates the stub and hands it the map layout presenter.
 */
package io.zendaro.client.ui.map

import android.os.Bundle
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ItemTouchHelper

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding

import com.gojuno.koptional.Optional
import com.jakewharton.rxbinding4.view.clicks

import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.safeClicks
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.platform.MobileServices.Services
import io.zendaro.client.ui.MainView
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.common.dialog.AlertDialogFragmentArgs
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.map.banners.ItemSwipedCallback
import io.zendaro.client.ui.map.banners.MapBannersView
import io.zendaro.client.ui.map.banners.MapBannersViewBinder
import io.zendaro.client.ui.map.banners.NewsItem
import io.zendaro.client.ui.map.banners.NewsItemViewModel
import io.zendaro.client.ui.map.booking.BookingItem
import io.zendaro.client.ui.map.booking.BookingItemViewModel
import io.zendaro.client.ui.map.booking.BookingsView
import io.zendaro.client.ui.map.booking.BookingsViewBinder
import io.zendaro.client.ui.map.facade.MapLifecycle
import io.zendaro.client.ui.map.facade.gms.GmsMapLifecycle
import io.zendaro.client.ui.map.facade.hms.HmsMapLifecycle
import io.zendaro.client.ui.map.map.MapLayoutView
import io.zendaro.client.ui.map.map.MapLayoutViewBinder
import io.zendaro.client.ui.map.map.MapMove
import io.zendaro.client.ui.map.radar.RadarButtonView
import io.zendaro.client.ui.map.radar.RadarButtonViewBinder
import io.zendaro.client.ui.map.rides.ActiveRideItem
import io.zendaro.client.ui.map.rides.ActiveRideItemViewModel
import io.zendaro.client.ui.map.rides.ActiveRidesView
import io.zendaro.client.ui.map.rides.ActiveRidesViewBinder
import io.zendaro.client.ui.map.ridestarter.RideStarterView
import io.zendaro.client.ui.map.ridestarter.RideStarterViewBinder
import io.zendaro.client.ui.map.ridestarter.issue.PreRideIssue
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssueDialogFragmentArgs
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsView
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsViewBinder
import io.zendaro.client.ui.map.sidemenu.SideMenuView
import io.zendaro.client.ui.map.sidemenu.SideMenuViewBinder
import io.zendaro.client.ui.map.sidepromos.SidePromosView
import io.zendaro.client.ui.map.sidepromos.SidePromosViewBinder
import io.zendaro.client.ui.onboardings.OnBoardingFragmentArgs
import io.zendaro.client.ui.qr.QrScannerActivity
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.webbanner.WebBannerFragmentArgs

import moxy.ktx.moxyPresenter
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * is the one the fragment framework calls when it recreates the fragment. Callers may pass other
 * binder instances instead. The class implements MapView plus nine section view interfaces, so one
 * fragment instance receives every presenter's view commands.
 */
class MapFragment(
    private val sideMenuViewBinder: SideMenuViewBinder = SideMenuViewBinder(),
    private val sidePromoViewBinder: SidePromosViewBinder = SidePromosViewBinder(),
    private val bannersViewBinder: MapBannersViewBinder = MapBannersViewBinder(),
    private val bookingsViewBinder: BookingsViewBinder = BookingsViewBinder(),
    private val radarButtonViewBinder: RadarButtonViewBinder = RadarButtonViewBinder(),
    private val mapLayoutViewBinder: MapLayoutViewBinder = MapLayoutViewBinder(),
    private val scooterDetailsViewBinder: ScooterDetailsViewBinder = ScooterDetailsViewBinder(),
    private val rideStarterViewBinder: RideStarterViewBinder = RideStarterViewBinder(),
    private val activeRidesViewBinder: ActiveRidesViewBinder = ActiveRidesViewBinder()
) : BaseFragment(R.layout.fragment_map), MapView, SideMenuView, SidePromosView, MapBannersView,
    BookingsView, RadarButtonView, MapLayoutView, ScooterDetailsView, RideStarterView, ActiveRidesView {

    /**
     * Built with FragmentMapBinding::bind over the view inflated from R.layout.fragment_map, which
     * is passed to BaseFragment. It is therefore only usable while that view exists, from
     * onViewCreated up to view destruction, and the view methods below all read it through this
     * property.
     */
    private val binding by viewBinding(FragmentMapBinding::bind)
    /**
     * Moxy keeps this presenter across configuration changes, and the Koin lambda runs only when
     * Moxy needs a new instance. Its sub-presenters (sideMenu, banners, mapLayout and the rest)
     * are read from it in onViewCreated and applyInsetMargins, so every section talks to the same
     * presenter tree.
     */
    val presenter by moxyPresenter { get<MapPresenter>() }

    /**
     * Lazy Koin injection. services is read in onCreate and again in onViewCreated, and both reads
     * use the same switch. As long as services reports the same value both times, Gms pairs
     * GmsMapLifecycle with stubTop and Hms pairs HmsMapLifecycle with stubBottom.
     */
    private val mobileServices = inject<MobileServices>()
    /**
     * Null for Services.None. Every use goes through a safe call, so no map lifecycle call is made
     * at all when neither service is present.
     */
    private var mapLifecycle: MapLifecycle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Chosen in onCreate, which runs once per fragment instance, while onViewCreated runs
        // again whenever the view is recreated, for example when returning from the back stack.
        // The lifecycle object therefore outlives individual views.
        mapLifecycle = when (mobileServices.value.services) {
            Services.Gms -> GmsMapLifecycle()
            Services.Hms -> HmsMapLifecycle()
            Services.None -> null
        }

        // requireContext is valid here because onCreate follows attachment. mapLayoutViewBinder
        // receives the same instance, or null, so the binder and the fragment share one map
        // lifecycle.
        mapLifecycle?.onAttach(requireContext())
        mapLayoutViewBinder.lifecycle = mapLifecycle
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView, so the map lifecycle hears about view destruction
        // ahead of BaseFragment's own teardown.
        mapLifecycle?.onDestroyView()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including returns from the background, and re-reads the activity's
        // current intent each time for push and NFC handling. The cast throws ClassCastException
        // if the host activity does not implement MainView.
        val activity = requireActivity()
        with(activity as MainView) {
            handlePushNotifications(intent = activity.intent)
            handleNfcTag(intent = activity.intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same switch as onCreate: Gms uses the top stub, Hms uses the bottom stub, and None
        // leaves the screen without a map view.
        val mapStub = when (mobileServices.value.services) {
            Services.Gms -> binding.stubTop
            Services.Hms -> binding.stubBottom
            Services.None -> null
        }

        if (mapStub != null) {
            // An inflated ViewStub is no longer attached to a parent
            if (mapStub.parent != null) {
                // The fragment's own inflater puts the map fragment of the layout into this
                // fragment's child fragment manager, where the map lifecycle looks for it.
                mapStub.layoutInflater = layoutInflater
                mapStub.inflate()
                // The map lifecycle gets the fragment and the map layout presenter only after
                // inflate has added the map view to the hierarchy.
                mapLifecycle?.onViewCreated(this, presenter.mapLayout)
            } else {
                // A stub with no parent was already inflated, and ViewStub.inflate would throw
                // IllegalStateException on it. This branch only logs and keeps whatever map view
                // is already there.
                AppLog.recordMessage("[Map] Trying to double-inflate map view ($mapLifecycle)")
            }
        } else {
            // With neither Google nor Huawei services there is nothing to inflate. The sections
            // below are still bound, so the buttons and panels keep working without the map.
            AppLog.recordMessage("[Map] No mobile services available")
        }

        // Each section repeats one pattern. First bind the section binder to this fragment, the
        // layout binding and the sub-presenter. Then pass click streams, each with an owner from
        // viewLifecycleOwnerOf(this), into that sub-presenter's relays. Here the menu button,
        // payment, news and invite clicks go through safeClicks, and the other side-menu items use
        // plain clicks().
        val sideMenuPresenter = presenter.sideMenu
        sideMenuViewBinder.bind(this, binding, sideMenuPresenter)
        val sideMenuOwner = viewLifecycleOwnerOf(this)
        safeClicks(binding.menuButton).observe(sideMenuOwner, sideMenuPresenter.menuClicks)
        val sideMenu = binding.sideMenu
        sideMenu.accountItem.clicks().observe(sideMenuOwner, sideMenuPresenter.accountClicks)
        safeClicks(sideMenu.paymentItem).observe(sideMenuOwner, sideMenuPresenter.paymentClicks)
        sideMenu.certificatesItem.clicks().observe(sideMenuOwner, sideMenuPresenter.certificatesClicks)
        sideMenu.packagesItem.clicks().observe(sideMenuOwner, sideMenuPresenter.packagesClicks)
        sideMenu.settingsItem.clicks().observe(sideMenuOwner, sideMenuPresenter.settingsClicks)
        sideMenu.ridesItem.clicks().observe(sideMenuOwner, sideMenuPresenter.ridesClicks)
        sideMenu.helpItem.clicks().observe(sideMenuOwner, sideMenuPresenter.helpClicks)
        safeClicks(sideMenu.newsItem).observe(sideMenuOwner, sideMenuPresenter.newsClicks)
        sideMenu.promosItem.clicks().observe(sideMenuOwner, sideMenuPresenter.promosClicks)
        safeClicks(sideMenu.invite.root).observe(sideMenuOwner, sideMenuPresenter.inviteClicks)
        sideMenu.webPageButton.clicks().observe(sideMenuOwner, sideMenuPresenter.webPageClicks)
        sideMenu.instagramButton.clicks().observe(sideMenuOwner, sideMenuPresenter.instagramClicks)
        sideMenu.facebookButton.clicks().observe(sideMenuOwner, sideMenuPresenter.facebookClicks)
        sideMenu.supportItem.clicks().observe(sideMenuOwner, sideMenuPresenter.supportClicks)

        val sidePromosPresenter = presenter.sidePromos
        // The promos label feeds promoClicks through safeClicks. The packages and subscriptions
        // banner roots inside the side promos panel feed their own relays.
        sidePromoViewBinder.bind(this, binding, sidePromosPresenter)
        val sidePromosOwner = viewLifecycleOwnerOf(this)
        safeClicks(binding.promosLabel).observe(sidePromosOwner, sidePromosPresenter.promoClicks)
        val sidePromos = binding.sidePromos
        sidePromos.packages.root.clicks().observe(sidePromosOwner, sidePromosPresenter.packagesBannerClicks)
        sidePromos.subscriptions.root.clicks().observe(sidePromosOwner, sidePromosPresenter.subscriptionsBannerClicks)

        val bannersPresenter = presenter.banners
        bannersViewBinder.bind(this, binding, bannersPresenter)
        val bannersOwner = viewLifecycleOwnerOf(this)
        // One adapter instance serves two holders: bannersViewBinder keeps it and binding.newsList
        // displays it. The swipe callback below also reads its currentList, so all three see the
        // same items.
        val newsAdapter = NewsItem.Adapter(layoutInflater, bannersOwner)
        bannersViewBinder.adapter = newsAdapter
        binding.newsList.adapter = newsAdapter
        // Swiping a news item away hands its news id to the presenter
        ItemTouchHelper(ItemSwipedCallback { position -> bannersPresenter.dismissedNewsIds.accept(newsAdapter.currentList[position].newsId) })
            .attachToRecyclerView(binding.newsList)
        val mapState = binding.mapState
        // The no-location banner pushes Unit into noLocationClicks through observeLambda instead
        // of passing the relay itself. The other four banners pass their relays directly, and the
        // new-promo banner feeds certificateClicks.
        mapState.noLocationBanner.clicks().observeLambda(bannersOwner) { bannersPresenter.noLocationClicks.accept(Unit) }
        mapState.howToRideBanner.clicks().observe(bannersOwner, bannersPresenter.howToRideClicks)
        mapState.noPaymentBanner.clicks().observe(bannersOwner, bannersPresenter.noPaymentClicks)
        mapState.unpaidBillsBanner.clicks().observe(bannersOwner, bannersPresenter.unpaidBillsClicks)
        mapState.newPromoBanner.clicks().observe(bannersOwner, bannersPresenter.certificateClicks)

        val bookingsPresenter = presenter.bookings
        bookingsViewBinder.bind(this, binding, bookingsPresenter)
        // Same shared-adapter pattern as the news list: bookingsViewBinder keeps the adapter and
        // the bookings RecyclerView shows it.
        val bookingsAdapter = BookingItem.Adapter(layoutInflater, viewLifecycleOwnerOf(this))
        bookingsViewBinder.adapter = bookingsAdapter
        binding.booking.bookingsList.adapter = bookingsAdapter

        val radarButtonPresenter = presenter.radarButton
        radarButtonViewBinder.bind(this, binding, radarButtonPresenter)
        // The radar button goes through safeClicks into radarClicks.
        safeClicks(binding.radarButton).observe(viewLifecycleOwnerOf(this), radarButtonPresenter.radarClicks)

        val mapLayoutPresenter = presenter.mapLayout
        mapLayoutViewBinder.bind(this, binding, mapLayoutPresenter)
        // mapLayoutViewBinder was given the map lifecycle in onCreate; the location button then
        // feeds myLocationClicks.
        binding.locationButton.clicks().observe(viewLifecycleOwnerOf(this), mapLayoutPresenter.myLocationClicks)
        // A view keeps one click listener, so fabFourth's one clicks stream is shared: it is also
        // bound to presenter.reloadClicks further down, and one tap reaches both streams.
        val refreshClicks = binding.fabFourth.clicks().share()
        // This is the first of two subscribers to the shared stream. The second,
        // presenter.reloadClicks, is added near the end of this method.
        refreshClicks.observe(viewLifecycleOwnerOf(this), mapLayoutPresenter.refreshClicks)

        val scooterDetails = binding.scooterDetails
        val scooterDetailsPresenter = presenter.scooterDetails
        // Scooter details binds against the scooterDetails sub-binding, not the whole fragment
        // layout like the other sections.
        scooterDetailsViewBinder.bind(this, scooterDetails, scooterDetailsPresenter)
        val scooterDetailsOwner = viewLifecycleOwnerOf(this)
        // Each progress button pairs a button, its progress view and a click relay: bookButton
        // with bookClicks, unlockButton with unBookClicks, and actionButton with alarmClicks.
        scooterDetailsViewBinder.firstProgressButton.bind(
            scooterDetailsOwner, scooterDetails.bookButton, scooterDetails.bookProgress, scooterDetailsPresenter.bookClicks
        )
        scooterDetailsViewBinder.secondProgressButton.bind(
            scooterDetailsOwner, scooterDetails.unlockButton, scooterDetails.unlockProgress, scooterDetailsPresenter.unBookClicks
        )
        scooterDetailsViewBinder.thirdProgressButton.bind(
            scooterDetailsOwner, scooterDetails.actionButton, scooterDetails.actionProgress, scooterDetailsPresenter.alarmClicks
        )
        // There is one Modal.View per presenter modal, so the booking and unbooking modals are
        // shown by separate views.
        Modal.View(requireContext()).bind(scooterDetailsOwner, scooterDetailsPresenter.bookModal)
        Modal.View(requireContext()).bind(scooterDetailsOwner, scooterDetailsPresenter.unBookModal)

        val rideStarterPresenter = presenter.rideStarter
        rideStarterViewBinder.bind(this, binding, rideStarterPresenter)
        val rideStarterOwner = viewLifecycleOwnerOf(this)
        // The group, add-scooter and scan buttons feed the ride starter presenter's relays with
        // plain clicks().
        binding.btnGroup.clicks().observe(rideStarterOwner, rideStarterPresenter.groupRideClicked)
        binding.btnAddScooter.clicks().observe(rideStarterOwner, rideStarterPresenter.addScooterClicked)
        binding.btnScan.clicks().observe(rideStarterOwner, rideStarterPresenter.scanClicked)
        // The launcher is stored on rideStarterViewBinder. Each scan result, whatever it holds,
        // goes straight to rideStarterPresenter.onScanResult.
        rideStarterViewBinder.qrScannerLauncher = registerForActivityResult(QrScannerActivity.ScanContract()) { result ->
            rideStarterPresenter.onScanResult(result)
        }

        val activeRidesPresenter = presenter.activeRides
        activeRidesViewBinder.bind(this, binding, activeRidesPresenter)
        val activeRidesOwner = viewLifecycleOwnerOf(this)
        // The context is read once and reused for the four active-ride modal views below.
        val context = requireContext()
        val rideBanner = binding.rideBanner
        rideBanner.pauseButton.clicks().observe(activeRidesOwner, activeRidesPresenter.startClicks)
        // Finish Ride calls onFinishRideClick directly through observeLambda; the group finish
        // button instead passes its relay, finishGroupRequests.
        binding.btnFinishRide.clicks().observeLambda(activeRidesOwner) { activeRidesPresenter.onFinishRideClick() }
        binding.btnFinishGroupRide.clicks().observe(activeRidesOwner, activeRidesPresenter.finishGroupRequests)
        // The ride banner's alarm and resume buttons each get a paired progress view, like the
        // scooter-details buttons; the binder forwards their clicks.
        activeRidesViewBinder.primaryButton.bind(
            activeRidesOwner, rideBanner.actionButton, rideBanner.actionProgress, activeRidesPresenter.alarmRequests
        )
        activeRidesViewBinder.secondaryButton.bind(
            activeRidesOwner, rideBanner.finishButton, rideBanner.finishProgress, activeRidesPresenter.stopClicks
        )
        // Same shared-adapter pattern again: the binder keeps the rides adapter and the ride
        // banner's list shows it.
        val ridesAdapter = ActiveRideItem.Adapter(layoutInflater, activeRidesOwner)
        activeRidesViewBinder.adapter = ridesAdapter
        rideBanner.ridesList.adapter = ridesAdapter
        // There are four separate modal views for pause, resume, finish and group finish, each
        // bound to its own presenter modal.
        Modal.View(context).bind(activeRidesOwner, activeRidesPresenter.pauseModal)
        Modal.View(context).bind(activeRidesOwner, activeRidesPresenter.resumeModal)
        Modal.View(context).bind(activeRidesOwner, activeRidesPresenter.finishModal)
        Modal.View(context).bind(activeRidesOwner, activeRidesPresenter.finishGroupModal)

        // This is the second subscriber to the fabFourth stream shared above, so one tap reaches
        // both mapLayoutPresenter.refreshClicks and presenter.reloadClicks.
        refreshClicks.observe(viewLifecycleOwnerOf(this), presenter.reloadClicks)
        binding.reportIssueButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.reportClicks)
        safeClicks(binding.fabLocate).observe(viewLifecycleOwnerOf(this), presenter.inviteClicks)
        // secondButton drives the scooters filter and firstButton the bikes filter, the same
        // pairing setFilterMode uses when it marks the active button.
        binding.filterButtons.secondButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.scootersFilterClicks)
        binding.filterButtons.firstButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.bikesFilterClicks)
    }

    /**
     * From here to setSecondaryButtonLoading, every method hands its argument unchanged to
     * activeRidesViewBinder; the fragment adds no logic of its own.
     */
    @OneExecution
    override fun showRideSummary() {
        activeRidesViewBinder.showRideSummary()
    }

    @OneExecution
    override fun openTakePhotoScreen(flowType: PhotoFlowType) {
        activeRidesViewBinder.openTakePhotoScreen(flowType)
    }

    @AddToEndSingle
    override fun setTitle(text: String) {
        activeRidesViewBinder.setTitle(text)
    }

    @AddToEndSingle
    override fun setDescription(text: String) {
        activeRidesViewBinder.setDescription(text)
    }

    @AddToEndSingle
    override fun showRides(items: List<ActiveRideItemViewModel>) {
        activeRidesViewBinder.showRides(items)
    }

    @AddToEndSingle
    override fun setRideDurations(durations: List<String>) {
        activeRidesViewBinder.setRideDurations(durations)
    }

    @AddToEndSingle
    override fun setStartImageRes(@DrawableRes imageRes: Int) {
        activeRidesViewBinder.setStartImageRes(imageRes)
    }

    @AddToEndSingle
    override fun setStartImageVisible(isVisible: Boolean) {
        activeRidesViewBinder.setStartImageVisible(isVisible)
    }

    @AddToEndSingle
    override fun setPrimaryButtonVisible(isVisible: Boolean) {
        activeRidesViewBinder.setPrimaryButtonVisible(isVisible)
    }

    @AddToEndSingle
    override fun setSecondaryButtonVisible(isVisible: Boolean) {
        activeRidesViewBinder.setSecondaryButtonVisible(isVisible)
    }

    @AddToEndSingle
    override fun setTitleVerticalBias(bias: Float) {
        activeRidesViewBinder.setTitleVerticalBias(bias)
    }

    @AddToEndSingle
    override fun setTimeOfRideLayoutVisible(isVisible: Boolean) {
        activeRidesViewBinder.setTimeOfRideLayoutVisible(isVisible)
    }

    @AddToEndSingle
    override fun setPauseButtonVisible(isVisible: Boolean) {
        activeRidesViewBinder.setPauseButtonVisible(isVisible)
    }

    @AddToEndSingle
    override fun setPauseDescriptionVisible(isVisible: Boolean) {
        activeRidesViewBinder.setPauseDescriptionVisible(isVisible)
    }

    @AddToEndSingle
    override fun setPauseDescriptionText(text: String) {
        activeRidesViewBinder.setPauseDescriptionText(text)
    }

    @AddToEndSingle
    override fun setPrimaryButtonLoading(isLoading: Boolean) {
        activeRidesViewBinder.setPrimaryButtonLoading(isLoading)
    }

    @AddToEndSingle
    override fun setSecondaryButtonLoading(isLoading: Boolean) {
        activeRidesViewBinder.setSecondaryButtonLoading(isLoading)
    }

    /**
     * From setUserName to openWebLink, every method forwards its arguments unchanged to
     * sideMenuViewBinder.
     */
    @AddToEndSingle
    override fun setUserName(text: String) {
        sideMenuViewBinder.setUserName(text)
    }

    @AddToEndSingle
    override fun setMenuButtonBadgeVisible(isVisible: Boolean) {
        sideMenuViewBinder.setMenuButtonBadgeVisible(isVisible)
    }

    @AddToEndSingle
    override fun setProfileItemEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setProfileItemEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setCertificatesEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setCertificatesEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setPackagesEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setPackagesEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setSubscriptionsEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setSubscriptionsEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setNewsEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setNewsEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setSupportEnabled(isEnabled: Boolean) {
        sideMenuViewBinder.setSupportEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setNewsBadgeVisible(isVisible: Boolean) {
        sideMenuViewBinder.setNewsBadgeVisible(isVisible)
    }

    @AddToEndSingle
    override fun setInstagramVisible(isVisible: Boolean) {
        sideMenuViewBinder.setInstagramVisible(isVisible)
    }

    @AddToEndSingle
    override fun setFacebookVisible(isVisible: Boolean) {
        sideMenuViewBinder.setFacebookVisible(isVisible)
    }

    @AddToEndSingle
    override fun setFooterText(text: String) {
        sideMenuViewBinder.setFooterText(text)
    }

    @OneExecution
    override fun openAccount() {
        sideMenuViewBinder.openAccount()
    }

    @OneExecution
    override fun showPaymentScreen() {
        sideMenuViewBinder.showPaymentScreen()
    }

    @OneExecution
    override fun showPromoScreen() {
        sideMenuViewBinder.showPromoScreen()
    }

    @OneExecution
    override fun openRideHistory() {
        sideMenuViewBinder.openRideHistory()
    }

    override fun openNews() {
        sideMenuViewBinder.openNews()
    }

    @OneExecution
    override fun openHelp() {
        sideMenuViewBinder.openHelp()
    }

    @OneExecution
    override fun openSubscriptions() {
        sideMenuViewBinder.openSubscriptions()
    }

    override fun openQuiz() {
        sideMenuViewBinder.openQuiz()
    }

    override fun openSideMenu() {
        sideMenuViewBinder.openSideMenu()
    }

    override fun openInvite() {
        sideMenuViewBinder.openInvite()
    }

    @OneExecution
    override fun openPackages() {
        sideMenuViewBinder.openPackages()
    }

    @AddToEndSingle
    override fun setPackagesVisible(visible: Boolean) {
        sideMenuViewBinder.setPackagesVisible(visible)
    }

    @AddToEndSingle
    override fun setSubscriptionsVisible(visible: Boolean) {
        sideMenuViewBinder.setSubscriptionsVisible(visible)
    }

    @OneExecution
    override fun openExternalApp(url: String, pack: String) {
        sideMenuViewBinder.openExternalApp(url, pack)
    }

    override fun openWebLink(url: String) {
        sideMenuViewBinder.openWebLink(url)
    }

    /**
     * From here through setFilterMode, methods set properties on views in the layout binding
     * directly instead of going through a binder.
     */
    override fun setBookingsVisible(isVisible: Boolean) {
        binding.filterButtons.root.setVisible(isVisible)
    }

    override fun setScooterDetailsVisible(isEnabled: Boolean) {
        binding.btnScan.isEnabled = isEnabled
    }

    override fun setRadarButtonVisible(isEnabled: Boolean) {
        binding.btnGroup.isEnabled = isEnabled
    }

    override fun setOnboardingVisible(isVisible: Boolean) {
        binding.cashbackGroup.setVisible(isVisible)
    }

    override fun setMapLoading(isMapLoading: Boolean) {
        binding.btnAddScooter.setVisible(isMapLoading)
    }

    override fun setCompassVisible(isVisible: Boolean) {
        binding.btnGroup.setVisible(isVisible)
    }

    override fun setCenterOnUserEnabled(isVisible: Boolean) {
        binding.btnFinishRide.setVisible(isVisible)
    }

    override fun setActiveRidesVisible(isVisible: Boolean) {
        binding.reportIssueButton.setVisible(isVisible)
    }

    override fun setSideMenuVisible(isVisible: Boolean) {
        binding.btnFinishGroupRide.setVisible(isVisible)
    }

    override fun setPromosVisible(isVisible: Boolean) {
        binding.btnScan.setVisible(isVisible)
    }

    override fun setBannersVisible(isVisible: Boolean) {
        binding.btnAddScooter.isEnabled = isVisible
    }

    override fun setRideStarterVisible(isVisible: Boolean) {
        // Worked case: true shows reloadProgressBar and sets fabFourth's imageAlpha to 0. false
        // hides the bar and restores alpha 255, which is fully opaque.
        binding.reloadProgressBar.setVisible(isVisible)
        // The icon is hidden while the progress bar spins in its place
        binding.fabFourth.imageAlpha = if (isVisible) 0 else 255
    }

    /**
     * For Scooters or Bikes exactly one button is activated; any other mode value leaves both
     * deactivated.
     */
    override fun setFilterMode(mode: MapFilterMode) {
        binding.filterButtons.secondButton.isActivated = mode == MapFilterMode.Scooters
        binding.filterButtons.firstButton.isActivated = mode == MapFilterMode.Bikes
    }

    @AddToEndSingle
    override fun setCardVisible(isVisible: Boolean) {
        bookingsViewBinder.setCardVisible(isVisible)
    }

    /**
     * From setBatteryText to setThirdButtonProgress, each method forwards to
     * scooterDetailsViewBinder, except showError2, which goes to showError.
     */
    @AddToEndSingle
    override fun setBatteryText(text: String) {
        scooterDetailsViewBinder.setBatteryText(text)
    }

    @AddToEndSingle
    override fun setTitleText(text: String) {
        scooterDetailsViewBinder.setTitleText(text)
    }

    @AddToEndSingle
    override fun setBatteryColor(@ColorRes color: Int) {
        scooterDetailsViewBinder.setBatteryColor(color)
    }

    @AddToEndSingle
    override fun setDescriptionText(text: String) {
        scooterDetailsViewBinder.setDescriptionText(text)
    }

    @AddToEndSingle
    override fun setLabelText(@StringRes label: Int) {
        scooterDetailsViewBinder.setLabelText(label)
    }

    @AddToEndSingle
    override fun setScooterImage(@DrawableRes image: Int) {
        scooterDetailsViewBinder.setScooterImage(image)
    }

    @AddToEndSingle
    override fun setBadgeIcon(@DrawableRes icon: Int) {
        scooterDetailsViewBinder.setBadgeIcon(icon)
    }

    @AddToEndSingle
    override fun setScooterInfoVisible(visible: Boolean) {
        scooterDetailsViewBinder.setScooterInfoVisible(visible)
    }

    /**
     * Routed through this class's showError override, which calls BaseFragment's version;
     * showErrorMessage further down takes the same path.
     */
    override fun showError2(text: String) {
        showError(text)
    }

    @AddToEndSingle
    override fun setFirstButtonEnabled(isEnabled: Boolean) {
        scooterDetailsViewBinder.setFirstButtonEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setSecondButtonEnabled(isEnabled: Boolean) {
        scooterDetailsViewBinder.setSecondButtonEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setThirdButtonEnabled(isEnabled: Boolean) {
        scooterDetailsViewBinder.setThirdButtonEnabled(isEnabled)
    }

    @AddToEndSingle
    override fun setFirstButtonProgress(isLoading: Boolean) {
        scooterDetailsViewBinder.setFirstButtonProgress(isLoading)
    }

    @AddToEndSingle
    override fun setSecondButtonProgress(isLoading: Boolean) {
        scooterDetailsViewBinder.setSecondButtonProgress(isLoading)
    }

    @AddToEndSingle
    override fun setThirdButtonProgress(isLoading: Boolean) {
        scooterDetailsViewBinder.setThirdButtonProgress(isLoading)
    }

    /**
     * From submitNews to setCardSubtitle, each call forwards to bannersViewBinder. News items
     * reach the adapter that binder was given in onViewCreated.
     */
    @AddToEndSingle
    override fun submitNews(items: List<NewsItemViewModel>) {
        bannersViewBinder.submitNews(items)
    }

    @AddToEndSingle
    override fun setHowToRideBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setHowToRideBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setNoPaymentBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setNoPaymentBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setUnpaidBillsBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setUnpaidBillsBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setNoLocationBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setNoLocationBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setNewPromoBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setNewPromoBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setAppLockedBannerVisible(isVisible: Boolean) {
        bannersViewBinder.setAppLockedBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setCardAction(text: String) {
        bannersViewBinder.setCardAction(text)
    }

    @AddToEndSingle
    override fun setCardTitle(text: String) {
        bannersViewBinder.setCardTitle(text)
    }

    @AddToEndSingle
    override fun setCardMessage(text: String) {
        bannersViewBinder.setCardMessage(text)
    }

    @AddToEndSingle
    override fun setCardSubtitle(text: String) {
        bannersViewBinder.setCardSubtitle(text)
    }

    /**
     * These three booking methods forward to bookingsViewBinder, which holds the bookings adapter
     * set in onViewCreated.
     */
    @AddToEndSingle
    override fun showBookings(bookings: List<BookingItemViewModel>) {
        bookingsViewBinder.showBookings(bookings)
    }

    @AddToEndSingle
    override fun showStatusText(text: String) {
        bookingsViewBinder.showStatusText(text)
    }

    @AddToEndSingle
    override fun setIconResource(@DrawableRes icon: Int) {
        bookingsViewBinder.setIconResource(icon)
    }

    /**
     * From showScooterClusters to moveMap, each call forwards to mapLayoutViewBinder, which also
     * holds the map lifecycle assigned in onCreate.
     */
    @AddToEndSingle
    override fun showScooterClusters(items: List<ScooterMapMarker>) {
        mapLayoutViewBinder.showScooterClusters(items)
    }

    @AddToEndSingle
    override fun showParkingMarkers(items: List<ParkingMapMarker>) {
        mapLayoutViewBinder.showParkingMarkers(items)
    }

    @AddToEndSingle
    override fun showMapAreas(items: List<MapArea>) {
        mapLayoutViewBinder.showMapAreas(items)
    }

    @AddToEndSingle
    override fun showScooterMarkers(items: List<ScooterMapMarker>) {
        mapLayoutViewBinder.showScooterMarkers(items)
    }

    /**
     * An empty Optional is passed through unchanged, so clearing the selection uses the same call
     * as setting it.
     */
    @AddToEndSingle
    override fun showSelectedParking(marker: Optional<ParkingMapMarker>) {
        mapLayoutViewBinder.showSelectedParking(marker)
    }

    @AddToEndSingle
    override fun setLocatingVisible(isVisible: Boolean) {
        mapLayoutViewBinder.setLocatingVisible(isVisible)
    }

    @AddToEndSingle
    override fun setMapPadding(insets: Insets) {
        mapLayoutViewBinder.setMapPadding(insets)
    }

    @AddToEndSingle
    override fun setMyLocationEnabled(isEnabled: Boolean) {
        mapLayoutViewBinder.setMyLocationEnabled(isEnabled)
    }

    @OneExecution
    override fun moveMap(mapMove: MapMove) {
        mapLayoutViewBinder.moveMap(mapMove)
    }

    /**
     * The four radar methods forward to radarButtonViewBinder.
     */
    @AddToEndSingle
    override fun showTimerText(text: String) {
        radarButtonViewBinder.showTimerText(text)
    }

    @AddToEndSingle
    override fun setRadarActive(isActive: Boolean) {
        radarButtonViewBinder.setRadarActive(isActive)
    }

    @OneExecution
    override fun openRadarScreen() {
        radarButtonViewBinder.openRadarScreen()
    }

    @OneExecution
    override fun startRadarService() {
        radarButtonViewBinder.startRadarService()
    }

    /**
     * navigateSafe reports whether the on-boarding action was taken. When it returns false, the
     * same bundle is tried with the crossfade action, and the result of that second attempt is
     * ignored. category may be null and is carried in the args as is.
     */
    override fun showOnBoarding(type: OnBoardingType, category: Scooter.Category?) {
        AppLog.logDebug("[Map] Open 'Onboarding' screen")
        val bundle = OnBoardingFragmentArgs(type, category).toBundle()
        val allowed = navigateSafe(R.id.action_map_to_on_boarding, bundle)

        if (!allowed) {
            navigateSafe(R.id.action_map_to_crossfade, bundle)
        }
    }

    /**
     * The raw string id is wrapped in HtmlBannerId before it goes into WebBannerFragmentArgs.
     */
    override fun openWebBanner(bannerId: String) {
        AppLog.logDebug("[Map] Open 'Web banner' screen")
        navigateSafe(R.id.action_global_web_banner, WebBannerFragmentArgs(HtmlBannerId(bannerId)).toBundle())
    }

    /**
     * Deep links and news details are opened by bannersViewBinder.
     */
    @OneExecution
    override fun openDeepLink(link: DeepLink) {
        bannersViewBinder.openDeepLink(link)
    }

    @OneExecution
    override fun openNewsDetails(newsId: Long) {
        bannersViewBinder.openNewsDetails(newsId)
    }

    override fun showToast(text: String) {
        binding.statusText.text = text
    }

    /**
     * Overloaded: this String version writes into infoText, while showMessage with a string
     * resource and a centering flag, further down, goes to rideStarterViewBinder.
     */
    @AddToEndSingle
    override fun showMessage(message: String) {
        binding.infoText.text = message
    }

    override fun showErrorMessage(text: String) {
        showError(text)
    }

    /**
     * The notifications, unpaid-bill and location issue methods share
     * action_map_to_ride_starter_issue and differ only in the PreRideIssue put into the args.
     */
    override fun showNoNotificationsIssue() {
        AppLog.logDebug("[Map] Show 'Notifications issue' modal")
        navigateSafe(
            R.id.action_map_to_ride_starter_issue,
            RideStarterIssueDialogFragmentArgs(PreRideIssue.NoNotifications).toBundle()
        )
    }

    override fun showProblem() {
        AppLog.logDebug("[Map] Show 'Problem' modal")
        // A null bundle means the destination receives no arguments.
        navigateSafe(R.id.action_map_to_problem, null)
    }

    /**
     * From openPayment to showLowWalletBalance, every method except showDialog forwards to
     * rideStarterViewBinder.
     */
    @OneExecution
    override fun openPayment() {
        rideStarterViewBinder.openPayment()
    }

    @OneExecution
    override fun showPreRide(scooter: Scooter) {
        rideStarterViewBinder.showPreRide(scooter)
    }

    @OneExecution
    override fun showPreRideWarning(scooter: Scooter) {
        rideStarterViewBinder.showPreRideWarning(scooter)
    }

    @OneExecution
    override fun openQrScanner() {
        rideStarterViewBinder.openQrScanner()
    }

    /**
     * The AlertDialogMode is logged and then carried in AlertDialogFragmentArgs to the alert
     * destination.
     */
    override fun showDialog(mode: AlertDialogMode) {
        AppLog.logDebug("[Map] Show alert ($mode)")
        navigateSafe(R.id.action_global_alert, AlertDialogFragmentArgs(mode).toBundle())
    }

    @OneExecution
    override fun showGroupRideRules() {
        rideStarterViewBinder.showGroupRideRules()
    }

    @OneExecution
    override fun showFirstRideCashback() {
        rideStarterViewBinder.showFirstRideCashback()
    }

    @OneExecution
    override fun showLowWalletBalance() {
        rideStarterViewBinder.showLowWalletBalance()
    }

    /**
     * The location dialog is shown by mapLayoutViewBinder with the title, message and location
     * unchanged.
     */
    @OneExecution
    override fun showLocationDialog(title: String, message: String, location: Location) {
        mapLayoutViewBinder.showLocationDialog(title, message, location)
    }

    @AddToEndSingle
    override fun showMessage(@StringRes messageRes: Int, isCentered: Boolean) {
        rideStarterViewBinder.showMessage(messageRes, isCentered)
    }

    /**
     * The four side promo methods forward to sidePromoViewBinder.
     */
    @OneExecution
    override fun showPromoSideView() {
        sidePromoViewBinder.showPromoSideView()
    }

    @AddToEndSingle
    override fun setPacksBannerVisible(isVisible: Boolean) {
        sidePromoViewBinder.setPacksBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setSubscriptionsBannerVisible(isVisible: Boolean) {
        sidePromoViewBinder.setSubscriptionsBannerVisible(isVisible)
    }

    @AddToEndSingle
    override fun setPromoSideLabelVisible(isVisible: Boolean) {
        sidePromoViewBinder.setPromoSideLabelVisible(isVisible)
    }

    override fun applyInsetMargins(root: View, insets: Insets) {
        // Worked example with a top inset of 48 px and a bottom inset of 24 px: guidelineEnd sits
        // 48 px from the top, guidelineStart sits 24 px from the bottom, and both side panels get
        // a top padding of 48 and a bottom padding of 24.
        binding.guidelineEnd.setGuidelineBegin(insets.top)
        binding.guidelineStart.setGuidelineEnd(insets.bottom)
        with(binding.sideMenu.root) {
            updatePadding(top = insets.top, bottom = insets.bottom)
        }
        with(binding.sidePromos.root) {
            updatePadding(top = insets.top, bottom = insets.bottom)
        }
        // The same insets are pushed into presenter.mapLayout.insetsRelay, so the map layout
        // presenter receives every inset change applied here.
        presenter.mapLayout.insetsRelay.accept(insets)
    }

    fun showProgress(isVisible: Boolean) {
        // Passes null as the first argument of the two-argument showProgress, so only visibility
        // changes.
        showProgress(null, isVisible)
    }

    override fun showError(text: String) {
        // super<BaseFragment> picks BaseFragment's implementation explicitly from among this
        // class's supertypes. showError2 and showErrorMessage both end up here.
        super<BaseFragment>.showError(text)
    }

    override fun openAddPaymentCard() {
        // Opens the add-card destination with no arguments, after a debug log like the other
        // navigation methods.
        AppLog.logDebug("[Map] Open 'Add Payment Card' screen")
        navigateSafe(R.id.action_map_to_payment, null)
    }

    override fun openHistory() {
        AppLog.logDebug("[Map] Open 'History' screen")
        navigateSafe(R.id.action_map_to_history, null)
    }

    override fun showUnpaidBillIssue() {
        AppLog.logDebug("[Map] Show 'Unpaid bill' modal")
        navigateSafe(
            R.id.action_map_to_ride_starter_issue,
            RideStarterIssueDialogFragmentArgs(PreRideIssue.UnpaidBill).toBundle()
        )
    }

    override fun showNoLocationIssue() {
        AppLog.logDebug("[Map] Show 'Location issue' modal")
        navigateSafe(
            R.id.action_map_to_ride_starter_issue,
            RideStarterIssueDialogFragmentArgs(PreRideIssue.NoLocation).toBundle()
        )
    }
}
