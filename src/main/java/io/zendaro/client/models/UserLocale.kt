package io.zendaro.client.models

import io.zendaro.client.data.network.serialization.UserLocaleSerializer
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Languages the app speaks; it travels as the language code.
 */
@Serializable(with = UserLocaleSerializer::class)
enum class UserLocale(val locale: Locale) {
    English(Locale("en", "US")),
    Russian(Locale("ru")),
    Belarusian(Locale("be")),
    Kazakh(Locale("kk")),
    Georgian(Locale("ka")),
}
