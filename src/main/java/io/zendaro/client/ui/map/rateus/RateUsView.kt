/*
 * These are the commands the presenter sends to the rate-us dialog; with OneExecution, Moxy
 * delivers each command once and does not replay it on a later attach.
 */
package io.zendaro.client.ui.map.rateus

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.OneExecution

interface RateUsView : BaseDialogView {

    @OneExecution
    fun showCommentDialog()

    @OneExecution
    fun showThanksDialog()

    @OneExecution
    fun showErrorComplete()
}
