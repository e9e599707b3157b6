package io.zendaro.client.di

import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import org.koin.core.module.Module
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import com.tinder.scarlet.Lifecycle
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiCloud
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.data.network.rest.ApiPayment
import io.zendaro.client.data.network.websocket.WebSocketApi

/**
 * One shared top-level reconnect backoff: from 1 s, growing to at most 30 s between attempts.
 */
val backoffStrategy = ExponentialWithJitterBackoffStrategy(1_000, 30_000)

val apiModule: Module = module {
    // The websocket's lifecycle is built at start, so it follows the app, connectivity, app version
    // and session from the beginning.
    single<Lifecycle>(createdAtStart = true) { DefinitionFactory(0)(this, it) as Lifecycle }
    single<Api> { DefinitionFactory(1)(this, it) as Api }
    single<ApiLongPooling> { DefinitionFactory(2)(this, it) as ApiLongPooling }
    single<ApiPayment> { DefinitionFactory(3)(this, it) as ApiPayment }
    single<ApiCloud> { DefinitionFactory(4)(this, it) as ApiCloud }
    single<WebSocketApi> { DefinitionFactory(5)(this, it) as WebSocketApi }
}
