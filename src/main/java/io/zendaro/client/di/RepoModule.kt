/*
 * Registers every repository with Koin as an application-wide singleton, so each is created once,
 * on first request, and then shared. Most entries pair an Impl class with its interface. Callers
 * ask for the interface, and Koin fills each constructor's parameters from other definitions when
 * the object is first built, so the order of entries does not matter.
 */
package io.zendaro.client.di

import io.zendaro.client.data.repository.AnalyticsRepo
import io.zendaro.client.data.repository.BookingRepo
import io.zendaro.client.data.repository.CallRepo
import io.zendaro.client.data.repository.CommonRepo
import io.zendaro.client.data.repository.LoginRepo
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.MasterpassHelper
import io.zendaro.client.data.repository.MasterpassRepo
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.data.repository.PromoRepo
import io.zendaro.client.data.repository.PromoTemplateRepo
import io.zendaro.client.data.repository.PushTokenRepo
import io.zendaro.client.data.repository.RadarRepo
import io.zendaro.client.data.repository.RemoteConfigRepo
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.data.repository.ScootersRepo
import io.zendaro.client.data.repository.UserRepo
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import io.zendaro.client.data.repository.WebSocketRepo

val repoModule = module {

    // singleOf builds Impl from its constructor, and bind also makes the same single instance
    // resolvable as the interface type.
    singleOf(BookingRepo::Impl).bind<BookingRepo>()
    singleOf(CallRepo::Impl).bind<CallRepo>()
    singleOf(CommonRepo::Impl).bind<CommonRepo>()

    singleOf(LoginRepo::Impl).bind<LoginRepo>()

    singleOf(MapRepo::Impl).bind<MapRepo>()

    // Registered under its own class only, with no interface binding, so it can only be requested
    // by that type.
    singleOf(::MasterpassHelper)
    singleOf(MasterpassRepo::Impl).bind<MasterpassRepo>()

    singleOf(NewsRepo::Impl).bind<NewsRepo>()

    singleOf(PaymentRepo::Impl).bind<PaymentRepo>()

    singleOf(PromoRepo::Impl).bind<PromoRepo>()
    singleOf(PromoTemplateRepo::Impl).bind<PromoTemplateRepo>()

    singleOf(PushTokenRepo::Impl).bind<PushTokenRepo>()

    singleOf(RadarRepo::Impl).bind<RadarRepo>()
    singleOf(RemoteConfigRepo::Impl).bind<RemoteConfigRepo>()

    singleOf(ReportIssueRepo::Impl).bind<ReportIssueRepo>()
    singleOf(RideRepo::Impl).bind<RideRepo>()

    singleOf(ScootersRepo::Impl).bind<ScootersRepo>()

    singleOf(UserRepo::Impl).bind<UserRepo>()
    singleOf(AnalyticsRepo::Impl).bind<AnalyticsRepo>()
    // The instance comes from invoking a DefinitionFactory with this scope and the definition
    // parameters. If the result is not a WebSocketRepo, the cast throws ClassCastException on
    // first resolution.
    single<WebSocketRepo> { DefinitionFactory(27)(this, it) as WebSocketRepo }
}
