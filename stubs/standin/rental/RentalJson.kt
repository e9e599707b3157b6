/*
 * Stand-in for the rental backend: the JSON it answers with, one function per entity, under the
 * names the app's DTOs (io.zendaro.client.data.network.dto) read.
 */
package standin.rental

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.math.BigDecimal
import java.time.Instant

internal class RentalJson(private val state: RentalState, private val baseUrl: () -> String) {

    private fun time(instant: Instant?): JsonElement = instant?.let { JsonPrimitive(it.toString()) } ?: JsonNull

    private fun num(value: BigDecimal?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull

    fun list(items: List<JsonElement>) = JsonArray(items)

    fun error(message: String) = buildJsonObject {
        put("message", message)
        put("to_display", message)
    }

    fun user(a: Account) = buildJsonObject {
        put("id", a.id)
        put("first_name", a.name)
        put("country_code", a.countryCode)
        put("phone_number", a.phone)
        put("referral_code", a.referralCode)
        putJsonObject("settings") {
            putJsonArray("wallet_fillup_values") {
                add(buildJsonArray { listOf("5", "10", "20").forEach { add(JsonPrimitive(money(it))) } })
                add(buildJsonArray { listOf("30", "50", "100").forEach { add(JsonPrimitive(money(it))) } })
            }
            put("ride_start_min_amount", money("2"))
            put("ride_freeze_amount", money("5"))
            put("insurance_amount", money("0.50"))
            put("insurance_product", "basic")
            putJsonObject("feature_flags") {
                put("ride_start_money_freeze_enabled", false)
                put("masterpass_enabled", true)
                put("lock_app", a.appLocked)
                put("promo_packages_enabled", true)
                put("promo_subscriptions_enabled", true)
                put("insurance_enabled", true)
                put("first_ride_cashback_enabled", true)
                put("callback_button_enabled", true)
                put("payment_history_enabled", true)
                put("ride_parking_enabled", true)
                put("bike_support_enabled", true)
            }
            putJsonArray("payment_methods") { listOf("credit_card", "google_pay", "mts_money").forEach { add(JsonPrimitive(it)) } }
            put("first_ride_cashback_rate", 50)
            put("card_auth_amount", money("1"))
            put("alarm_search_unit_max_distance", 100)
            put("promo_gift_link", "${baseUrl()}gift/")
        }
        put("location", city(a.city))
        put("wallet", wallet(a))
    }

    fun city(c: City) = buildJsonObject {
        put("id", c.id)
        put("country", c.country)
        put("lat", c.lat)
        put("lng", c.lng)
        put("currency", c.currency)
    }

    fun wallet(a: Account) = buildJsonObject {
        put("balance", a.balance)
        put("bonus", a.bonus)
        put("auto_reload", a.autoReload)
        put("auto_reload_amount", a.autoReloadAmount)
        put("payment_method", a.payMethod)
    }

    fun bill(b: Bill) = buildJsonObject {
        put("uid", b.uid)
        put("unpaid_amount", b.amount)
        put("currency", b.currency)
        put("description", b.description)
    }

    fun card(c: Card) = buildJsonObject {
        put("stamp", c.stamp)
        put("brand", c.brand)
        put("last_4", c.last4)
        put("first_1", c.bin.take(1))
        put("bin", c.bin)
        put("holder", c.holder)
        put("exp_month", c.expMonth)
        put("exp_year", c.expYear)
        put("is_main", c.isMain)
        put("is_verified", c.isVerified)
        put("external_token", c.masterpassToken)
        put("token_provider", c.provider)
        put("three_d_secure", if (c.isVerified) JsonNull else buildJsonObject {
            put("redirect_url", "${baseUrl()}3ds/${c.stamp}/")
            put("return_url", returnUrl())
        })
    }

    /** The page 3-D Secure returns to: same server, other host name, so the app tells it apart. */
    fun returnUrl() = baseUrl().replace("127.0.0.1", "localhost") + "3ds/done/"

    fun tokenized(c: Card) = buildJsonObject {
        put("token", c.token)
        put("holder", c.holder)
        put("stamp", c.stamp)
        put("brand", c.brand)
        put("last_4", c.last4)
        put("first_1", c.bin.take(1))
        put("bin", c.bin)
        put("exp_month", c.expMonth)
        put("exp_year", c.expYear)
        put("token_provider", c.provider)
    }

    fun area(a: Area) = buildJsonObject {
        put("id", a.id)
        put("type", a.type)
        putJsonArray("vehicle_types") { a.vehicleTypes.forEach { add(JsonPrimitive(it)) } }
        putJsonArray("polygons") {
            add(buildJsonArray { a.polygon.forEach { (lat, lng) -> add(buildJsonObject { put("lat", lat); put("lng", lng) }) } })
        }
        put("speed_limit", a.speedLimit)
    }

    /** Wire codes of Scooter.Status. */
    fun status(v: Vehicle, viewer: Int?): String = when {
        v.rideId != null -> if (state.rides[v.rideId]?.let { state.isPaused(it) } == true) "7" else "4"
        v.bookedBy != null && v.bookedBy == viewer -> "2"
        else -> when (v.status) {
            VehicleStatus.Free -> "1"
            VehicleStatus.OnCharge -> "8"
            VehicleStatus.OutOfZone -> "520"
            VehicleStatus.NoGeo -> "530"
            VehicleStatus.Repair -> ""
        }
    }

    fun vehicle(v: Vehicle, viewer: Int?) = buildJsonObject {
        put("id", v.id)
        put("category", v.category)
        put("type", v.type)
        put("version", v.version)
        put("lat", v.lat)
        put("lng", v.lng)
        put("battery", v.battery)
        put("status", status(v, viewer))
        put("tariff", tariff(state.tariffFor(v)))
    }

    fun tariff(t: Tariff) = buildJsonObject {
        put("unit_type", t.unitType)
        put("initial", t.initial)
        put("minute", t.minute)
        put("pause", t.pause)
    }

    fun parking(p: Parking) = buildJsonObject {
        put("id", p.id)
        put("lat", p.lat)
        put("lng", p.lng)
        put("radius", p.radius)
    }

    fun pause(ride: Ride, p: Pause) = buildJsonObject {
        put("id", p.id)
        put("ride", ride.id)
        put("state", p.state)
        put("started_at", time(p.startedAt))
        put("ended_at", time(p.endedAt))
        put("amount", if (p.endedAt == null) state.pauseCost(ride, p, Instant.now()) else p.amount)
    }

    fun ride(r: Ride) = buildJsonObject {
        put("id", r.id)
        put("state", r.state)
        put("unit", vehicle(r.vehicle, r.userId))
        put("started_at", time(r.startedAt))
        put("ended_at", time(r.endedAt.takeIf { r.state == "finished" }))
        putJsonArray("pauses") { r.pauses.forEach { add(pause(r, it)) } }
        putJsonArray("route") { r.route.forEach { (lat, lng) -> add(buildJsonArray { add(JsonPrimitive(lat)); add(JsonPrimitive(lng)) }) } }
        put("distance", r.distance())
        put("amount", num(r.amount))
        put("currency", r.currency)
        put("tariff", tariff(r.tariff))
        put("insurance_product", r.insurance)
        put("group_id", r.groupId)
        put("finish_reason", if (r.state == "finished") JsonPrimitive("0") else JsonNull)
        put("photo", r.photo)
        put("order", r.orderUid?.let {
            buildJsonObject {
                put("uid", it)
                put("amount", r.amount)
                put("unpaid_amount", r.unpaid)
                put("cashback_amount", r.cashback)
                put("currency", r.currency)
            }
        } ?: JsonNull)
    }

    fun booking(id: Long, b: Triple<Account, Vehicle, Pair<Instant, Instant>>) = buildJsonObject {
        put("id", id)
        put("unit", vehicle(b.second, b.first.id))
        put("start_at", time(b.third.first))
        put("expire_at", time(b.third.second))
    }

    fun stats(rides: List<Ride>, byCategory: Boolean): JsonObject = buildJsonObject {
        fun summary(list: List<Ride>) = state.stats(list).let { (count, seconds, meters) ->
            buildJsonObject { put("count", count); put("duration", seconds); put("distance", meters) }
        }
        put("this_month", summary(rides.filter { state.thisMonth(it) }))
        put("all_time", summary(rides))
        put("vehicle_category", if (!byCategory) JsonNull else buildJsonObject {
            put("scooter", stats(rides.filter { it.vehicle.category == "scooter" }, false))
            put("bike", stats(rides.filter { it.vehicle.category == "bike" }, false))
        })
    }

    fun news(n: News, a: Account) = buildJsonObject {
        put("id", n.id)
        put("type", n.type)
        put("title", n.title)
        put("description", n.description)
        put("details", n.details)
        put("image_url", "${baseUrl()}media/news-${n.id}.png")
        put("created_at", time(n.createdAt))
        put("is_read", n.id in a.readNews)
    }

    fun banner(b: Banner) = buildJsonObject {
        put("id", b.id)
        put("place_in_app", b.screen)
        put("title", b.title)
        put("image_url", "${baseUrl()}media/banner-${b.id}.png")
        put("link", b.link)
    }

    fun template(t: PromoTemplate) = buildJsonObject {
        put("id", t.id)
        put("kind", t.kind)
        put("name", t.name)
        put("description", t.description)
        put("price", t.price)
        put("currency", state.city.currency)
        put("duration_days", t.durationDays)
        put("free_rides", t.freeRides)
    }

    fun promo(p: Promo) = buildJsonObject {
        put("code", p.code)
        put("type", p.type)
        put("title", p.title)
        put("template", p.template?.let { template(it) } ?: JsonNull)
        put("created_at", time(p.createdAt))
        put("expires_at", time(p.expiresAt))
        put("next_pay_at", time(p.expiresAt.takeIf { p.autoProlongation && !p.cancelled }))
        put("is_active", p.isActive)
        put("auto_prolongation", p.autoProlongation)
        put("cancelled", p.cancelled)
        put("is_read", p.isRead)
        put("usage_limit", p.freeRides)
        put("usage_count", p.used)
    }

    fun radar(r: Radar) = buildJsonObject {
        put("id", r.id)
        put("distance", r.distance)
        put("search_time", r.searchTime)
        put("created_at", time(r.createdAt))
        put("expire_at", time(r.expireAt))
        put("auto_booking", r.autoBooking)
        put("lat", r.lat)
        put("lng", r.lng)
    }

    fun cheque(c: Cheque) = buildJsonObject {
        put("created_at", time(c.createdAt))
        put("cheque_link", "${baseUrl()}cheques/${c.id}/")
    }

    fun transaction(t: Transaction) = buildJsonObject {
        put("id", t.id)
        put("status", t.status)
        put("amount", t.amount)
    }
}
