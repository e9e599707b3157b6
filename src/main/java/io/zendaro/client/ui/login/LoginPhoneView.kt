/*
 * Commands the login phone presenter can send to its screen. AddToEndSingle marks state that is
 * replayed to a reattached view with its latest value, and OneExecution marks events, such as
 * errors and navigation, that are delivered once.
 */
package io.zendaro.client.ui.login

import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface LoginPhoneView : MvpView {
    @AddToEndSingle fun setKeyboardVisible(visible: Boolean)
    @OneExecution fun showError(message: String)
    @OneExecution fun openPhoneConfirm(phone: Phone)
    @OneExecution fun openWebPage(url: String)
    @AddToEndSingle fun setProceedButtonEnabled(enabled: Boolean)
    @AddToEndSingle fun showProceedProgress(inProgress: Boolean)
    @AddToEndSingle fun setCountryLocale(locale: UserLocale)
    @AddToEndSingle fun setPinnedIsos(isos: List<String>)
    @AddToEndSingle fun setCountryCode(code: Int)
}
