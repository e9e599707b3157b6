/*
 * Drives the pre-ride screen for one scooter. On first attach it fills the view with the scooter's
 * image, masked id, label and battery, then connects streams from caches and feature flags to view
 * setters. The view pushes insurance-label clicks, switch toggles and start-ride clicks into three
 * relays. Each relay is logged, and some relays also trigger actions. One shared "insurance
 * checked" stream sets the switch, feeds the money-freeze decision and is sent back as the result
 * on start. Every subscription goes into `disposables`, so they all end together.
 */
package io.zendaro.client.ui.preride

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.ScooterId.Companion.mask
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.ColorHelper
import io.zendaro.client.ui.helpers.IconHelper
import io.zendaro.client.ui.helpers.scooterIconRes
import io.zendaro.client.ui.helpers.scooterTextRes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.kotlin.addTo
import java.math.BigDecimal

class PreRidePresenter(
    private val scooter: Scooter,
    private val walletCache: WalletCache,
    private val paymentCardCache: PaymentCardCache,
    private val promoCache: PromoCache,
    private val userSettingsCache: UserSettingsCache,
    private val rideTariffCache: RideTariffCache,
    private val rideCache: RideCache,
    private val mapFilterManager: MapFilterManager,
    private val resourceProvider: ResourceProvider,
    private val formatter: Formatter,
    private val featureFlagManager: FeatureFlagManager,
    private val schedulers: AppSchedulers
) : BasePresenter<PreRideView>() {

    /**
     * PublishRelay keeps no history, so events pushed before onFirstViewAttach subscribes are
     * lost.
     */
    val insuranceLabelClicks = PublishRelay.create<Unit>()
    val insuranceSwitchChanges = PublishRelay.create<Boolean>()
    val startRideClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        val scooterId = scooter.id
        AppLog.logDebug("[PreRide] Opened ($scooterId)")
        // The action runs when `disposables` is disposed, so "Closed" is logged when the
        // presenter's subscriptions end.
        Disposable
            .fromAction { AppLog.logDebug("[PreRide] Closed ($scooterId)") }
            .addTo(disposables)

        insuranceLabelClicks
            .subscribe { AppLog.logDebug("[PreRide] Click 'Insurance' label") }
            .addTo(disposables)
        insuranceSwitchChanges
            .subscribe { AppLog.logDebug("[PreRide] Check 'Insurance' switch ($it)") }
            .addTo(disposables)
        startRideClicks
            .subscribe { AppLog.logDebug("[PreRide] Click 'Start ride' button") }
            .addTo(disposables)

        viewState.apply {
            setTopImage(scooter.scooterIconRes())
            setScooterId(scooter.id.mask())
            setScooterLabel(scooter.scooterTextRes())
            // The battery value is converted once so the icon, colour and text all use the same
            // integer.
            val battery = scooter.battery.toInt()
            setScooterBatteryIcon(IconHelper.batteryIconRes(battery))
            setScooterBatteryColor(ColorHelper.batteryColorRes(battery))
            setScooterBattery(resourceProvider.getFormattedString(R.string.preride_battery, battery))
        }



        //insurance
        val isInsurance = featureFlagManager.isInsurance
        // The insurance row's visibility follows the feature flag.
        isInsurance
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setInsuranceVisible(it) }
            .addTo(disposables)

        // Because of startWithItem(true), the switch counts as on until the user toggles it, so
        // the result first equals the flag. replayingShare lets the three consumers share one
        // upstream and gives late subscribers the latest value.
        val isInsuranceCanChecked = Observable.combineLatest<Boolean, Boolean, Boolean>(
            featureFlagManager.isInsurance,
            insuranceSwitchChanges.startWithItem(true),
            BiFunction{ isInsurance, insuranceSwitch -> insuranceSwitch && isInsurance }
        )
            .distinctUntilChanged()
            .replayingShare()
        isInsuranceCanChecked
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setInsuranceChecked(it) }
            .addTo(disposables)


        // Freeze money
        userSettingsCache
            .startRideFreezeAmount
            .map {
                // This text only describes the freeze amount; whether it is shown is decided by
                // the stream below.
                resourceProvider.getFormattedString(
                    R.string.preride_freezing,
                    formatter.formatMoney(it, false)
                )
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setMoneyFreezeText(it) }
            .addTo(disposables)


        // Nothing is emitted until all seven sources have emitted. Example: no free ride,
        // insurance checked, min balance 100 and insurance 20 give a limit of 120. A wallet total
        // of 110 is below 120, so the notice shows, but only if the freeze flag is on and a
        // payable card exists.
        Observable.combineLatest<Boolean, Boolean, Boolean, Wallet, BigDecimal, Boolean, BigDecimal, Boolean>(
            featureFlagManager.isFreezeMoney,
            paymentCardCache.hasPayableCard(),
            promoCache.hasFreeRide,
            walletCache.walletRelay,
            userSettingsCache.startRideMinBalance.map { it.value },
            isInsuranceCanChecked,
            userSettingsCache.insurancePrice.map { it.value },
            Function7 { isFreezeMoney, hasPayableCard, hasFreeRide, wallet, startRideMinBalance, isInsuranceCanChecked, insuranceAmount: BigDecimal ->
                val moneyLimit = when {
                    hasFreeRide && isInsuranceCanChecked -> insuranceAmount // With a free ride only the insurance is charged
                    hasFreeRide -> BigDecimal.ZERO // If free ride is available, no additional charge
                    isInsuranceCanChecked -> startRideMinBalance.add(insuranceAmount) // Add insurance to freeze amount given no free ride
                    else -> startRideMinBalance // Default case
                }
                // `<` on BigDecimal uses compareTo, so 1.0 and 1.00 count as equal here.
                val insufficientBalance = wallet.totalBalance < moneyLimit
                isFreezeMoney && hasPayableCard && insufficientBalance
            }
        )
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setMoneyFreezeVisible(it) }
            .addTo(disposables)

        // Ride counts 0, 1 and 2 show the reminders; 3 or more hide them.
        rideCache.rideCount
            .map { it < 3 } // do not show tips if user have already done 3 rides
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setRemindersVisible(it) }
            .addTo(disposables)

        // Sharing the tariff stream means the unlock price and the per-minute price come from one
        // subscription to the cache.
        rideTariffCache.tariffForScooter(scooter).replayingShare()
            .also { cashedScooterPricing ->
                cashedScooterPricing
                    .map { formatter.formatMoney(it.initial, false) }
                    .observeOn(schedulers.mainThreadScheduler)
                    .subscribe { viewState.setPriceUnlock(it) }
                    .addTo(disposables)

                cashedScooterPricing
                    .map { formatter.formatMoney(it.perMinute, false) }
                    .observeOn(schedulers.mainThreadScheduler)
                    .subscribe { viewState.setPricePerMinute(it) }
                    .addTo(disposables)
            }
        // This is the same insurance price that is added to the freeze limit above.
        userSettingsCache.insurancePrice
            .map { formatter.formatMoney(it, false) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setPriceInsurance(it) }
            .addTo(disposables)

        // The view gets true only for NeScooter and NbScooter; every other type passes false.
        insuranceLabelClicks
            .map { scooter.type == Scooter.Type.NeScooter || scooter.type == Scooter.Type.NbScooter }
            .subscribe(viewState::showInsurance)
            .addTo(disposables)

        // `first` throws if no MapFilterMode has the scooter's category, so every category must
        // have a matching mode.
        startRideClicks
            .map { MapFilterMode.entries.first { mode -> mode.category == scooter.category } }
            .subscribe(mapFilterManager.modeConsumer())
            .addTo(disposables)
        // Clicks are dropped until the insurance stream has a value; after that, each click sends
        // the current checked state to the view.
        startRideClicks.withLatestFrom(isInsuranceCanChecked) { _, publish -> publish }
            .subscribe(viewState::sendResultAndClose)
            .addTo(disposables)

    }
}
