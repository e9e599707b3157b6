/*
 * Builds one screen's value on demand. Each instance pairs an integer kind with a target object,
 * and calling it casts the target to the class that kind expects and returns a result. Most kinds
 * resolve a presenter through Koin, either from the component's default context or from the
 * target's Koin scope, with navigation arguments passed as parameters. Kinds 0 to 2 return the
 * target's toDebugString result, kind 10 constructs its presenter directly, and kind 11 derives a
 * map position. The result is typed Any?, so the caller must know which kind it created and cast
 * the result to match.
 */
package io.zendaro.client.ui.base

import io.zendaro.client.common.ext.toDebugString
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.NewsId
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.cashback.FirstRideCashbackDialog
import io.zendaro.client.ui.cashback.FirstRideCashbackPresenter
import io.zendaro.client.ui.common.dialog.EnterCodeFragment
import io.zendaro.client.ui.common.dialog.EnterCodePresenter
import io.zendaro.client.ui.common.dialog.EnterCvvFragment
import io.zendaro.client.ui.common.dialog.EnterCvvPresenter
import io.zendaro.client.ui.help.HelpFragment
import io.zendaro.client.ui.help.HelpPresenter
import io.zendaro.client.ui.invite.InviteFragment
import io.zendaro.client.ui.invite.InvitePresenter
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragment
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.MapPresenter
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceDialog
import io.zendaro.client.ui.map.lowbalance.LowWalletBalancePresenter
import io.zendaro.client.ui.map.map.MapLayoutPresenter
import io.zendaro.client.ui.map.map.MapPosition
import io.zendaro.client.ui.map.rateus.RateUsDialog
import io.zendaro.client.ui.map.rateus.RateUsPresenter
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssueDialogFragment
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssuePresenter
import io.zendaro.client.ui.map.rules.GroupRideRulesDialog
import io.zendaro.client.ui.map.rules.GroupRideRulesPresenter
import io.zendaro.client.ui.news.details.NewsDetailsFragment
import io.zendaro.client.ui.news.details.NewsDetailsPresenter
import io.zendaro.client.ui.onboardings.OnBoardingFragment
import io.zendaro.client.ui.onboardings.OnBoardingPresenter
import io.zendaro.client.ui.payment.PaymentFragment
import io.zendaro.client.ui.payment.PaymentPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorDialog
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardFragment
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardPresenter
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmDialog
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessDialog
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.photo.CameraFragment
import io.zendaro.client.ui.photo.CameraPresenter
import io.zendaro.client.ui.photo.PhotoPreviewFragment
import io.zendaro.client.ui.photo.PhotoPreviewPresenter
import io.zendaro.client.ui.preride.InsuranceDialogFragment
import io.zendaro.client.ui.preride.InsurancePresenter
import io.zendaro.client.ui.preride.PreRideFragment
import io.zendaro.client.ui.preride.PreRidePresenter
import io.zendaro.client.ui.preride.PreRideWarningFragment
import io.zendaro.client.ui.preride.PreRideWarningPresenter
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmDialog
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmPresenter
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsFragment
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsPresenter
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmDialog
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmPresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

/**
 * Implements the zero-argument function type, so an instance can be passed wherever a () -> Any?
 * provider is expected. Kind and target are fixed at construction and invoke stores nothing, so
 * every call repeats the cast and the lookup.
 */
@Suppress("UnnecessaryLambdaCreation")
class PresenterFactory(
  val kind: Int,
  val target: Any,
) : () -> Any? {

  /**
   * Dispatches on kind. A target of the wrong class makes the cast throw ClassCastException. Every
   * kind outside 0 to 28, such as 29 or -1, falls to the last branch and is treated as a
   * CancelSubscriptionConfirmDialog.
   */
  override operator fun invoke() = when (kind) {
    // Kinds 0, 1 and 2 differ only in the type the target is cast to before toDebugString is
    // called.
    0 -> (target as BaseViewBinder<*, *>).toDebugString()
    1 -> (target as BaseViewModel).toDebugString()
    2 -> (target as BasePresenter<*>).toDebugString()
    // Plain get resolves the presenter from the component's Koin context with no parameters, so
    // these presenters receive no navigation arguments.
    3 -> (target as FirstRideCashbackDialog).get<FirstRideCashbackPresenter>()
    4 -> (target as EnterCodeFragment).get<EnterCodePresenter>()
    5 -> (target as EnterCvvFragment).get<EnterCvvPresenter>()
    6 -> (target as HelpFragment).get<HelpPresenter>()
    7 -> (target as InviteFragment).get<InvitePresenter>()
    // Resolved from the fragment's own Koin scope. parametersOf is positional, so mode and phone
    // must stay in the order the presenter's definition reads them.
    8 -> (target as PhoneConfirmFragment).let { fragment ->
      fragment.getKoinScope().get<PhoneConfirmPresenter> {
        parametersOf(
          fragment.navArgs.mode,
          fragment.navArgs.phone,
        )
      }
    }
    9 -> (target as MapFragment).get<MapPresenter>()
    // Built with its constructor instead of through Koin, so the presenter gets only the mode
    // passed here.
    10 -> (target as LowWalletBalanceDialog).let { dialog ->
      LowWalletBalancePresenter(
        dialog.navArgs.mode,
      )
    }
    // Returns null when the stored position relay is null. Otherwise it wraps the relay value with
    // the constant 16f, so a stored value p gives MapPosition(p, 16f).
    11 -> (target as MapLayoutPresenter).let { presenter ->
      presenter.userStorage.positionRelay?.let { MapPosition(it, 16f) }
    }
    12 -> (target as RateUsDialog).get<RateUsPresenter>()
    13 -> (target as RideStarterIssueDialogFragment).let { fragment ->
      fragment.getKoinScope().get<RideStarterIssuePresenter> {
        parametersOf(fragment.navArgs.mode)
      }
    }
    14 -> (target as GroupRideRulesDialog).get<GroupRideRulesPresenter>()
    15 -> (target as NewsDetailsFragment).let { fragment ->
      fragment.let {
        // Navigation arguments are read once into args, and newsId is wrapped in NewsId. The
        // presenter therefore receives the typed id first, followed by the title and the slug.
        val args = it.navArgs
        fragment.getKoinScope().get<NewsDetailsPresenter> {
          parametersOf(
            NewsId(args.newsId),
            args.newsTitle,
            args.newsSlug,
          )
        }
      }
    }
    16 -> (target as OnBoardingFragment).let { fragment ->
      fragment.getKoinScope().get<OnBoardingPresenter> {
        parametersOf(
          fragment.navArgs.type,
          fragment.navArgs.vehicleType,
        )
      }
    }
    17 -> (target as PaymentFragment).let { fragment ->
      fragment.getKoinScope().get<PaymentPresenter> {
        parametersOf(
          fragment.navArgs.walletExpanded,
        )
      }
    }
    18 -> (target as PaymentErrorDialog).let { dialog ->
      dialog.getKoinScope().get<PaymentErrorPresenter> {
        parametersOf(
          dialog.navArgs.mode,
        )
      }
    }
    19 -> (target as ConfirmMasterpassCardFragment).get<ConfirmMasterpassCardPresenter>()
    20 -> (target as RemoveCardConfirmDialog).let { dialog ->
      dialog.getKoinScope().get<RemoveCardConfirmPresenter> {
        parametersOf(
          dialog.navArgs.card,
        )
      }
    }
    21 -> (target as PaymentSuccessDialog).let { dialog ->
      dialog.getKoinScope().get<PaymentSuccessPresenter> {
        // This dialog and PhotoPreviewFragment read args rather than navArgs. Here topUpValue
        // follows mode in the parameter list.
        parametersOf(
          dialog.args.mode,
          dialog.args.topUpValue,
        )
      }
    }
    22 -> (target as CameraFragment).let { fragment ->
      fragment.getKoinScope().get<CameraPresenter> { parametersOf(fragment.navArgs.flowType) }
    }
    23 -> (target as PhotoPreviewFragment).let { fragment ->
      fragment.getKoinScope().get<PhotoPreviewPresenter> {
        parametersOf(
          fragment.args.flowType,
          fragment.args.photoFile,
        )
      }
    }
    24 -> (target as InsuranceDialogFragment).let { fragment ->
      fragment.getKoinScope().get<InsurancePresenter> {
        parametersOf(
          fragment.navArgs.is9bot,
        )
      }
    }
    25 -> (target as PreRideFragment).let { fragment ->
      fragment.getKoinScope().get<PreRidePresenter> {
        parametersOf(fragment.navArgs.scooter)
      }
    }
    26 -> (target as PreRideWarningFragment).let { fragment ->
      fragment.getKoinScope().get<PreRideWarningPresenter> {
        parametersOf(fragment.navArgs.scooter)
      }
    }
    27 -> (target as BuyPromoConfirmDialog).let { dialog ->
      dialog.getKoinScope().get<BuyPromoConfirmPresenter> {
        parametersOf(
          dialog.navArgs.promoTemplate,
        )
      }
    }
    // SubscriptionsPresenter is resolved without parameters, like the presenters for kinds 3 to 7,
    // 9, 12, 14 and 19.
    28 -> (target as SubscriptionsFragment).get<SubscriptionsPresenter>()
    else -> (target as CancelSubscriptionConfirmDialog).let { dialog ->
      dialog.getKoinScope().get<CancelSubscriptionConfirmPresenter> {
        // The default branch also catches any unrecognised kind. A target that is not a
        // CancelSubscriptionConfirmDialog makes the cast above throw rather than return null.
        parametersOf(
          dialog.navArgs.promo,
        )
      }
    }
  }
}
