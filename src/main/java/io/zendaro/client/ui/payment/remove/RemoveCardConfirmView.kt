/*
 * Declares what the remove-card confirmation dialog can be told to do. AddToEndSingle calls keep
 * only their latest value for replay to a re-attached view, while the OneExecution calls showError
 * and openPhoneConfirm are delivered once.
 */
package io.zendaro.client.ui.payment.remove

import androidx.annotation.StringRes
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RemoveCardConfirmView : BaseDialogView {

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setMasterpassLogoVisible(visible: Boolean)

    @AddToEndSingle
    fun setTitle(@StringRes resId: Int)

    @AddToEndSingle
    fun setMessage(@StringRes resId: Int)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun openPhoneConfirm(phone: Phone)

    @AddToEndSingle
    fun setCancellable(enabled: Boolean)

}
