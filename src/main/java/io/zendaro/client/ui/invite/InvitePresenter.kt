/*
 * Drives the invite screen from the cached user. The referral code becomes the button text, and
 * each share click pairs with the latest user to build the share text. All subscriptions start
 * once on first view attach and are held in disposables, whose disposal also logs that the screen
 * closed.
 */
package io.zendaro.client.ui.invite

import by.symezo.scooters.R
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

@InjectViewState
class InvitePresenter(
    private val userCache: UserCache,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers,
    private val analytics: Analytics
) : BasePresenter<InviteView>() {

    /**
     * Fed by the fragment's button clicks. Three separate subscribers react to every click: one
     * logs it, one builds the share text and one tracks analytics.
     */
    val shareClicks: PublishRelay<Unit> = PublishRelay.create()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Invite] Opened")
        // Logs the closing of the screen once the presenter's subscriptions are disposed
        Disposable.fromAction { AppLog.logDebug("[Invite] Closed") }.addTo(disposables)
        shareClicks.subscribe { AppLog.logDebug("[Invite] Click 'Share' button") }.addTo(disposables)
        userCache.user
            .map { it.referralCode }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setShareButtonText)
            .addTo(disposables)
        // withLatestFrom drops clicks that arrive before userCache.user has emitted, so nothing is
        // shared until a user is cached.
        shareClicks
            .withLatestFrom(userCache.user) { _, user ->
                resourceProvider.getFormattedString(
                    R.string.share_invite_action_value,
                    user.referralCode, "https://rides.example"
                )
            }
            .subscribe(viewState::share)
            .addTo(disposables)

        // Tracked once per presenter, because onFirstViewAttach runs only on the first attach and
        // not again when a recreated view reattaches.
        analytics.trackEvent(
            Analytics.Event.ScreenOpened,
            Analytics.Param.Screen to "Invite friends"
        )
        shareClicks.subscribe {
            analytics.trackEvent(
                Analytics.Event.InviteCodeShared
            )
        }.addTo(disposables)

    }

    companion object

}
