/*
 * Declares the commands the rules presenter sends to its dialog. showRules keeps only its latest
 * call for replay to a re-attached view, while the navigation commands each run once and are then
 * dropped.
 */
package io.zendaro.client.ui.map.rules

import io.zendaro.client.models.Rule
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface GroupRideRulesView : BaseDialogView {

    @AddToEndSingle
    fun showRules(rules: List<Rule>)

    @OneExecution
    fun openNextPage()

    @OneExecution
    fun openScanner()

    @OneExecution
    fun openWallet()

}
