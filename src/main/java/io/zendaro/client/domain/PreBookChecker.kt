/*
 * Decides whether one scooter may be booked or unbooked by joining cached account state with
 * current bookings and active rides. Impl builds one combined stream from seven cache sources,
 * reduced by CanBookCombiner. observeCanBook returns that stream as is. check joins it with
 * bookings and active rides and keeps only the first joined result.
 */
package io.zendaro.client.domain

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface PreBookChecker {
  fun check(scooter: Scooter): Single<PreBookChecks>
  fun observeCanBook(): Observable<Boolean>

  data class PreBookChecks(
    val scooter: Scooter,
    val canBook: Boolean,
    val canUnBook: Boolean,
  )

  class Impl(
    private val bookingCache: BookingCache,
    private val rideManager: RideManager,
    billCache: BillCache,
    paymentCardCache: PaymentCardCache,
    walletCache: WalletCache,
    userSettingsCache: UserSettingsCache,
    promoCache: PromoCache,
    featureFlagManager: FeatureFlagManager,
  ) : PreBookChecker {

    // combineLatest emits nothing until each of the seven sources has emitted once, and then
    // re-runs CanBookCombiner on every later change.
    private val canBookFlow = Observable.combineLatest(
      featureFlagManager.isAppLocked,
      bookingCache.bookings,
      billCache.hasDebts,
      paymentCardCache.hasPayableCard(),
      walletCache.walletRelay,
      promoCache.hasFreeRide,
      userSettingsCache.startRideMinBalance,
      CanBookCombiner,
    )

    override fun check(scooter: Scooter): Single<PreBookChecks> {
      val bookingsFlow = bookingCache.bookings
      val activeRidesFlow = rideManager.activeRides()
      // firstOrError ends the Single on the first joined value, or errors if a source completes
      // before all three have emitted.
      return Observable.combineLatest(
        canBookFlow,
        bookingsFlow,
        activeRidesFlow,
      ) { canBook, bookings, activeRides ->
        val bookedHere = bookings.any { it.scooter.id == scooter.id }
        // A scooter the user already booked can't be booked again; otherwise general permission
        // counts only if no active ride uses this scooter.
        val canBook = when {
          bookedHere -> false
          canBook -> !activeRides.any { it.scooter.id == scooter.id }
          else -> false
        }
        // Same test as bookedHere, so canBook and canUnBook are never both true.
        val canUnBook = bookings.any { it.scooter.id == scooter.id }
        PreBookChecks(
          scooter = scooter,
          canBook = canBook,
          canUnBook = canUnBook,
        )
      }.firstOrError()
    }

    override fun observeCanBook(): Observable<Boolean> = canBookFlow
  }
}
