/*
 * Builds the map screen's child presenters on demand: each factory holds a fixed index and, when
 * invoked, asks Koin through the parent presenter for the type mapped to that index. Every child
 * gets the parent's viewState as its first parameter and is registered with disposeOnDestroy, so
 * it is released along with the parent. Two children also get shared parent state: the details
 * presenter takes the bookings presenter's value, and the map layout presenter takes the parent's
 * selected-scooter relay.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.ui.map.banners.MapBannersPresenter
import io.zendaro.client.ui.map.booking.BookingsPresenter
import io.zendaro.client.ui.map.map.MapLayoutPresenter
import io.zendaro.client.ui.map.radar.RadarButtonPresenter
import io.zendaro.client.ui.map.rides.ActiveRidesPresenter
import io.zendaro.client.ui.map.ridestarter.RideStarterPresenter
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsPresenter
import io.zendaro.client.ui.map.sidemenu.SideMenuPresenter
import io.zendaro.client.ui.map.sidepromos.SidePromosPresenter
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Resolves one of the map's child presenters by index and ties it to the lifecycle of [presenter].
 */
class ChildPresenterFactory(val presenter: MapPresenter, val index: Int) : () -> Any {
    /**
     * Each call resolves through Koin again, so whether a new instance comes back depends on how
     * the type is declared; every presenter returned is registered for disposal, including on
     * repeated calls.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val p = presenter.get<SideMenuPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            1 -> {
                val p = presenter.get<SidePromosPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            2 -> {
                val p = presenter.get<MapBannersPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            3 -> {
                val p = presenter.get<RadarButtonPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            4 -> {
                val p = presenter.get<BookingsPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            5 -> {
                // The bookings presenter's value is read when this child is built and is passed
                // after viewState as the second parameter.
                val bookingsPresenter = presenter.bookingsPresenter
                val p = presenter.get<ScooterDetailsPresenter> {
                    parametersOf(presenter.viewState, bookingsPresenter.value)
                }
                presenter.disposeOnDestroy(p)
                p
            }
            6 -> {
                val scooterIdRelay = presenter.selectedScooterId
                // MapLayoutPresenter receives the parent's selectedScooterId instead of its own
                // relay, so the parent and this child share one relay.
                val p = presenter.get<MapLayoutPresenter> { parametersOf(presenter.viewState, scooterIdRelay) }
                presenter.disposeOnDestroy(p)
                p
            }
            7 -> {
                val p = presenter.get<RideStarterPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
            else -> {
                // Any index other than 0 through 7, including 8 and negative values, yields the
                // active-rides presenter, so an out-of-range index never fails here.
                val p = presenter.get<ActiveRidesPresenter> { parametersOf(presenter.viewState) }
                presenter.disposeOnDestroy(p)
                p
            }
        }
    }
}
