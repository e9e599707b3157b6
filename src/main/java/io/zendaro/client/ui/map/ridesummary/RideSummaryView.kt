/*
 * Declares the calls the ride summary presenter makes on its screen. Methods marked AddToEndSingle
 * set display state that Moxy keeps and replays to a recreated view, and only the latest call of
 * each is kept. OneExecution methods are navigation or link events that reach a view once and are
 * then dropped.
 */
package io.zendaro.client.ui.map.ridesummary

import androidx.annotation.StringRes
import io.zendaro.client.data.network.dto.Scooter
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RideSummaryView : MvpView {

  @AddToEndSingle
  fun showImage(resId: Int)

  @AddToEndSingle
  fun showTitle(resId: Int)

  @AddToEndSingle
  fun showMessage(resId: Int)

  @AddToEndSingle
  fun setCashbackVisible(visible: Boolean)

  @AddToEndSingle
  fun showCashback(cashback: String)

  @AddToEndSingle
  fun showProceedButton(resId: Int)

  @AddToEndSingle
  fun setIssueMessageVisible(visible: Boolean)

  @AddToEndSingle
  fun setFooterMessageVisible(visible: Boolean)

  @AddToEndSingle
  fun showFooterMessage(resId: Int)

  @AddToEndSingle
  fun setInviteFooterVisible(visible: Boolean)

  @AddToEndSingle
  fun showRideListHeader(@StringRes resId: Int)

  @AddToEndSingle
  fun showRideList(rides: List<RideSummaryPresenter.RideListItem>)

  @AddToEndSingle
  fun showTotal(total: String)

  /**
   * Runs once, so a recreated view does not open the same link again.
   */
  @OneExecution
  fun openWebLink(link: String)

  @OneExecution
  fun openRateUs()

  @OneExecution
  fun openInvite()

  @OneExecution
  fun goBackToMap()

  @OneExecution
  fun openOnBoarding(category: Scooter.Category)
}
