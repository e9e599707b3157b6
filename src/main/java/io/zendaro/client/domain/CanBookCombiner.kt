/*
 * Reduces seven inputs to one yes/no on whether a new booking is allowed, in the shape of an
 * RxJava seven-source combiner.
 */
package io.zendaro.client.domain

import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.models.Money
import io.reactivex.rxjava3.functions.Function7

internal object CanBookCombiner : Function7<
  @JvmSuppressWildcards Boolean,
  @JvmSuppressWildcards List<Booking>,
  @JvmSuppressWildcards Boolean,
  @JvmSuppressWildcards Boolean,
  @JvmSuppressWildcards Wallet,
  @JvmSuppressWildcards Boolean,
  @JvmSuppressWildcards Money,
  @JvmSuppressWildcards Boolean
> {
  override fun apply(
    appLocked: Boolean,
    bookings: List<Booking>,
    hasDebts: Boolean,
    hasPayableCard: Boolean,
    wallet: Wallet,
    hasFreeRide: Boolean,
    minBalanceToStart: Money,
  ) = when {
    // Branches are tried in order, so a lock, debts or the booking limit deny even when a card or
    // free ride exists.
    appLocked -> false
    hasDebts -> false
    // Two or more existing bookings deny; one booking falls through.
    bookings.size >= 2 -> false
    // A balance equal to the minimum is enough, e.g. 5 against 5 yields true.
    hasPayableCard || hasFreeRide || wallet.totalBalance >= minBalanceToStart.value -> true
    else -> false
  }
}
