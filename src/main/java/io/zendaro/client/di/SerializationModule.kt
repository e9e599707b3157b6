/*
 * Builds one configured Json and shares it with the ObjectConverter and Retrofit's
 * Converter.Factory, while the websocket MessageAdapter.Factory receives a converter resolved by
 * get().
 */
package io.zendaro.client.di

import kotlinx.serialization.json.Json
import org.koin.dsl.module
import io.zendaro.client.data.network.serialization.ObjectConverter
import io.zendaro.client.data.network.serialization.KxObjectConverter
import retrofit2.Converter
import com.tinder.scarlet.MessageAdapter
import io.zendaro.client.data.network.websocket.helpers.WebSocketMessageAdapter
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType

val serializationModule = module {
    single<Json> {
        // Extra fields in incoming JSON are skipped instead of failing decoding, and properties
        // equal to their defaults are still written out.
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
    single<ObjectConverter> { KxObjectConverter(json = get()) }
    // Request bodies are sent as application/json.
    single<Converter.Factory> { get<Json>().asConverterFactory(contentType = "application/json".toMediaType()) }
    single<MessageAdapter.Factory> { WebSocketMessageAdapter.Factory(converter = get()) }
}
