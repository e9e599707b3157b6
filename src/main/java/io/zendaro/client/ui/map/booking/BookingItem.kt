/*
 * Shows each booking as a list row with a live countdown and a cancel button. ViewModelImpl turns
 * a Booking and the app-state, clock and cache streams into relays. Adapter binds those relays to
 * an ItemBookBinding row through a ViewHolder that owns the row's subscriptions. Clicks flow back
 * through unBookButtonClicks, which ViewModelImpl logs and re-exposes as unBookClicks carrying the
 * scooter id.
 */
package io.zendaro.client.ui.map.booking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.databinding.ItemBookBinding
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterId.Companion.mask
import io.zendaro.client.platform.AppService
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit

class BookingItem {

    class ViewModelImpl(
        booking: Booking,
        cache: BookingCache,
        service: AppService,
        facade: TimeFacade,
        formatter: Formatter,
        schedulers: AppSchedulers,
    ) : BaseViewModel(), BookingItemViewModel {

        override val bookingId: Long = booking.id.value
        override val scooterId: String = booking.scooter.id.mask()
        override val timeLeft = BehaviorRelay.create<String>()
        override val active = BehaviorRelay.create<Boolean>()

        override val unBookButtonClicks = PublishRelay.create<Unit>()
        /**
         * Each click is mapped to the id of this booking's scooter for outside subscribers.
         */
        val unBookClicks: Observable<ScooterId> = unBookButtonClicks.map { ScooterId(booking.scooter.id) }

        init {
            // switchMap drops the timer whenever the app leaves the foreground, so no ticks arrive
            // in the background; the zero initial delay refreshes the text as soon as the app
            // returns. takeWhile ends the whole chain once a full second has passed after expiry:
            // -0.4 s still truncates to 0 and is shown, while -1 s stops it. After that, app-state
            // changes no longer restart it, and timeLeft keeps its last value.
            service.observeAppState()
                .switchMap { state ->
                    // The time left ticks while the app is in the foreground.
                    when (state) {
                        AppService.AppState.Foreground -> Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.computationScheduler)
                        else -> Observable.never<Long>()
                    }
                }
                .map { booking.expireAt - facade.now() }
                .takeWhile { it.inWholeSeconds >= 0 }
                .map { formatter.formatDuration(it) }
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(timeLeft)
                .addTo(disposables)

            // Cancel buttons
            val unbooking = cache.unbookingScooter
                .map { it.toNullable()?.value == booking.scooter.id }
            ProgressComposite.Progress(unbooking)
            // active is true only while the cache's unbooking scooter equals this booking's
            // scooter; an empty cache value becomes null and gives false.
            unbooking
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(active)
                .addTo(disposables)
            unBookButtonClicks
                .subscribe { AppLog.logDebug("[MapBookings] Click 'UnBook' button (${booking.scooter.id})") }
                .addTo(disposables)
        }
    }

    class Adapter(
        private val inflater: LayoutInflater,
        private val lifecycleOwner: LifecycleOwner,
    ) : ListAdapter<BookingItemViewModel, ViewHolder>(DIFF_CALLBACK) {

        init {
            // Stable ids let RecyclerView match rows by bookingId across list updates.
            setHasStableIds(true)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            // Stops a recycled view from being updated by its former model.
            holder.disposables.clear()
        }

        override fun getItemId(position: Int): Long {
            return getItem(position).bookingId
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = getItem(position)
            // A holder can be rebound without being recycled first, so old subscriptions are
            // cleared here too; otherwise two models would write to the same row.
            holder.disposables.clear()
            with(holder.binding) {
                titleText.text = model.scooterId
                model.timeLeft.observeLambda(holder.owner) { authorText.setText(it) }.addTo(holder.disposables)
                // The row's loading state follows active, that is, whether this booking's scooter
                // is being unbooked.
                model.active.observe(holder.owner, holder.progressBinder.loadingRelay).addTo(holder.disposables)
                holder.progressBinder.bind(
                    owner = holder.owner,
                    button = coverImage,
                    progressBar = progressBar,
                    onClick = model.unBookButtonClicks
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                owner = lifecycleOwner,
                binding = ItemBookBinding.inflate(inflater, parent, false)
            )
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BookingItemViewModel>() {
                override fun areItemsTheSame(
                    old: BookingItemViewModel,
                    new: BookingItemViewModel
                ): Boolean {
                    // Items count as the same booking by bookingId, matching getItemId.
                    return old.bookingId == new.bookingId
                }

                override fun areContentsTheSame(
                    old: BookingItemViewModel,
                    new: BookingItemViewModel
                ): Boolean {
                    // Identity comparison means a freshly built model for the same booking counts
                    // as changed and is rebound to the new model's relays.
                    return old === new
                }
            }
        }
    }

    class ViewHolder(
        val owner: LifecycleOwner,
        val binding: ItemBookBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Reused across binds; it is cleared rather than disposed, so it keeps accepting new
         * subscriptions.
         */
        val disposables = CompositeDisposable()
        val progressBinder = ProgressButtonViewBinder()
    }
}
