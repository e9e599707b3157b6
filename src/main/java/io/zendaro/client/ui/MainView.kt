/*
 * Declares the commands a presenter can send to the main screen. The update bar and progress
 * setters are marked AddToEndSingle, so the latest value of each setter is kept and replayed to a
 * view that attaches later. The one-shot events, navigation calls and messages are marked
 * OneExecution, so each call is delivered once, either to the current view or to the next view
 * that attaches.
 */
package io.zendaro.client.ui

import android.content.Intent
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.DeepLink
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface MainView : MvpView {

    @AddToEndSingle fun setAppUpdateBarText(text: String)
    @AddToEndSingle fun setAppUpdateBarButton(buttonLabelResId: Int)
    @AddToEndSingle fun setAppUpdateBarVisible(visible : Boolean)
    @AddToEndSingle fun setProgressVisible(visible : Boolean)

    @OneExecution fun onRadarScooterMatch(nickname: String)
    @OneExecution fun onGroupRideOnboardingReviewed()
    @OneExecution fun onStartRideScooterOnboardingReviewed()
    @OneExecution fun onStartRideBikeOnboardingReviewed()


    @OneExecution fun handleNfcTag(intent: Intent)
    @OneExecution fun handlePushNotifications(intent: Intent)

    @OneExecution fun openUpdateRequired()

    @OneExecution fun openDeepLink(link: DeepLink)
    /**
     * Either argument may be null and is passed through as given.
     */
    @OneExecution fun openNewsDetails(newsId: String?, newsTitle: String?)
    @OneExecution fun openPhoneFragment()
    @OneExecution fun openMarket()
    @OneExecution fun openWallet()

    @OneExecution fun showCardVerifySuccess()
    @OneExecution fun showCardVerifyError(message: String)

    @OneExecution fun goBackToMap()
    @OneExecution fun exitApp()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showLowWalletBalance()

    @OneExecution
    fun showTopUpWalletSuccess(value: TopUpValue)

    @OneExecution
    fun showTopUpWalletError(message: String)
}
