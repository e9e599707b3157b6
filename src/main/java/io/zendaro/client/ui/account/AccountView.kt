/*
 * Lists the commands the account presenter sends to its screen, each with a Moxy strategy.
 * AddToEndSingle keeps only the newest call of each method and replays it to a view that attaches
 * later, so name, phone, progress, filter and statistics come back after recreation. OneExecution
 * commands run once, on the attached view or, if none is attached, on the next view that attaches.
 * After that they are not replayed.
 */
package io.zendaro.client.ui.account

import androidx.annotation.IdRes
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.NewsBanner
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface AccountView : MvpView {

    @AddToEndSingle
    fun showName(name: String)

    @AddToEndSingle
    fun setNameActivated(activated: Boolean)

    @AddToEndSingle
    fun showPhone(phone: String)

    @AddToEndSingle
    fun setEditIconVisible(visible: Boolean)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setStatsFilterVisible(visible: Boolean)

    @AddToEndSingle
    fun showStatsFilter()

    @AddToEndSingle
    fun showStatsMonthRides(rides: String)

    @AddToEndSingle
    fun showStatsMonthDuration(duration: String)

    @AddToEndSingle
    fun showStatsMonthDistance(distance: String)

    @AddToEndSingle
    fun showStatsAllTimeRides(rides: String)

    @AddToEndSingle
    fun showStatsAllTimeDuration(duration: String)

    @AddToEndSingle
    fun showStatsAllTimeDistance(distance: String)

    @AddToEndSingle
    fun showNewsBanners(banners: List<NewsBanner>)

    /**
     * An error shows once; a recreated screen doesn't show it again.
     */
    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun openEditAccount()

    /** The ride statistics shown, each chosen by its radio button. */
    enum class StatsFilter(@IdRes val id: Int) {
        // id is the radio button's view id, so a checked button maps back to its filter by
        // comparing ids.
        Common(R.id.statsFilterAll),
        Scooters(R.id.statsFilterScooters),
        Bikes(R.id.statsFilterBikes),
    }
}
