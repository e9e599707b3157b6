/*
 * Defines the calls that drive the account-editing screen through Moxy. Methods marked
 * AddToEndSingle carry lasting screen state, such as field values and button or progress flags,
 * and are replayed to a view that attaches later, keeping the latest call per method. OneExecution
 * methods are one-off events that are delivered once and never replayed.
 */
package io.zendaro.client.ui.account.edit

import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface EditAccountView : MvpView {

    @OneExecution
    fun openAccount()

    @AddToEndSingle
    fun setCountryChooserLocale(locale: UserLocale)

    @AddToEndSingle
    fun setCountryChooserPinnedIso(isoCodes: List<String>)

    @OneExecution
    fun showError(message: String)

    @AddToEndSingle
    fun setName(name: String)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setPhoneNumber(value: String)

    @AddToEndSingle
    fun setCountryCode(value: Int)

    @AddToEndSingle
    fun setPhoneErrorVisible(value: Boolean)

    @AddToEndSingle
    fun setSaveButtonEnabled(value: Boolean)

    @AddToEndSingle
    fun setKeyboardVisible(value: Boolean)

    @AddToEndSingle
    fun setSaveButtonProgress(value: Boolean)

    @AddToEndSingle
    fun setNameIconVisible(value: Boolean)

    @OneExecution
    fun openPhoneConfirm(phone: Phone, countryCode: String)
}
