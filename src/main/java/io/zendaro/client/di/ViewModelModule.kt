package io.zendaro.client.di

import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.ui.news.details.NewsDetailsFragmentArgs
import io.zendaro.client.ui.news.details.NewsDetailsPresenter
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmPresenter
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmPresenter
import org.koin.dsl.module

/**
 * Each entry is a factory definition, so every lookup builds a new presenter; the container never
 * shares or keeps one.
 */
val viewModelModule = module {

    // Inside each lambda, this is the requesting Scope and it is the ParametersHolder. Both go
    // straight to a factory object that is built again on every lookup.
    // factory { LoginPhonePresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    factory { HelpPresenterFactory().invoke(this, it) }
    // factory { MainPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    factory { RadarPresenterFactory().invoke(this, it) }
    factory { AccountPresenterFactory().invoke(this, it) }
    factory { InvitePresenterFactory().invoke(this, it) }
    factory { NewsPresenterFactory().invoke(this, it) }
    factory { PackagesPresenterFactory().invoke(this, it) }
    // factory { NoInternetViewModelFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RidesHistoryPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { AddPaymentCardPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    factory { CertificatesPresenterFactory().invoke(this, it) }
    factory { EditAccountPresenterFactory().invoke(this, it) }
    factory { SubscriptionsPresenterFactory().invoke(this, it) }
    // factory { ConfirmMasterpassCardPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { QrScannerPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { EnterScooterIdPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { EnterCvvPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { EnterCodePresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { ReportIssuePresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { ReportIssueDialogPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RideSummaryPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { GroupRideRulesPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RideReceiptsPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RateUsPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { FirstRideCashbackPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { SplashScreenPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build

    // Screens that hand their navigation argument over as the definition's parameter.
    factory { (args: NewsDetailsFragmentArgs) ->
        NewsDetailsPresenter(args.newsId, args.title, args.description, get(), get(), get(), get())
    }
    factory { (template: PromoTemplate) -> BuyPromoConfirmPresenter(template, get(), get(), get(), get(), get(), get()) }
    factory { (promo: Promo) -> CancelSubscriptionConfirmPresenter(promo, get(), get(), get()) }
}
