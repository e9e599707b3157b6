/*
 * Base dialog view; close runs once and is not replayed later.
 */
package io.zendaro.client.ui.base.mvp

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface BaseDialogView: MvpView {
    @OneExecution
    fun close()
}
