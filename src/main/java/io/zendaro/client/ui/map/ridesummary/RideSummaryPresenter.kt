/*
 * Drives the ride-finished screen. On first attach it reads the last finished rides once. If there
 * are none it sends the view back to the map; otherwise it sorts them by end time and derives the
 * banner, texts, a cost breakdown, totals, cashback and visibility flags, pushing each to the view
 * on the main thread. One cached Maybe of the sorted rides feeds every derivation, so the list is
 * built once and shared. Click relays from the view are wired in the same method to navigation,
 * logging and analytics, and every subscription joins the presenter's disposables.
 */
package io.zendaro.client.ui.map.ridesummary

import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.RideOrderManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.models.RideId
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import java.math.BigDecimal
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import moxy.InjectViewState

/**
 * Moxy calls onFirstViewAttach once per presenter instance, so every stream below is built once,
 * not on each view reattach.
 */
@InjectViewState
class RideSummaryPresenter(
    private val rideCache: RideCache,
    private val rideManager: RideManager,
    private val rideOrderManager: RideOrderManager,
    private val userStorage: UserStorage,
    private val analytics: Analytics,
    private val formatter: Formatter,
    private val timeFacade: TimeFacade,
    private val appSchedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider
) : BasePresenter<RideSummaryView>() {

    /**
     * One row of the ride list. scooterId also carries label text for insurance and pause rows,
     * duration is empty on insurance rows, and link is set only on insurance rows whose link is
     * non-empty.
     */
    data class RideListItem(
        val scooterId: String,
        val duration: String,
        val price: String,
        val link: String?
    )

    /**
     * PublishRelay drops values that arrive with no subscriber, so clicks only take effect once
     * onFirstViewAttach has subscribed to these relays.
     */
    val proceedClicks: PublishRelay<Unit> = PublishRelay.create<Unit>()
    /**
     * Has three subscribers below: a debug log, openInvite and a banner analytics event.
     */
    val footerClicks: PublishRelay<Unit> = PublishRelay.create<Unit>()
    /**
     * Carries the URL of a tapped insurance row; its only subscriber opens it as a web link.
     */
    val linkClicks: PublishRelay<String> = PublishRelay.create<String>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[RideSummary] Opened")

        /**
         * The action runs when the disposables container is disposed, so the "Closed" log marks
         * the end of every subscription added here.
         */
        disposables += Disposable.fromAction {
            AppLog.logDebug("[RideSummary] Closed")
        }
        disposables += proceedClicks.subscribe {
            AppLog.logDebug("[RideSummary] Click 'Proceed' button")
        }
        disposables += footerClicks.subscribe {
            AppLog.logDebug("[RideSummary] Click 'Invite' footer")
        }

        // [observing]
        // If we don't have finished ride - go to map
        rideManager.lastFinishedRides()
            .firstOrError()
            .filter { it.isEmpty() }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe {
                // firstOrError takes only the current list, and the filter passes only an empty
                // one, so this branch and the lastRides chains below (which pass only non-empty
                // lists) never both produce output.
                AppLog.recordMessage("[RideSummary] No finished rides")
                viewState.goBackToMap()
            }
            .addTo(disposables)

        // Observe last rides
        val lastRides = rideManager.lastFinishedRides()
            .map { it.sortedBy { ride -> ride.endTime } }
            .firstOrError()
            .filter { it.isNotEmpty() }
            .cache()
        /**
         * Flattens the pauses of every ride in end-time order; rides with 2 and 1 pauses give 3
         * entries. It is cached so the zip below reuses the result.
         */
        val lastPauses = lastRides
            .map { rides -> rides.map { it.pauses }.fold(emptyList<RidePause>()) { acc, next -> acc + next } }
            .cache()
        /**
         * The currency comes only from the earliest-ended ride's order. It is wrapped in an
         * Optional because a Maybe cannot carry null; a missing order reaches formatPrice as null.
         */
        val lastRideCurrency = lastRides
            .map { rides -> rides.first().rideOrder?.currency.toOptional() }
            .cache()

        // Select banner based on ride state
        lastRides
            .map {
                // The first matching branch wins, and every test except the size check looks only
                // at the earliest-ended ride. For example, two non-electric rides with no bonus
                // fall through to the finish-line banner.
                when {
                    it[0].scooter.isElectric() -> R.drawable.im_banner_ride_finish_standard
                    it[0].bonus != null -> R.drawable.im_banner_ride_finish_issue
                    it.size == 1 -> R.drawable.im_banner_ride_finish_congratulations
                    else -> R.drawable.im_banner_ride_finish_line
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showImage)
            .addTo(disposables)

        lastRides
            .map {
                when {
                    // The bonus of the earliest ride picks the title. Only the defect case
                    // inspects every ride's scooter, and an all-damaged list is checked before an
                    // all-electric one.
                    it[0].bonus == Ride.Bonus.ShortRideBonus -> R.string.ride_finish_title_issue
                    it[0].bonus == Ride.Bonus.ScooterDefectBonus -> when {
                        it.all { ride -> ride.scooter.isDamaged() } -> 2132083021
                        it.all { ride -> ride.scooter.isElectric() } -> R.string.ride_finish_title_issue_normal
                        else -> R.string.ride_finish_title_issue_damaged
                    }
                    it[0].bonus == Ride.Bonus.LowBatteryBonus -> R.string.ride_finish_title_deactivated
                    else -> if (it.size == 1) R.string.ride_finish_title_congratulations else R.string.ride_finish_title_default
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showTitle)
            .addTo(disposables)

        lastRides
            .map {
                when {
                    // Any bonus other than the three listed gives the no_word message.
                    it[0].bonus == Ride.Bonus.ShortRideBonus -> R.string.ride_finish_message_issue
                    it[0].bonus == Ride.Bonus.ScooterDefectBonus -> 2132083006
                    it[0].bonus == Ride.Bonus.LowBatteryBonus -> when {
                        it.all { ride -> ride.scooter.isDamaged() } -> R.string.ride_finish_message_low_battery_damaged
                        it.all { ride -> ride.scooter.isElectric() } -> R.string.ride_finish_message_low_battery_normal
                        else -> R.string.ride_finish_message_low_battery_motor
                    }
                    else -> R.string.no_word
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showMessage)
            .addTo(disposables)

        lastRides
            .map {
                when {
                    // The low-battery and default cases both give no_word, so only short-ride and
                    // defect bonuses have footer text. This matches the visibility rule set
                    // further down.
                    it[0].bonus == Ride.Bonus.ShortRideBonus -> R.string.ride_finish_footer_message_issue
                    it[0].bonus == Ride.Bonus.ScooterDefectBonus -> when {
                        it.all { ride -> ride.scooter.isDamaged() } -> R.string.ride_finish_footer_message_issue_damaged2
                        it.all { ride -> ride.scooter.isElectric() } -> R.string.ride_finish_footer_message_issue_normal2
                        else -> R.string.ride_finish_footer_message_issue_damaged
                    }
                    it[0].bonus == Ride.Bonus.LowBatteryBonus -> R.string.no_word
                    else -> R.string.no_word
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showFooterMessage)
            .addTo(disposables)


        lastRides
            .map {
                when {
                    // If every ride is both damaged and electric, the damaged check comes first
                    // and picks the empty-list header.
                    it.isEmpty() || it.all { ride -> ride.scooter.isDamaged() } -> R.string.ride_finish_ride_list_empty
                    it.all { ride -> ride.scooter.isElectric() } -> R.string.ride_finish_ride_list_title_normal
                    else -> R.string.ride_finish_ride_list_title_damaged
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showRideListHeader)
            .addTo(disposables)

        lastRides
            .map {
                when {
                    // The button label depends on the bonus of the earliest ride. The navigation
                    // it triggers is chosen separately in the proceedClicks handler.
                    it[0].bonus == Ride.Bonus.ShortRideBonus -> R.string.ride_finish_proceed_issue
                    it[0].bonus == Ride.Bonus.ScooterDefectBonus -> R.string.ride_finish_proceed_damage
                    it[0].bonus == Ride.Bonus.LowBatteryBonus -> R.string.ride_finish_proceed_deactivated
                    else -> R.string.ride_finish_proceed
                }
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showProceedButton)
            .addTo(disposables)

        /**
         * The zip waits for all three cached Maybes. They all derive from lastRides, so they
         * either all succeed or all complete empty together.
         */
        Maybe.zip(lastRides, lastPauses, lastRideCurrency, { rides, pauses, curr ->
            val rideList = mutableListOf<RideListItem>()
            for (ride in rides) {
                // Shown riding time excludes paused time. A 30-minute ride with 5 minutes paused
                // shows 25 minutes.
                val duration = formatter.formatDuration(ride.duration(timeFacade) - ride.pauseMillis(timeFacade))
                val cost = ride.cost()
                val pauseCost = ride.pauses.fold(BigDecimal.valueOf(0L)) { acc, ridePause -> acc + ridePause.amount }
                // Pause charges are taken out here because they get their own aggregated row
                // below.
                val priceBeforeInsurance = cost - pauseCost
                val insurance = ride.insurance
                // Null or free insurance subtracts nothing. Non-free insurance with no amount
                // counts as zero but still adds a row.
                val insuranceAmount = when {
                    insurance == null -> BigDecimal.ZERO
                    insurance.isFree -> BigDecimal.ZERO
                    else -> insurance.amount ?: BigDecimal.ZERO
                }
                // Example: cost 10, pauses 1.5, paid insurance 2 gives a row of 6.5. The insurance
                // row (2) and the pause row (1.5) add back to the cost of 10.
                val price = priceBeforeInsurance - insuranceAmount

                rideList.add(
                    RideListItem(
                        scooterId = ride.scooter.id,
                        duration = duration,
                        price = formatter.formatPrice(price, curr.toNullable(), false),
                        link = null
                    )
                )
                // The insurance row follows its ride and is priced in the insurance's own
                // currency, not the earliest ride's currency.
                if (insurance != null && !insurance.isFree) {
                    rideList.add(
                        RideListItem(
                            scooterId = resourceProvider.getString2(R.string.ride_finish_item_insurance),
                            duration = "",
                            price = formatter.formatPrice(insuranceAmount, insurance.currency, false),
                            link = insurance.link?.takeIf { it.isNotEmpty() }
                        )
                    )
                }
            }
            // All pauses across rides become one final row. Its duration sums each ride's
            // pauseMillis, and its price sums the amounts from lastPauses.
            if (pauses.isNotEmpty()) {
                val scooterId = resourceProvider.getString2(R.string.ride_finish_item_pause)
                val duration = formatter.formatDuration(
                    rides.sumOf { it.pauseMillis(timeFacade).inWholeMilliseconds }.milliseconds
                )
                val price = formatter.formatPrice(pauses.fold(BigDecimal.valueOf(0L)) { acc, ridePause ->
                    acc + ridePause.amount
                }, curr.toNullable(), false)
                rideList.add(
                    RideListItem(
                        scooterId = scooterId,
                        duration = duration,
                        price = price,
                        link = null
                    )
                )

            }
            rideList
        })
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showRideList)
            .addTo(disposables)

        /**
         * The total is the raw sum of ride costs, including pauses and insurance. In one currency
         * it therefore equals the sum of the list rows.
         */
        Maybe.zip(lastRides, lastRideCurrency, { rides, curr ->
            formatter.formatPrice(
                rides.fold(BigDecimal.valueOf(0L)) { acc, ride -> acc + ride.cost() },
                curr.toNullable(),
                false
            )
        })
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showTotal)
            .addTo(disposables)

        /**
         * Cashback is summed over all rides, with a missing order or cashback counting as zero.
         * The cashback block is shown only when the sum is above zero.
         */
        val lastRideCashback = lastRides
            .map { it.fold(BigDecimal.ZERO) { acc, ride -> acc + (ride.rideOrder?.cashback ?: BigDecimal.ZERO) } }
            .cache()
        lastRideCashback
            .map { it > BigDecimal.ZERO }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setCashbackVisible)
            .addTo(disposables)
        Maybe.zip(lastRideCashback, lastRideCurrency, { cashback, curr ->
            formatter.formatPrice(cashback, curr.toNullable(), false)
        })
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showCashback)
            .addTo(disposables)

        /**
         * Marks the ids of every shown ride as seen. This is not moved to the main thread, and
         * because lastRides is cached it does not re-read the rides.
         */
        lastRides
            .map { it.map { ride -> ride.id } }
            .subscribe(rideOrderManager::markSeen)
            .addTo(disposables)
        /**
         * A ride counts as a problem when the earliest ride has any bonus. This hides the invite
         * footer and shows the issue message.
         */
        val lastRideIsProblem = lastRides
            .map { it[0].bonus != null }
            .cache()
        lastRideIsProblem
            .map { !it }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setInviteFooterVisible)
            .addTo(disposables)
        lastRideIsProblem
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setIssueMessageVisible)
            .addTo(disposables)
        /**
         * Must stay in step with the footer text mapping above, which has real text only for these
         * two bonuses.
         */
        lastRides
            .map {
                it[0].bonus == Ride.Bonus.ShortRideBonus
                        || it[0].bonus == Ride.Bonus.ScooterDefectBonus
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setFooterMessageVisible)
            .addTo(disposables)

        // [user-input]
        // Invite friend
        footerClicks
            .subscribe { viewState.openInvite() }
            .addTo(disposables)
        /**
         * Links arrive only from insurance rows with a non-empty link.
         */
        linkClicks
            .subscribe(viewState::openWebLink)
            .addTo(disposables)
        // Proceed button
        proceedClicks
            .switchMapMaybe { lastRides }
            .withLatestFrom(rideCache.rideCount) { rides, rideCount -> rides to rideCount }
            .subscribe { (rides, rideCount) ->
                val firstRide = rides[0]
                // The first match wins. A short-ride bonus opens onboarding for the scooter
                // category. Otherwise the map is chosen if rating is already marked, any ride
                // ended abnormally, or the longest ride is under 10 minutes. Otherwise an odd
                // rideCount opens rate-us: with rideCount 3, a normal finish and a 12-minute
                // longest ride, rate-us opens, while with rideCount 4 the map opens.
                // switchMapMaybe reuses the cached list, so a click after an empty list does
                // nothing. withLatestFrom ignores clicks until rideCount has emitted.
                when {
                    firstRide.bonus == Ride.Bonus.ShortRideBonus -> {
                        viewState.openOnBoarding(firstRide.scooter.category)
                    }
                    userStorage.isRatingMarked() -> viewState.goBackToMap()
                    rides.any { it.finishReason != Ride.FinishReason.Normal } -> viewState.goBackToMap()
                    rides.map { it.duration(timeFacade) }
                        .max().toLong(DurationUnit.MINUTES) < 10 -> viewState.goBackToMap()

                    // we show rate dialog to the user every 2 rides
                    rideCount % 2 == 1 -> viewState.openRateUs()
                    else -> viewState.goBackToMap()
                }
            }.addTo(disposables)

        /**
         * Sent once, during setup, not on each view reattach.
         */
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Ride finished")
        /**
         * A separate subscription from the openInvite one, so each footer click both navigates and
         * records the banner event.
         */
        footerClicks
            .subscribe {
                analytics.trackEvent(Analytics.Event.BannerClicked, Analytics.Param.Banner to "Finish ride")
            }
            .addTo(disposables)
    }
}
