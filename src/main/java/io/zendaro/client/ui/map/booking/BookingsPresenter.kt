/*
 * Drives the map's booking card from the cached bookings stream. Each subscription maps the list
 * to one piece of view state, moves to the main thread, pushes the result to the view, and is
 * disposed with the view model. Unbook clicks from the current item view models leave through
 * scooterSelections.
 */
package io.zendaro.client.ui.map.booking

import by.symezo.scooters.R
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.helpers.scooterIconRes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

class BookingsPresenter(
    viewState: BookingsView,
    cache: BookingCache,
    schedulers: AppSchedulers,
    service: AppService,
    provider: ResourceProvider,
    formatter: Formatter,
    facade: TimeFacade,
) : BaseViewModel() {

    /**
     * Emits each ScooterId that a current item's unBookClicks fires.
     */
    val scooterSelections = PublishRelay.create<ScooterId>()

    init {

        cache.bookings
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setCardVisible)
            .addTo(disposables)

        // Empty lists are dropped, so the icon keeps the first booking's last value while the card
        // is hidden.
        cache.bookings
            .filter { it.isNotEmpty() }
            .map { it[0].scooter.scooterIconRes() }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setIconResource)
            .addTo(disposables)

        // replayingShare makes both subscribers below share one upstream, so item view models are
        // built once per list and a late subscriber still gets the latest list.
        val bookings = cache
            .bookings
            .toAdapterItems(
                create = { booking ->
                    BookingItem.ViewModelImpl(booking, cache, service, facade, formatter, schedulers)
                },
                dataKeyOf = { booking -> booking.id.value.toString() },
                itemKeyOf = { item -> item.bookingId.toString() },
            )
            .replayingShare()

        bookings.observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showBookings)
            .addTo(disposables)

        // Formats with the booking count and a fixed 2; for example, one booking gives the
        // arguments 1 and 2.
        cache
            .bookings
            .filter { it.isNotEmpty() }
            .map { provider.getFormattedString(R.string.booking_status, it.size, 2) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showStatusText)
            .addTo(disposables)

        // switchMap drops the previous list's clicks when a new list arrives.
        bookings
            .switchMap { viewModels ->
                Observable.merge(viewModels.map { it.unBookClicks })
            }
            .subscribe(scooterSelections)
            .addTo(disposables)

    }
}
