package io.zendaro.client.di

import org.koin.dsl.module

/**
 * Each entry is a factory definition, so every lookup builds a new presenter; the container never
 * shares or keeps one.
 */
val viewModelModule = module {

    // Inside each lambda, this is the requesting Scope and it is the ParametersHolder. Both go
    // straight to a factory object that is built again on every lookup.
    factory { LoginPhonePresenterFactory().invoke(this, it) }
    factory { HelpPresenterFactory().invoke(this, it) }
    factory { MainPresenterFactory().invoke(this, it) }
    factory { RadarPresenterFactory().invoke(this, it) }
    factory { AccountPresenterFactory().invoke(this, it) }
    factory { InvitePresenterFactory().invoke(this, it) }
    factory { NewsPresenterFactory().invoke(this, it) }
    factory { PackagesPresenterFactory().invoke(this, it) }
    factory { NoInternetViewModelFactory().invoke(this, it) }
    factory { RidesHistoryPresenterFactory().invoke(this, it) }
    factory { AddPaymentCardPresenterFactory().invoke(this, it) }
    factory { CertificatesPresenterFactory().invoke(this, it) }
    factory { EditAccountPresenterFactory().invoke(this, it) }
    factory { SubscriptionsPresenterFactory().invoke(this, it) }
    factory { ConfirmMasterpassCardPresenterFactory().invoke(this, it) }
    factory { QrScannerPresenterFactory().invoke(this, it) }
    factory { EnterScooterIdPresenterFactory().invoke(this, it) }
    factory { EnterCvvPresenterFactory().invoke(this, it) }
    factory { EnterCodePresenterFactory().invoke(this, it) }
    factory { ReportIssuePresenterFactory().invoke(this, it) }
    factory { ReportIssueDialogPresenterFactory().invoke(this, it) }
    factory { RideSummaryPresenterFactory().invoke(this, it) }
    factory { GroupRideRulesPresenterFactory().invoke(this, it) }
    factory { RideReceiptsPresenterFactory().invoke(this, it) }
    factory { RateUsPresenterFactory().invoke(this, it) }
    factory { FirstRideCashbackPresenterFactory().invoke(this, it) }
    factory { SplashScreenPresenterFactory().invoke(this, it) }
}
