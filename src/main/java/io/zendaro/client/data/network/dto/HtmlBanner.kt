/*
 * Holds a server-supplied HTML banner with its targeting lists and time window. isActiveFor
 * decides whether it applies to a city, locale and clock, and render fills the template's {key}
 * placeholders from the locale and city maps.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.common.ext.isFuture
import io.zendaro.client.common.ext.isPast
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.models.CityId
import io.zendaro.client.models.HtmlBannerId
import io.zendaro.client.models.UserLocale
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class HtmlBanner(
    val id: HtmlBannerId,
    val showEveryStartUp: Int,
    val cities: List<CityId>,
    val locales: List<UserLocale?>,
    val cityPlaceholders: Map<CityId, Map<String, String>>,
    val localePlaceholders: Map<UserLocale?, Map<String, String>>,
    val htmlTemplate: String,
    @Serializable(InstantIso8601Serializer::class)
    val startDate: Instant?,
    @Serializable(InstantIso8601Serializer::class)
    val finishDate: Instant?
) {

    fun isActiveFor(city: User.City?, locale: UserLocale, time: TimeFacade): Boolean {
        val cityId = city?.id
        // With no city the id is null, which the non-null cities list cannot contain, so the
        // banner is inactive.
        if (cityId !in cities || locale !in locales)
            return false

        // A missing start or finish date leaves that side of the window open
        if ((startDate == null || startDate.isPast(time)) && (finishDate == null || finishDate.isFuture(time))) {
            return true
        }
        return false
    }

    fun render(city: User.City?, locale: UserLocale): String {
        val cityId = city?.id
        // Locale values fall back to the null-locale entry and city values to the "default" city
        // entry. When both maps have the same key, the city value wins because it is on the right
        // of +.
        val placeholders =
            (localePlaceholders[locale] ?: localePlaceholders[null as UserLocale?] ?: emptyMap()) + (cityPlaceholders[cityId] ?: cityPlaceholders[CityId("default")] ?: emptyMap())

        var html = htmlTemplate
        for ((placeholder, value) in placeholders) {
            html = html.replace("{$placeholder}", value)
        }
        return html
    }
}
