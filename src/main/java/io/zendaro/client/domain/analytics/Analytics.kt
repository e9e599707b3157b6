/*
 * Sets out the analytics vocabulary as enums, each constant carrying the key string beside its
 * name. Impl forwards each of the four calls to every non-null tracker, in the order they were
 * passed. At construction it also subscribes to the user, payment-card and permission streams.
 * Their changes become user id and property updates, so those properties follow app state without
 * callers. The subscriptions are added to the given CompositeDisposable, and disposing it ends
 * them.
 */
package io.zendaro.client.domain.analytics

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus

/**
 * Product analytics: events with parameters and properties of the user. Impl hands every call to
 * each tracker (Amplitude, Firebase on Google devices, Adjust, the log).
 */
interface Analytics {
    fun setUserId(userId: String?)
    fun trackEvent(event: Event, vararg payload: Pair<Param, Any>)
    fun incrementUserProperty(property: UserProperty, value: Int)
    fun setUserProperty(property: UserProperty, value: Any)

    /**
     * The order is read by AdjustTracker.
     */
    enum class Event(val key: String) {
        // Inserting or reordering constants shifts the ordinal of every later one.
        ScreenOpened("Screen opened"),
        PhoneEntered("Phone entered"),
        Registered("Registered"),
        ScooterClicked("Scooter clicked"),
        RideStarted("Ride started"),
        RideFinished("Ride finished"),
        BookedRideStarted("Booked ride started"),
        ScooterBooked("Scooter booked"),
        BookingCancelled("Booking cancelled"),
        ScanQrClicked("Scan QR clicked"),
        AddScooterClicked("Add scooter clicked"),
        GroupRideClicked("Group ride clicked"),
        FinishRideClicked("Finish ride clicked"),
        UploadPhotoClicked("Upload photo clicked"),
        AddCardClicked("Add card clicked"),
        CardNotAdded("Card not added"),
        WalletToppedUp("Wallet topped up"),
        TopUpCodeAdded("Top up code added"),
        UnpaidBillsPaid("Unpaid bills paid"),
        CertificateAdded("Certificate added"),
        InviteCodeShared("Invite code shared"),
        BannerClicked("Banner clicked"),
        WebBannerOpened("Web banner opened"),
        WebBannerClicked("Web banner clicked"),
        RadarStarted("Radar started"),
        RadarStopped("Radar stopped"),
        SendReportClicked("Send report clicked"),
        Launch("Launch"),
        FirstLaunch("First launch"),
        CardAdded("Card added"),
        CodeEntered("Code entered"),
    }

    enum class Param(val key: String) {
        Screen("Screen"),
        Type("Type"),
        Name("Name"),
        Value("Value"),
        Currency("Currency"),
        Price("Price"),
        Duration("Duration"),
        Distance("Distance"),
        Reason("Reason"),
        Error("Error"),
        Banner("Banner"),
        Location("Location"),
        InRide("In ride"),
        AutoBook("Auto book"),
        AutoReload("Auto reload"),
    }

    enum class UserProperty(val key: String) {
        Registered("Registered"),
        City("City"),
        Cards("Cards"),
        Rides("Rides"),
        SingleRides("Single rides"),
        GroupRides("Group rides"),
        RideDuration("Ride duration"),
        LocationAllowed("Location allowed"),
        NotificationsAllowed("Notifications allowed"),
    }

    /**
     * Construction has side effects: init subscribes to the caches and PermissionManager before
     * the constructor returns, so they are in use from that moment.
     */
    class Impl(
        disposables: CompositeDisposable,
        userCache: UserCache,
        paymentCardCache: PaymentCardCache,
        permissionManager: PermissionManager,
        vararg trackers: Analytics?,
    ) : Analytics {

        // A tracker the device can't serve is passed as null.
        private val trackers = trackers.filterNotNull()

        init {
            // distinctUntilChanged comes after the mapping, so a new user object with the same
            // mapped id doesn't call setUserId again.
            userCache.user
                .map(UserIdMapper)
                .distinctUntilChanged()
                .subscribe(::setUserId)
                .addTo(disposables)
            // switchMap drops the city lookup of the previous user when a newer user arrives, so a
            // late result can't overwrite the newer city.
            userCache.user
                .switchMap(CityNameMapper)
                .distinctUntilChanged()
                .subscribe { setUserProperty(UserProperty.City, it) }
                .addTo(disposables)
            // Cards is set to the mapped count only when the count changes.
            paymentCardCache.cardRelay()
                .map(CardCountMapper)
                .distinctUntilChanged()
                .subscribe { setUserProperty(UserProperty.Cards, it) }
                .addTo(disposables)
            // Any status other than Granted counts as false; distinctUntilChanged keeps a repeated
            // boolean, such as Denied followed by another non-granted status, from reaching the
            // trackers again.
            permissionManager.observeStatus(Permission.Location)
                .map { it == PermissionStatus.Granted }
                .distinctUntilChanged()
                .subscribe { setUserProperty(UserProperty.LocationAllowed, it) }
                .addTo(disposables)
            // The same rule as for location, for the notification permission.
            permissionManager.observeStatus(Permission.PostNotifications)
                .map { it == PermissionStatus.Granted }
                .distinctUntilChanged()
                .subscribe { setUserProperty(UserProperty.NotificationsAllowed, it) }
                .addTo(disposables)
        }

        /**
         * If one tracker throws, forEach stops and the trackers after it miss the call.
         */
        override fun setUserId(userId: String?) = trackers.forEach { it.setUserId(userId) }

        /**
         * The payload array is spread back into a vararg for each tracker.
         */
        override fun trackEvent(event: Event, vararg payload: Pair<Param, Any>) =
            trackers.forEach { it.trackEvent(event, *payload) }

        override fun incrementUserProperty(property: UserProperty, value: Int) =
            trackers.forEach { it.incrementUserProperty(property, value) }

        override fun setUserProperty(property: UserProperty, value: Any) =
            trackers.forEach { it.setUserProperty(property, value) }
    }
}
