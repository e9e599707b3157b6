/*
 * AddToEndSingle keeps only the latest button text for replay, while OneExecution delivers each
 * share once.
 */
package io.zendaro.client.ui.invite

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface InviteView : MvpView {

  @AddToEndSingle
  fun setShareButtonText(text: String)

  @OneExecution
  fun share(text: String)

}
