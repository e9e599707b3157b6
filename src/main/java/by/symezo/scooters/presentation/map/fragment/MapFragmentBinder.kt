/*
 * Builds a FragmentMapBinding from an inflated map screen by finding every required child view by
 * ID, stopping at the first one that is absent or of the wrong type. invoke walks the tree in a
 * fixed order. For each nested group it first finds the group's root in the whole tree, then
 * searches only inside that root for the group's children. It passes those views, root first, to a
 * call whose result becomes one argument of the final FragmentMapBinding. Plain top-level controls
 * are looked up in the whole tree. The object holds no state, so each call either returns a fresh
 * binding or throws before building one.
 */
package by.symezo.scooters.presentation.map.fragment

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.synevik.library.h5.n1
import com.synevik.library.h5.o1
import com.synevik.library.h5.p1
import com.synevik.library.h5.q1
import com.synevik.library.h5.r1
import com.synevik.library.h5.s1

/**
 * Binds the map fragment's view hierarchy, including its nested banners and menus.
 * Throws a [NullPointerException] naming the first required view that is missing.
 */
public object MapFragmentBinder : Function1<View, FragmentMapBinding> {
    /**
     * Because the object implements Function1, callers can use it directly as a (View) ->
     * FragmentMapBinding, for example MapFragmentBinder(root). The argument must be the root of
     * the map layout, since it is cast to DrawerLayout below. findViewById checks the view itself
     * and then its descendants, so passing a child subtree makes lookups for views outside it
     * fail.
     */
    override fun invoke(p0: View): FragmentMapBinding {
        // The alias keeps the name view for the outer tree. Each run block below declares its own
        // view that shadows it, and that shadowing is what narrows those lookups to one subtree.
        val view = p0
        // The root is typed as plain View because only its children matter at this point; the cast
        // to the group's concrete container happens at the end of the run block. getResourceName
        // turns the numeric ID into text of the form package:type/entry, so the message reads like
        // package:id/banners rather than a bare integer. If the ID were unknown to the resources,
        // getResourceName would throw Resources.NotFoundException instead.
        val view_banners = view.findViewById<View>(R.id.banners) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.banners))}")
        // run returns its last expression, so viewbinding_banners is the value of the p1 call. Any
        // throw inside the block aborts the whole of invoke, and no binding is built.
        val viewbinding_banners = run {
            // From here to the closing brace, every findViewById searches only the banners
            // subtree. This matters because some IDs repeat across groups: rivHowToRide is also
            // looked up under scooterDetails, and a whole-tree search would return whichever match
            // comes first.
            val view = view_banners
            // The type argument to findViewById becomes a cast at this assignment. A view with
            // this ID that is not a TextView therefore throws ClassCastException, rather than the
            // NullPointerException used when the view is absent.
            val view_appCompatTextView3 = view.findViewById<TextView>(R.id.appCompatTextView3) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.appCompatTextView3))}")
            val view_appCompatTextView4 = view.findViewById<TextView>(R.id.appCompatTextView4) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.appCompatTextView4))}")
            val view_appCompatTextView5 = view.findViewById<TextView>(R.id.appCompatTextView5) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.appCompatTextView5))}")
            // The card containers and the image and text views further down are each fetched from
            // the banners root, not through one another. Each one only needs to lie somewhere
            // inside the banners subtree.
            val view_bannerUnpaidBills = view.findViewById<MaterialCardView>(R.id.bannerUnpaidBills) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.bannerUnpaidBills))}")
            val view_layoutDevice = view.findViewById<MaterialCardView>(R.id.layoutDevice) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutDevice))}")
            val view_layoutExpiration = view.findViewById<MaterialCardView>(R.id.layoutExpiration) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutExpiration))}")
            val view_layoutHavePromo = view.findViewById<MaterialCardView>(R.id.layoutHavePromo) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutHavePromo))}")
            val view_layoutHowToRide = view.findViewById<MaterialCardView>(R.id.layoutHowToRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutHowToRide))}")
            val view_layoutNoGeolocation = view.findViewById<MaterialCardView>(R.id.layoutNoGeolocation) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutNoGeolocation))}")
            val view_layoutNoNotification = view.findViewById<MaterialCardView>(R.id.layoutNoNotification) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutNoNotification))}")
            val view_layoutNoPayment = view.findViewById<MaterialCardView>(R.id.layoutNoPayment) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutNoPayment))}")
            // Lookups run in the order written, which within each group is alphabetical by name.
            // When several views are missing, the exception names the first one in this order, not
            // the first one in the layout.
            val view_ridePricePerMinute = view.findViewById<TextView>(R.id.ridePricePerMinute) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.ridePricePerMinute))}")
            val view_ridePriceUnlock = view.findViewById<TextView>(R.id.ridePriceUnlock) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.ridePriceUnlock))}")
            val view_rivDevice = view.findViewById<ImageView>(R.id.rivDevice) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivDevice))}")
            val view_rivExpiration = view.findViewById<ImageView>(R.id.rivExpiration) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivExpiration))}")
            val view_rivGift = view.findViewById<ImageView>(R.id.rivGift) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivGift))}")
            val view_rivHowToRide = view.findViewById<ImageView>(R.id.rivHowToRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivHowToRide))}")
            val view_rivNoGeolocation = view.findViewById<ImageView>(R.id.rivNoGeolocation) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivNoGeolocation))}")
            val view_rivNoNotification = view.findViewById<ImageView>(R.id.rivNoNotification) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivNoNotification))}")
            val view_rivNotPayTrip = view.findViewById<ImageView>(R.id.rivNotPayTrip) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivNotPayTrip))}")
            val view_rivPayment = view.findViewById<ImageView>(R.id.rivPayment) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivPayment))}")
            val view_txtDeviceSubTitle = view.findViewById<TextView>(R.id.txtDeviceSubTitle) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtDeviceSubTitle))}")
            val view_txtDeviceTitle = view.findViewById<TextView>(R.id.txtDeviceTitle) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtDeviceTitle))}")
            val view_txtExpirationSubTitle = view.findViewById<TextView>(R.id.txtExpirationSubTitle) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtExpirationSubTitle))}")
            val view_txtExpirationTitle = view.findViewById<TextView>(R.id.txtExpirationTitle) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtExpirationTitle))}")
            val view_txtGift = view.findViewById<TextView>(R.id.txtGift) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtGift))}")
            val view_txtGiftName = view.findViewById<TextView>(R.id.txtGiftName) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtGiftName))}")
            val view_txtHowToRideMessage = view.findViewById<TextView>(R.id.txtHowToRideMessage) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtHowToRideMessage))}")
            val view_txtHowToRideTitle = view.findViewById<TextView>(R.id.txtHowToRideTitle) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtHowToRideTitle))}")
            val view_txtInAMinuteLabel = view.findViewById<TextView>(R.id.txtInAMinuteLabel) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtInAMinuteLabel))}")
            val view_txtLandingLabel = view.findViewById<TextView>(R.id.txtLandingLabel) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtLandingLabel))}")
            val view_txtNoGeolocation = view.findViewById<TextView>(R.id.txtNoGeolocation) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtNoGeolocation))}")
            val view_txtNoNotification = view.findViewById<TextView>(R.id.txtNoNotification) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtNoNotification))}")
            val view_txtNoPayment = view.findViewById<TextView>(R.id.txtNoPayment) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtNoPayment))}")
            val view_txtNoPaymentText = view.findViewById<TextView>(R.id.txtNoPaymentText) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtNoPaymentText))}")
            val view_txtNotPayTrip = view.findViewById<TextView>(R.id.txtNotPayTrip) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtNotPayTrip))}")
            // All 36 children are found before the root is cast. A missing child is therefore
            // reported as NullPointerException even if the banners root is also not a
            // LinearLayout, and a wrong root type surfaces as ClassCastException only when every
            // child exists. The 37 arguments are positional, root first and the rest in lookup
            // order, so adding or removing a banner view means changing the lookup list and this
            // argument list together.
            p1(view as LinearLayout,view_appCompatTextView3,view_appCompatTextView4,view_appCompatTextView5,view_bannerUnpaidBills,view_layoutDevice,view_layoutExpiration,view_layoutHavePromo,view_layoutHowToRide,view_layoutNoGeolocation,view_layoutNoNotification,view_layoutNoPayment,view_ridePricePerMinute,view_ridePriceUnlock,view_rivDevice,view_rivExpiration,view_rivGift,view_rivHowToRide,view_rivNoGeolocation,view_rivNoNotification,view_rivNotPayTrip,view_rivPayment,view_txtDeviceSubTitle,view_txtDeviceTitle,view_txtExpirationSubTitle,view_txtExpirationTitle,view_txtGift,view_txtGiftName,view_txtHowToRideMessage,view_txtHowToRideTitle,view_txtInAMinuteLabel,view_txtLandingLabel,view_txtNoGeolocation,view_txtNoNotification,view_txtNoPayment,view_txtNoPaymentText,view_txtNotPayTrip)
        }
        // The booking banner root is found in the whole tree, only after the banners group is
        // complete. Its subtree is then searched the same way.
        val view_bookingBanner = view.findViewById<View>(R.id.bookingBanner) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.bookingBanner))}")
        val viewbinding_bookingBanner = run {
            val view = view_bookingBanner
            // rivScooter is also looked up inside rideBanner. Scoping each lookup to its own
            // banner gives each group its own image, instead of both receiving the first match.
            val view_recyclerBook = view.findViewById<RecyclerView>(R.id.recyclerBook) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.recyclerBook))}")
            val view_rivScooter = view.findViewById<ImageView>(R.id.rivScooter) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivScooter))}")
            val view_txtBooked = view.findViewById<TextView>(R.id.txtBooked) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtBooked))}")
            // The root must be a MaterialCardView. The call gets four arguments: the card and its
            // three children in lookup order.
            o1(view as MaterialCardView,view_recyclerBook,view_rivScooter,view_txtBooked)
        }
        // Top-level controls are searched in the whole tree. If an ID appears in more than one
        // place, whichever match findViewById reaches first is the one bound.
        val view_btnAddScooter = view.findViewById<Button>(R.id.btnAddScooter) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnAddScooter))}")
        val view_btnFinishGroupRide = view.findViewById<Button>(R.id.btnFinishGroupRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnFinishGroupRide))}")
        val view_btnFinishRide = view.findViewById<Button>(R.id.btnFinishRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnFinishRide))}")
        val view_btnGroup = view.findViewById<Button>(R.id.btnGroup) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnGroup))}")
        val view_btnScan = view.findViewById<Button>(R.id.btnScan) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnScan))}")
        // This line does no lookup; the root itself is cast. A root that is not a DrawerLayout
        // throws ClassCastException here, after the banners group, the booking banner and the five
        // buttons have already been checked. The same object later fills two constructor slots.
        val view_drawer = view as DrawerLayout
        val view_inviteButton = view.findViewById<FloatingActionButton>(R.id.inviteButton) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.inviteButton))}")
        val view_logo = view.findViewById<ImageView>(R.id.logo) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.logo))}")
        // The FragmentContainerView is only located here; nothing in this method touches the
        // fragment it hosts.
        val view_map = view.findViewById<FragmentContainerView>(R.id.map) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.map))}")
        val view_menuButton = view.findViewById<FloatingActionButton>(R.id.menuButton) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.menuButton))}")
        val view_myLocationButton = view.findViewById<FloatingActionButton>(R.id.myLocationButton) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.myLocationButton))}")
        val view_myLocationProgressBar = view.findViewById<ProgressBar>(R.id.myLocationProgressBar) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.myLocationProgressBar))}")
        val view_navigationView = view.findViewById<NavigationView>(R.id.navigationView) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.navigationView))}")
        // RecyclerViews are returned as found; no adapter or layout manager is set here.
        val view_recyclerNews = view.findViewById<RecyclerView>(R.id.recyclerNews) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.recyclerNews))}")
        val view_reloadButton = view.findViewById<FloatingActionButton>(R.id.reloadButton) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.reloadButton))}")
        val view_reloadProgressBar = view.findViewById<ProgressBar>(R.id.reloadProgressBar) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.reloadProgressBar))}")
        val view_reportIssueButton = view.findViewById<FloatingActionButton>(R.id.reportIssueButton) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.reportIssueButton))}")
        // The ride banner root is looked up in the whole tree like the other group roots, and its
        // children are resolved inside the block below.
        val view_rideBanner = view.findViewById<View>(R.id.rideBanner) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rideBanner))}")
        val viewbinding_rideBanner = run {
            val view = view_rideBanner
            val view_chronometerRide = view.findViewById<TextView>(R.id.chronometerRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.chronometerRide))}")
            val view_layoutRides = view.findViewById<MaterialCardView>(R.id.layoutRides) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.layoutRides))}")
            // The ride banner root itself is cast to ConstraintLayout and kept under this name.
            // The same object is also the first argument of q1, so it appears twice in that call.
            val view_paused = view as ConstraintLayout
            val view_recyclerRides = view.findViewById<RecyclerView>(R.id.recyclerRides) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.recyclerRides))}")
            // This uses the same ID as the booking banner, but the search starts at the ride
            // banner root. It can only return the booking banner's image if that image sits inside
            // this subtree.
            val view_rivScooter = view.findViewById<ImageView>(R.id.rivScooter) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivScooter))}")
            // txtPause and txtResume are fetched as Button. The cast follows the type argument,
            // not the name, so the views with these IDs must be Buttons or their subclasses.
            val view_txtPause = view.findViewById<Button>(R.id.txtPause) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtPause))}")
            val view_txtPauseDesc = view.findViewById<TextView>(R.id.txtPauseDesc) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtPauseDesc))}")
            val view_txtResume = view.findViewById<Button>(R.id.txtResume) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtResume))}")
            val view_txtRideIsStart = view.findViewById<TextView>(R.id.txtRideIsStart) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtRideIsStart))}")
            // The call gets ten positional arguments: the root, then nine views in lookup order,
            // with view_paused being the root again.
            q1(view as ConstraintLayout,view_chronometerRide,view_layoutRides,view_paused,view_recyclerRides,view_rivScooter,view_txtPause,view_txtPauseDesc,view_txtResume,view_txtRideIsStart)
        }
        // The scooter details root is searched in the whole tree, after the ride banner.
        val view_scooterDetails = view.findViewById<View>(R.id.scooterDetails) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.scooterDetails))}")
        val viewbinding_scooterDetails = run {
            val view = view_scooterDetails
            val view_btnBook = view.findViewById<Button>(R.id.btnBook) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.btnBook))}")
            val view_imgBatteryInfo = view.findViewById<ImageView>(R.id.imgBatteryInfo) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.imgBatteryInfo))}")
            // As in the ride banner, the group root is cast here. It goes to r1 both as the first
            // argument and under its own name.
            val view_rootView = view as FrameLayout
            // This repeats an ID from the banners group. The lookup is limited to the scooter
            // details subtree, so it binds the image inside that subtree.
            val view_rivHowToRide = view.findViewById<ImageView>(R.id.rivHowToRide) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.rivHowToRide))}")
            val view_txtBatteryInfo = view.findViewById<TextView>(R.id.txtBatteryInfo) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtBatteryInfo))}")
            val view_txtPriceData = view.findViewById<TextView>(R.id.txtPriceData) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtPriceData))}")
            val view_txtScooter = view.findViewById<TextView>(R.id.txtScooter) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtScooter))}")
            val view_txtScooterNumber = view.findViewById<TextView>(R.id.txtScooterNumber) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtScooterNumber))}")
            // The call gets nine positional arguments: seven children plus the root twice, first
            // as the cast FrameLayout and fourth as view_rootView.
            r1(view as FrameLayout,view_btnBook,view_imgBatteryInfo,view_rootView,view_rivHowToRide,view_txtBatteryInfo,view_txtPriceData,view_txtScooter,view_txtScooterNumber)
        }
        // The side menu is the last group whose children are resolved in this method. Its root
        // must be a LinearLayout, checked only after all sixteen children are found.
        val view_sideMenu = view.findViewById<View>(R.id.sideMenu) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.sideMenu))}")
        val viewbinding_sideMenu = run {
            val view = view_sideMenu
            val view_bgFrame = view.findViewById<FrameLayout>(R.id.bgFrame) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.bgFrame))}")
            val view_giftImage = view.findViewById<ImageView>(R.id.giftImage) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.giftImage))}")
            val view_imgFacebook = view.findViewById<ImageView>(R.id.imgFacebook) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.imgFacebook))}")
            val view_imgInstagram = view.findViewById<ImageView>(R.id.imgInstagram) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.imgInstagram))}")
            val view_imgSite = view.findViewById<ImageView>(R.id.imgSite) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.imgSite))}")
            val view_inviteDescr = view.findViewById<TextView>(R.id.inviteDescr) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.inviteDescr))}")
            val view_inviteHeader = view.findViewById<TextView>(R.id.inviteHeader) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.inviteHeader))}")
            // The invite area is fetched as a ConstraintLayout. Its header and description text
            // views are looked up separately from the side menu root, not from inside this
            // container.
            val view_inviteLayout = view.findViewById<ConstraintLayout>(R.id.inviteLayout) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.inviteLayout))}")
            val view_itemAccount = view.findViewById<TextView>(R.id.itemAccount) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemAccount))}")
            val view_itemCertificates = view.findViewById<TextView>(R.id.itemCertificates) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemCertificates))}")
            val view_itemFAQ = view.findViewById<TextView>(R.id.itemFAQ) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemFAQ))}")
            val view_itemPayment = view.findViewById<TextView>(R.id.itemPayment) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemPayment))}")
            val view_itemRides = view.findViewById<TextView>(R.id.itemRides) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemRides))}")
            val view_itemSubscriptions = view.findViewById<TextView>(R.id.itemSubscriptions) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.itemSubscriptions))}")
            val view_txtChargerMode = view.findViewById<TextView>(R.id.txtChargerMode) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtChargerMode))}")
            val view_txtVersion = view.findViewById<TextView>(R.id.txtVersion) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.txtVersion))}")
            // The call gets seventeen positional arguments: the root cast to LinearLayout, then
            // sixteen children in lookup order. A missing child throws before this cast is
            // checked.
            s1(view as LinearLayout,view_bgFrame,view_giftImage,view_imgFacebook,view_imgInstagram,view_imgSite,view_inviteDescr,view_inviteHeader,view_inviteLayout,view_itemAccount,view_itemCertificates,view_itemFAQ,view_itemPayment,view_itemRides,view_itemSubscriptions,view_txtChargerMode,view_txtVersion)
        }
        // Only the header's root is checked here; none of its children are looked up in this
        // method.
        val view_sideMenuHeader = view.findViewById<View>(R.id.sideMenuHeader) ?: throw NullPointerException("Missing required view with ID: ${(view.resources.getResourceName(R.id.sideMenuHeader))}")
        // The header view is handed to n1.b. Whatever that call returns becomes the last
        // constructor argument, and anything it throws ends invoke.
        val viewbinding_sideMenuHeader = n1.b(view_sideMenuHeader)
        // The constructor gets twenty-four positional arguments in its parameter order.
        // view_drawer fills both the first slot and the drawer slot, followed by each group's
        // result and each top-level view. Every value is non-null by this point, because any
        // failed lookup has already thrown. Adding or reordering a field means keeping this list
        // aligned with the constructor parameters.
        return FragmentMapBinding(view_drawer, viewbinding_banners,viewbinding_bookingBanner,view_btnAddScooter,view_btnFinishGroupRide,view_btnFinishRide,view_btnGroup,view_btnScan,view_drawer,view_inviteButton,view_logo,view_map,view_menuButton,view_myLocationButton,view_myLocationProgressBar,view_navigationView,view_recyclerNews,view_reloadButton,view_reloadProgressBar,view_reportIssueButton,viewbinding_rideBanner,viewbinding_scooterDetails,viewbinding_sideMenu,viewbinding_sideMenuHeader)
    }
}
