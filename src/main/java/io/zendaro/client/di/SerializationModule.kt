package io.zendaro.client.di

import kotlinx.serialization.json.Json
import org.koin.dsl.module

val serializationModule = module {
    single<Json> {
        // Unknown incoming keys are skipped, and properties at their default values are still
        // encoded.
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
