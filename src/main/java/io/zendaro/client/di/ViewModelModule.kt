package io.zendaro.client.di

import org.koin.dsl.module

/**
 * Each entry is a factory definition, so every lookup builds a new presenter; the container never
 * shares or keeps one.
 */
val viewModelModule = module {

    // Inside each lambda, this is the requesting Scope and it is the ParametersHolder. Both go
    // straight to a factory object that is built again on every lookup.
    // factory { LoginPhonePresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { HelpPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { MainPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RadarPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { AccountPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { InvitePresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { NewsPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { PackagesPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { NoInternetViewModelFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { RidesHistoryPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { AddPaymentCardPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { CertificatesPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { EditAccountPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
    // factory { SubscriptionsPresenterFactory().invoke(this, it) }  // awaiting the presenter in the build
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
}
