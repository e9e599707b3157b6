/*
 * Declares the commands a presenter sends to the insurance dialog. AddToEndSingle commands are
 * kept and replayed to a view that attaches later, while openWebLink runs only once.
 */
package io.zendaro.client.ui.preride

import androidx.annotation.DrawableRes
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface InsuranceView : BaseDialogView {

    @AddToEndSingle
    fun showTitle(res: Int)

    @AddToEndSingle
    fun showDescription(res: Int)

    @AddToEndSingle
    fun setDescriptionVisible(visible: Boolean)

    @AddToEndSingle
    fun setInsuranceIcon(res: Int)

    @OneExecution
    fun openWebLink(url: String)

    @AddToEndSingle
    fun setTopImage(@DrawableRes res: Int)

}
