/*
 * Prepares the pre-ride warning screen for one scooter and turns the start-ride click into a map
 * filter change and a close request. On first attach it closes at once when no ride is active.
 * Otherwise it pushes the image, label, battery, message and switch text to the view state. The
 * two relays are public inputs, and PublishRelay keeps no history, so items pushed before
 * onFirstViewAttach subscribes are dropped.
 */
package io.zendaro.client.ui.preride

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.RideManager
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.ColorHelper
import io.zendaro.client.ui.helpers.IconHelper
import io.zendaro.client.ui.helpers.scooterIconRes
import io.zendaro.client.ui.helpers.scooterTextRes
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class PreRideWarningPresenter(
    val scooter: Scooter,
    val rideManager: RideManager,
    val mapFilterManager: MapFilterManager,
    val resourceProvider: ResourceProvider
) : BasePresenter<PreRideWarningView>() {
    /**
     * Holds the latest switch state. startWithItem(true) below makes the filter gate start as on
     * until the first value arrives.
     */
    val mapFilterModeRelay = PublishRelay.create<Boolean>()
    val startRideRelay = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        AppLog.logDebug("[PreRideVehicleSwitch] Opened (${scooter.id}, 16843134)")
        // Runs only when disposables is disposed, logging that the screen closed.
        Disposable.fromAction { AppLog.logDebug("[PreRideVehicleSwitch] Closed (${scooter.id}, 16843134)") }
            .addTo(disposables)

        mapFilterModeRelay
            .subscribe { AppLog.logDebug("[PreRideVehicleSwitch] Check 'Map filter mode' ($it)") }
            .addTo(disposables)
        startRideRelay
            .subscribe { AppLog.logDebug("[PreRideVehicleSwitch] Click 'Start ride' button") }
            .addTo(disposables)

        // blockingFirst waits on the calling thread for the first list of active rides. An empty
        // list closes the screen before anything is drawn.
        if (rideManager.activeRides().blockingFirst().isEmpty()) {
            viewState.sendResultAndClose()
            return
        }

        viewState.showTopImage(scooter.scooterIconRes())
        viewState.showScooterLabel(scooter.scooterTextRes())

        // Converted once to Int so the icon, the color and the formatted text all use the same
        // level.
        val scooterBatteryLvl = scooter.battery.toInt()
        viewState.showScooterBatteryIcon(IconHelper.batteryIconRes(scooterBatteryLvl))
        viewState.showScooterBatteryColor(ColorHelper.batteryColorRes(scooterBatteryLvl))
        viewState.showScooterBattery(resourceProvider.getFormattedString(R.string.map_battery_template, scooterBatteryLvl))
        // Only ordinals 0 and 1 of powerM() have a message. Any other ordinal throws, so a new
        // mode needs entries here and at the switch text below. powerM() is the vehicle's power:
        // 1 the electric scooter, 0 the bike.
        val powerM = if (scooter.isElectric()) 1 else 0
        val messageRes = when (powerM) {
            0 -> R.string.ride_warning_message_scooter
            1 -> R.string.ride_warning_message_escooter
            else -> throw NoWhenBranchMatchedException()
        }
        viewState.showMessage(messageRes)
        val textRes = when (powerM) {
            0 -> R.string.prerideswitch_checker_map_scooters
            1 -> R.string.prerideswitch_checker_map_escooters
            else -> throw NoWhenBranchMatchedException()
        }
        viewState.switchText(textRes)

        // update map filter
        startRideRelay
            .filterIf(mapFilterModeRelay.startWithItem(true))
            .map { MapFilterMode.entries.first { mode -> mode.category == scooter.category } }
            .subscribe(mapFilterManager.modeConsumer())
            .addTo(disposables)

        // send result
        startRideRelay
            .subscribe {
                viewState.sendResultAndClose()
            }
            .addTo(disposables)

    }
}
