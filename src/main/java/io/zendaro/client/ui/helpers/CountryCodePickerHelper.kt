/*
 * Converts a UserLocale to the picker's language.
 */
package io.zendaro.client.ui.helpers

import com.hbb20.CountryCodePicker
import io.zendaro.client.models.UserLocale

fun UserLocale.toCountryCodeLanguage(): CountryCodePicker.Language {
    return when (this) {
        // Georgian has no picker language here and falls back to English.
        UserLocale.English, UserLocale.Georgian -> CountryCodePicker.Language.ENGLISH
        UserLocale.Russian -> CountryCodePicker.Language.RUSSIAN
        UserLocale.Belarusian -> CountryCodePicker.Language.BELARUSIAN
        UserLocale.Kazakh -> CountryCodePicker.Language.KAZAKH
    }
}
