/*
 * Feeds a RecyclerView with the user's payment cards, followed by an add-card tile whenever adding
 * a card is allowed. Three Rx streams are observed on the main thread: debts, an active ride and
 * add-card permission. Each emission stores a flag and redraws every row, because the flags decide
 * the tile and which delete buttons show. Taps on a card, its delete button or the tile are pushed
 * into relays supplied by the caller. The caller sets cards and disposes disposables.
 */
package io.zendaro.client.ui.payment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemPaymentCardBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.cache.BillCache
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign

class PaymentCardsAdapter(
    private val inflater: LayoutInflater,
    rideManager: RideManager,
    billCache: BillCache,
    schedulers: AppSchedulers,
    canAddPaymentCard: Observable<Boolean>,
    onAddCardClick: PublishRelay<Unit>,
    onRemoveCardClick: PublishRelay<PaymentCard>,
    onItemClick: PublishRelay<PaymentCard>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // Item ids come from getItemId. RecyclerView only allows this switch while no observer is
        // registered, which is why it runs in the constructor.
        setHasStableIds(true)
    }

    /**
     * The relays are kept only as Consumer, so the adapter can push clicks into them but not
     * subscribe to them.
     */
    private val addCardClicks: Consumer<Unit> = onAddCardClick
    private val removeCardClicks: Consumer<PaymentCard> = onRemoveCardClick
    private val itemClicks: Consumer<PaymentCard> = onItemClick
    /**
     * Holds the three subscriptions made below; each one keeps a reference to this adapter until
     * disposed.
     */
    val disposables = CompositeDisposable()

    var cards: List<PaymentCard> = emptyList()
    private var rideInProgress = false
    /**
     * Starts true, so the add-card tile is counted before the permission stream first emits.
     */
    private var canAddCard: Boolean = true
    private var billBusy = false

    init {
        // Every subscription switches to the main thread because the flags are read during binding
        // and the adapter must be notified on that thread.
        disposables += billCache.hasDebts
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                billBusy = it
                refresh()
            }

        disposables += rideManager.hasActiveRide()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                rideInProgress = it
                refresh()
            }
        disposables += canAddPaymentCard
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                // This flag changes the item count as well as the view types, so only a full
                // refresh keeps positions consistent.
                canAddCard = it
                refresh()
            }
    }

    /**
     * The tile can only sit right after the last card: with 3 cards and the tile allowed,
     * positions 0 to 2 are cards and 3 is the tile.
     */
    override fun getItemViewType(position: Int): Int = if (canAddCard && position == cards.size) {
        VIEW_TYPE_ADD_CARD
    } else {
        VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_ITEM -> {
                ItemViewHolder(ItemPaymentCardBinding.inflate(inflater, parent, false))
            }

            VIEW_TYPE_ADD_CARD -> {
                // The tile has no binding step, so its click listener is attached once here.
                AddCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_payment_card, parent, false))
                    .apply { itemView.setOnClickListener { addCardClicks.accept(Unit) } }
            }

            else -> throw UnsupportedOperationException("Should never happen")
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size + if (canAddCard) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tile position has no card, so binding stops here and the tile keeps the listener set
        // at creation.
        val card = cards.getOrNull(position) ?: return

        fun bindRegularCard(item: ItemViewHolder) {
            val isDefault = card.isMain
            with (item.binding) {
                // Listeners are set on every bind because holders are recycled and would otherwise
                // report the previous card.
                root.setOnClickListener { itemClicks.accept(card) }
                cardDelete.setOnClickListener { removeCardClicks.accept(card) }

                // Only the default card shows the selected state, and only once it is verified.
                root.isSelected = card.isVerified && isDefault
                root.isActivated = card.isExpired()

                tvCardTitle.text = card.displayName
                tvText.text =
                    item.itemView.resources.getString(R.string.card_number_hidden, card.last4)
                tvExpired.setVisible(card.isExpired())
                googlePayText.setVisible(card.provider== PaymentCard.Provider.GooglePay)
                ivIcon.setImageResource(card.iconRes)

                // A default card cannot be deleted during an active ride or while debts exist. A
                // verified card that is not the default can be deleted whenever it has not
                // expired.
                cardDelete.setVisible(!card.isExpired() && card.isVerified &&
                        (!isDefault || (!rideInProgress && !billBusy)))

                // A card still waiting for verification shows a running animation.
                cardDefault.setVisible(!card.isVerified && !card.isExpired())
                // Verified cards hide the animation view and pause it, so a holder recycled from a
                // pending card stops animating.
                if (card.isVerified) {
                    cardDefault.pauseAnimation()
                } else {
                    cardDefault.playAnimation()
                }
            }
        }

        // The cast holds because every position past the cards list returned early above.
        bindRegularCard(holder as ItemViewHolder)
    }

    /**
     * A null token or stamp counts as 0. For example, a null token and a stamp hashing to 7 give 7.
     * The tile position also yields 0.
     */
    override fun getItemId(position: Int): Long = cards.getOrNull(position)?.let { card ->
        31L * (card.masterpassToken?.hashCode() ?: 0) + (card.stamp?.hashCode() ?: 0)
    } ?: 0

    inner class AddCardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class ItemViewHolder(val binding: ItemPaymentCardBinding)
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ADD_CARD = 2
    }

}
