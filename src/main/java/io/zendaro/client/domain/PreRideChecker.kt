/*
 * Decides which prompts to show before and after a vehicle is scanned by combining reactive
 * streams from caches, permissions, GPS settings, ride state and feature flags into one snapshot.
 * checkPreScan merges ten sources, casts them by position and derives flags for card, wallet,
 * low-balance, onboarding and cashback screens, while checkPostScan merges active-ride state with
 * the map filter mode. Location and notification streams are built once per Impl and reused both
 * by the public observe methods and by checkPreScan, and each change in them is reported to
 * analytics as a user property. Both check methods take only the first combined value, so every
 * source must emit at least once.
 */
package io.zendaro.client.domain

import com.jakewharton.rx3.replayingShare
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.Money
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

interface PreRideChecker {
    class Impl(
        private val userStorage: UserStorage,
        private val walletCache: WalletCache,
        private val userSettingsCache: UserSettingsCache,
        private val paymentCardCache: PaymentCardCache,
        private val promoCache: PromoCache,
        private val rideCache: RideCache,
        private val billCache: BillCache,
        private val featureFlagManager: FeatureFlagManager,
        private val rideManager: RideManager,
        private val mapFilterManager: MapFilterManager,
        permissionManager: PermissionManager,
        gpsSettings: GpsSettings,
        analytics: Analytics,
    ) : PreRideChecker {
        /**
         * True only when location permission is Granted and GPS is on. distinctUntilChanged stops
         * analytics from getting repeated values, and replayingShare lets all subscribers share
         * one upstream subscription, with late subscribers getting the last value at once.
         */
        private val locationAllowed: Observable<Boolean> =
            Observable.combineLatest(
                permissionManager.observeStatus(Permission.Location),
                gpsSettings.observeGpsEnabled(),
                BiFunction { permissionStatus, gpsEnabled ->
                    permissionStatus == PermissionStatus.Granted && gpsEnabled
                }
            )
            .distinctUntilChanged()
            .doOnNext {
                analytics.setUserProperty(Analytics.UserProperty.LocationAllowed, if (it) "Yes" else "No")
            }
            .replayingShare()

        /**
         * Unlike locationAllowed, this stream is not shared. Each subscriber, whether a caller of
         * observeNotificationsEnabled or each checkPreScan call, subscribes upstream separately
         * and runs its own analytics call on its first value.
         */
        private val notificationsEnabled: Observable<Boolean> =
            permissionManager.observeStatus(Permission.PostNotifications)
            .map { it == PermissionStatus.Granted }
            .distinctUntilChanged()
            .doOnNext {
                analytics.setUserProperty(Analytics.UserProperty.NotificationsAllowed, if (it) "Yes" else "No")
            }

        /**
         * For example, if there is no active ride, showPreRide is true and the warning is false.
         * If there is an active ride and the scooter's category differs from
         * mapFilterMode.category, showPreRideWarning is true and showPreRide is false. The
         * onboarding flags are read from userStorage when the first pair arrives. firstOrError
         * errors if the combined stream completes before both sources emit.
         */
        override fun checkPostScan(scooter: Scooter): Single<PostScanChecks> {
            return Observable.combineLatest(
                rideManager.hasActiveRide(),
                mapFilterManager.observeMode(),
                BiFunction { hasActiveRide, mapFilterMode ->
                    PostScanChecks(
                        scooter = scooter,
                        showStartRideScooterOnboarding =
                            scooter.isScooter() && !userStorage.isOnboardingRulesShown(),
                        showStartRideBikeOnboarding =
                            scooter.isBike() && !userStorage.isOnboardingStartRideBikeShown(),
                        showPreRide =
                            !hasActiveRide,
                        showPreRideWarning =
                            hasActiveRide && scooter.category != mapFilterMode.category
                    )
                }
            ).firstOrError()
        }

        override fun observeLocationAllowed(): Observable<Boolean> = locationAllowed

        override fun observeNotificationsEnabled(): Observable<Boolean> = notificationsEnabled

        override fun checkPreScan(scooterId: String?, groupRide: Boolean): Single<PreScanChecks> {
            // The order of this list must match the index casts below. Reordering or inserting a
            // source shifts the indices and makes the casts throw ClassCastException.
            return Observable.combineLatest(
                listOf(
                    walletCache.walletRelay,
                    paymentCardCache.hasPayableCard(),
                    promoCache.hasFreeRide,
                    userSettingsCache.startRideMinBalance,
                    featureFlagManager.isNeverEnabled,
                    featureFlagManager.isFirstRideCashback,
                    rideCache.rideCount,
                    locationAllowed,
                    notificationsEnabled,
                    billCache.hasDebts
                )
            ) { values ->
                    val wallet = values[0] as Wallet
                    val hasPayableCard = values[1] as Boolean
                    val hasFreeRide = values[2] as Boolean
                    val minBalance = (values[3] as Money).value
                    val isWalletTopUp = values[4] as Boolean
                    val isFirstRideCashback = values[5] as Boolean
                    val rideCount = values[6] as Int
                    val locationAllowed = values[7] as Boolean
                    val notificationsAllowed = values[8] as Boolean
                    val showUnpaidBill = values[9] as Boolean

                    // Applies only to group rides. For example, with totalBalance 50 and
                    // minBalance 100, no free ride, and a payable card but autoReload off, the
                    // result is true.
                    val showLowWalletBalance =
                        groupRide &&
                            !hasFreeRide &&
                            (!hasPayableCard || !wallet.autoReload) &&
                            wallet.totalBalance < minBalance

                    // showAddCard and showAddWallet share every condition except the values[4]
                    // flag, so at most one of them is true, and only for solo rides.
                    val showAddCard =
                        !groupRide &&
                            !hasFreeRide &&
                            !hasPayableCard &&
                            wallet.totalBalance < minBalance &&
                            !isWalletTopUp

                    val showAddWallet =
                        !groupRide &&
                            !hasFreeRide &&
                            !hasPayableCard &&
                            wallet.totalBalance < minBalance &&
                            isWalletTopUp

                    val showGroupRideOnboarding =
                        groupRide && !userStorage.isOnboardingGroupRulesShown()

                    // Applies only to a solo rider whose cached ride count is exactly zero.
                    val showFirstRideCashback =
                        !groupRide && isFirstRideCashback && rideCount == 0

                    // Arguments are positional. showAddCard fills openAddCard and showAddWallet
                    // fills openWallet. The permission flags are inverted so that the result says
                    // what is missing.
                    PreScanChecks(
                        scooterId,
                        groupRide,
                        showAddCard,
                        showAddWallet,
                        !locationAllowed,
                        !notificationsAllowed,
                        showUnpaidBill,
                        showLowWalletBalance,
                        showGroupRideOnboarding,
                        showFirstRideCashback
                    )
            }
            .firstOrError()
        }

        data class PostScanChecks(
            val scooter: Scooter,
            val showStartRideScooterOnboarding: Boolean,
            val showStartRideBikeOnboarding: Boolean,
            val showPreRide: Boolean,
            val showPreRideWarning: Boolean
        )

        /**
         * The field order must match the positional constructor call in checkPreScan, since the
         * neighbouring Boolean fields would silently swap if reordered.
         */
        data class PreScanChecks(
            val scooterId: String?,
            val groupRide: Boolean,
            val openAddCard: Boolean,
            val openWallet: Boolean,
            val showNoLocation: Boolean,
            val showNoNotifications: Boolean,
            val showUnpaidBill: Boolean,
            val showLowWalletBalance: Boolean,
            val showGroupRideOnboarding: Boolean,
            val showFirstRideCashback: Boolean
        )
    }

    fun checkPostScan(scooter: Scooter): Single<Impl.PostScanChecks>
    fun observeLocationAllowed(): Observable<Boolean>
    fun observeNotificationsEnabled(): Observable<Boolean>
    /**
     * scooterId may be null and is passed through unchanged into the result.
     */
    fun checkPreScan(scooterId: String?, groupRide: Boolean): Single<Impl.PreScanChecks>
}
