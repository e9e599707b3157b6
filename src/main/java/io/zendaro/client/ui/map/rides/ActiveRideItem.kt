/*
 * Shows the rides in progress as RecyclerView rows, one ActiveRideItemViewModel per ride.
 * ViewModelImpl turns a Ride into relays: battery text, text colour and icon come from scooter
 * cache updates, an activated flag comes from the selected scooter, and two PublishRelays receive
 * row and stop-button clicks. The Adapter picks the single-ride layout when the list holds exactly
 * one item and the list layout otherwise. On bind it subscribes the views to the relays and pushes
 * clicks back into them, keeping every subscription in a per-holder CompositeDisposable that is
 * cleared on rebind and on recycle. Callers get the clicked Ride back through
 * observeRideSelections and observeRideUpdates.
 */
package io.zendaro.client.ui.map.rides

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemActiveRideBinding
import by.symezo.scooters.databinding.ItemActiveRideSingleBinding
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.setTextColorRes
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterId.Companion.mask
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.helpers.ColorHelper
import io.zendaro.client.ui.helpers.IconHelper
import io.zendaro.client.ui.helpers.scooterTextRes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

object ActiveRideItem {

    class Adapter(
        private val inflater: LayoutInflater,
        private val lifecycleOwner: LifecycleOwner
    ) : ListAdapter<ActiveRideItemViewModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        init {
            // Stable ids come from timestamp, which is the ride id, so two rides with the same
            // id would collide.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            // timestamp is the ride id, so this is the same key DIFF_CALLBACK matches on.
            return getItem(position).timestamp
        }

        // A lone ride gets the single-ride layout, several rides get the list layout
        override fun getItemViewType(position: Int): Int {
            // The type depends on the list size, not on the item. For example, with one ride the
            // row is TYPE_SINGLE. When a second ride arrives, both positions become TYPE_RIDE, so
            // the existing row is shown again in a holder of the list layout.
            return if (itemCount == 1) TYPE_SINGLE else TYPE_RIDE
        }

        /**
         * Clearing stops a recycled view from receiving updates from the view model it showed
         * before. Any other holder type throws.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is SingleRideViewHolder) {
                holder.disposables.clear()
            } else if (holder is RideViewHolder) {
                holder.disposables.clear()
            } else {
                throw UnsupportedOperationException("Should never happen")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                TYPE_SINGLE -> {
                    holder as SingleRideViewHolder
                    val disposable = holder.disposables
                    val data = getItem(position)
                    // Clearing first drops the subscriptions from whatever item this reused holder
                    // showed before. Without it, old relays would keep writing into the same
                    // views.
                    disposable.clear()

                    with(holder.binding) {
                        val textView = titleText
                        // count holds a string resource id and label holds the masked scooter id,
                        // so both are fixed per view model.
                        scooterText.setText(data.count)
                        timerText.setText(data.label)

                        // The relays are BehaviorRelays, so a new subscription receives the latest
                        // value at once and the row is filled without waiting for the next cache
                        // update.
                        data.progressRelay.observeLambda(holder.owner) {
                            textView.text = it
                        }.addTo(disposable)
                        data.stateRelay.observeLambda(holder.owner) {
                            textView.setTextColorRes(it)
                        }.addTo(disposable)
                        data.selectedRelay.observeLambda(holder.owner) {
                            icon.setImageResource(it)
                        }.addTo(disposable)
                    }
                }
                TYPE_RIDE -> {
                    holder as RideViewHolder
                    val disposable = holder.disposables
                    val data = getItem(position)
                    disposable.clear()

                    with(holder.binding) {
                        val textView = titleText
                        // position holds the status drawable chosen from the scooter status when
                        // the view model was built.
                        statusIcon.setImageResource(data.position)
                        timerText.setText(data.label)
                        data.progressRelay.observeLambda(holder.owner) {
                            textView.text = it
                        }.addTo(disposable)
                        data.stateRelay.observeLambda(holder.owner) {
                            textView.setTextColorRes(it)
                        }.addTo(disposable)
                        data.selectedRelay.observeLambda(holder.owner) {
                            icon.setImageResource(it)
                        }.addTo(disposable)
                        // The activated state lets the layout style the row of the selected
                        // scooter differently.
                        data.visibilityRelay.observeLambda(holder.owner) {
                            root.isActivated = it
                        }.addTo(disposable)

                        // Clicks go straight into the view model's PublishRelays. Because these
                        // subscriptions sit in the holder's disposables, a reused row stops
                        // reporting clicks for its previous ride. Only this layout forwards
                        // clicks.
                        root.clicks().subscribe(data.actionRelay).addTo(disposable)
                        stopButton.clicks().subscribe(data.tapRelay).addTo(disposable)
                    }
                }
                else -> throw UnsupportedOperationException("Should never happen")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_SINGLE -> {
                    val view = inflater.inflate(R.layout.item_active_ride_single, parent, false)
                    SingleRideViewHolder(
                        lifecycleOwner,
                        ItemActiveRideSingleBinding.bind(view)
                    )
                }
                TYPE_RIDE -> {
                    val view = inflater.inflate(R.layout.item_active_ride, parent, false)
                    RideViewHolder(
                        lifecycleOwner,
                        ItemActiveRideBinding.bind(view)
                    )
                }
                else -> throw UnsupportedOperationException("Should never happen")
            }
        }

        companion object {
            /**
             * View type constants returned by getItemViewType and matched in onCreateViewHolder
             * and onBindViewHolder.
             */
            const val TYPE_SINGLE = 1
            const val TYPE_RIDE = 2

            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ActiveRideItemViewModel>() {
                override fun areItemsTheSame(
                    old: ActiveRideItemViewModel,
                    new: ActiveRideItemViewModel
                ): Boolean {
                    // Two view models are the same item when their ride ids match.
                    return old.timestamp == new.timestamp
                }

                override fun areContentsTheSame(
                    old: ActiveRideItemViewModel,
                    new: ActiveRideItemViewModel
                ): Boolean {
                    // Contents match only for the very same object, so a new view model for the
                    // same ride always counts as changed and triggers a rebind.
                    return old === new
                }
            }
        }
    }

    class RideViewHolder(
        val owner: LifecycleOwner,
        val binding: ItemActiveRideBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds this holder's view subscriptions. clear() disposes them but leaves the container
         * usable for the next bind.
         */
        val disposables = CompositeDisposable()
    }

    class SingleRideViewHolder(
        val owner: LifecycleOwner,
        val binding: ItemActiveRideSingleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val disposables = CompositeDisposable()
    }

    class ViewModelImpl(
        ride: Ride,
        scooterSelector: ScooterSelector,
        scooterCache: ScooterCache,
        resProvider: ResourceProvider,
        appSchedulers: AppSchedulers
    ) : BaseViewModel(), ActiveRideItemViewModel {
        /**
         * These values are read once from the Ride passed in and do not change for the life of the
         * view model.
         */
        private val rideId = ride.id
        private val titleResId = ride.scooter.scooterTextRes()
        private val scooterId = ride.scooter.id.mask()
        private val iconRes = when(ride.scooter.status) {
            Scooter.Status.Allowed -> R.drawable.ic_lcd_allowed
            Scooter.Status.Locked -> R.drawable.ic_lcd_resting
            // A vehicle in a ride is allowed or locked; any other status shows it at rest.
            else -> R.drawable.ic_lcd_resting
        }

        /**
         * The view-state relays hold the latest value for rows that bind later.
         */
        private val textRelay = BehaviorRelay.create<String>()
        private val textColorRelay = BehaviorRelay.create<Int>()
        private val iconRelay = BehaviorRelay.create<Int>()
        private val activatedRelay = BehaviorRelay.create<Boolean>()

        /**
         * The click relays deliver only to current subscribers, so nothing is replayed to a later
         * subscriber.
         */
        private val itemClickRelay = PublishRelay.create<Unit>()
        private val finishRideRelay = PublishRelay.create<Unit>()

        /**
         * Each click is mapped to the Ride captured at construction, so callers get the ride
         * itself rather than Unit.
         */
        private val itemClicks = itemClickRelay.map { ride }
        private val finishRideClicks = finishRideRelay.map { ride }

        init {
            // Three separate subscriptions read the same cached scooter. filterSome drops empty
            // results, so while the scooter is missing from the cache the relays keep their last
            // value or stay empty.
            scooterCache.findById(ScooterId(ride.scooter.id))
                .filterSome()
                .map {
                    resProvider.getFormattedString(
                        R.string.map_details_battery_fmt,
                        it.batteryLevel.toInt()
                    )
                }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe(textRelay)
                .addTo(disposables)
            scooterCache.findById(ScooterId(ride.scooter.id))
                .filterSome()
                .map {
                    ColorHelper.batteryColorRes(it.batteryLevel.toInt())
                }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe(textColorRelay)
                .addTo(disposables)
            scooterCache.findById(ScooterId(ride.scooter.id))
                .filterSome()
                .map {
                    IconHelper.batteryIconRes(it.batteryLevel.toInt())
                }
                .observeOn(appSchedulers.mainThreadScheduler)
                .subscribe(iconRelay)
                .addTo(disposables)

            // Highlight the item while its scooter is the selected one
            scooterSelector.selectedScooter
                .map{ it.toNullable()?.id == ride.scooter.id}
                .subscribe(activatedRelay)
                .addTo(disposables)

            // These subscriptions only log clicks. Like the cache subscriptions, they live in the
            // BaseViewModel disposables.
            itemClickRelay.subscribe {
                AppLog.logDebug("[ActiveRides] Click ride item (${ride.scooter.id})")
            }.addTo(disposables)
            finishRideRelay.subscribe {
                AppLog.logDebug("[ActiveRides] Click 'Finish Ride' button (${ride.scooter.id})")
            }.addTo(disposables)
        }

        /**
         * The interface members below expose the private relays and precomputed values under the
         * names the adapter binds to.
         */
        override val progressRelay: BehaviorRelay<String>
            get() = textRelay

        override val count: Int
            get() = titleResId

        override val stateRelay: BehaviorRelay<Int>
            get() = textColorRelay

        override val selectedRelay: BehaviorRelay<Int>
            get() = iconRelay

        override val visibilityRelay: BehaviorRelay<Boolean>
            get() = activatedRelay

        override val actionRelay: PublishRelay<Unit>
            get() = itemClickRelay

        override val tapRelay: PublishRelay<Unit>
            get() = finishRideRelay

        /**
         * The ride id doubles as the adapter's stable id and the DiffUtil identity key.
         */
        override val timestamp: Long
            get() = rideId.value

        override val label: String
            get() = scooterId

        override val position: Int
            get() = iconRes

        /**
         * Emits the ride each time its stop button is clicked.
         */
        override fun observeRideUpdates(): Observable<Ride> {
            return finishRideClicks
        }

        /**
         * Emits the ride each time its row is clicked.
         */
        override fun observeRideSelections(): Observable<Ride> {
            return itemClicks
        }
    }
}
