package io.zendaro.client.ui.preride

import by.symezo.scooters.R
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.UserCountry
import io.zendaro.client.ui.base.mvp.BasePresenter

/**
 * Insurance terms for the pre-ride sheet and the wallet: the picture of the vehicle kind, what the
 * insurance covers, who insures the rides in the user's country, and a link to the full terms.
 */
class InsurancePresenter(
    private val is9bot: Boolean,
    private val userCache: UserCache,
    private val schedulers: AppSchedulers
) : BasePresenter<InsuranceView>() {

    val termsClicks = PublishRelay.create<Unit>()
    val closeClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Insurance] Opened (isNinebot=$is9bot)")
        disposables += Disposable.fromAction { AppLog.logDebug("[Insurance] Closed") }

        viewState.setTopImage(if (is9bot) R.drawable.img_insurance_ninebot else R.drawable.img_insurance)
        viewState.setInsuranceIcon(R.drawable.ic_insurance)
        viewState.showTitle(R.string.insurance_title)

        // The insurer is named for the countries where insurance is sold; elsewhere the
        // description stays hidden.
        disposables += userCache.user
            .map { user ->
                when (user.city?.country) {
                    UserCountry.Russia -> R.string.insurance_message_russia
                    UserCountry.Kazakhstan -> R.string.insurance_message_kazakhstan
                    UserCountry.Belarus -> R.string.insurance_message_belarus
                    else -> 0
                }
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { res ->
                if (res != 0) viewState.showDescription(res)
                viewState.setDescriptionVisible(res != 0)
            }

        disposables += termsClicks.subscribe {
            AppLog.logDebug("[Insurance] Click 'Terms' button")
            viewState.openWebLink(INSURANCE_TERMS_URL)
        }
        disposables += closeClicks.subscribe {
            AppLog.logDebug("[Insurance] Click 'Close' button")
            viewState.close()
        }
    }

    companion object {
        // The same terms page the help screen links to.
        private const val INSURANCE_TERMS_URL = "https://company.example/legal/условия-страхования/"
    }
}
