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
import java.time.Duration
import java.time.Instant

/**
 * The wire names of the app's DTO enums (Scooter, Ride, RidePause, Area, News, NewsBanner, PayMethod,
 * PaymentCard, Promo, PhoneCarrierResponse, MtsMoneyStatus, WebSocketMessage), keyed by the stand-in's own names.
 */
internal object Wire {
    val vehicleType = mapOf("scooter" to "e_scooter", "ne_scooter" to "nescooter", "bike" to "e_bike")
    val vehicleStatus = mapOf("free" to "1", "my" to "2", "allowed" to "4", "locked" to "7", "out_of_zone" to "8", "on_charge" to "520", "repair" to "530", "no_geo" to "")
    val rideState = mapOf(RideState.Starting to "starting", RideState.Running to "in_progress", RideState.Finishing to "finishing", RideState.Finished to "finished")
    const val PAUSE_WAITS_FOR_PHOTO = "starting"
    const val PAUSE_DONE = "finished"
    const val FINISH_NORMAL = "0"
    val areaType = mapOf("permitted" to "permitted", "no_riding" to "no_enter", "no_parking" to "forbidden", "speed_limited" to "slow")
    /** The vehicle type of an area that holds for every vehicle. */
    const val ALL_VEHICLES = "None"
    val newsType = mapOf("news" to "general", "promotion" to "promotion")
    val bannerScreen = mapOf("promo_news" to "news/promo", "payment" to "payment", "certificates" to "certificates", "account" to "account")
    val payMethod = mapOf("card" to "credit_card", "mts" to "mts_money", "tele2" to "tele2kz", "kaspi" to "kaspikz")
    val cardProvider = mapOf("google_pay" to "google_pay")
    val promoType = mapOf("free_unlocks" to "10", "free_rides" to "5", "discount" to "2")
    val carrier = mapOf(7 to "tele2")
    const val MTS_ACTIVE = "active"
    const val MTS_INACTIVE = "deactivated"
    const val ADD = "add_unit"
    const val UPDATE = "update_unit"
    const val REMOVE = "remove_unit"
    const val TARIFFS = "update_ride_tariff"

    /** The stand-in's key for a query value, which may come as the wire name or as the enum constant's name. */
    fun key(map: Map<String, String>, value: String): String? {
        fun norm(s: String) = s.lowercase().filter { it.isLetterOrDigit() }
        return map.entries.firstOrNull { norm(it.value) == norm(value) || norm(it.key) == norm(value) }?.key
    }
}

internal class RentalJson(private val state: RentalState, private val baseUrl: () -> String) {

    private fun time(instant: Instant?): JsonElement = instant?.let { JsonPrimitive(it.toString()) } ?: JsonNull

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
            // The three top-up amounts the wallet offers, each as [price, bonus].
            putJsonArray("wallet_fillup_values") {
                state.topUpBonuses.forEach { (price, bonus) ->
                    add(buildJsonArray { add(JsonPrimitive(price)); add(JsonPrimitive(bonus)) })
                }
            }
            put("ride_start_min_amount", state.rideStartMinAmount)
            put("ride_freeze_amount", money("5"))
            put("insurance_amount", state.insuranceAmount)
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
            // Top-up from the phone's balance is offered where the user's carrier takes it.
            val mobile = if (Wire.carrier[a.countryCode] == "tele2") "tele2" else "mts"
            putJsonArray("payment_methods") { listOf("card", mobile).forEach { add(JsonPrimitive(Wire.payMethod.getValue(it))) } }
            put("first_ride_cashback_rate", state.firstRideCashbackRate)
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
        put("payment_method", Wire.payMethod.getValue(a.payMethod))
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
        put("exp_month", c.expMonth)
        put("exp_year", c.expYear)
        put("three_d_secure", if (c.isVerified) JsonNull else buildJsonObject {
            put("redirect_url", "${baseUrl()}3ds/${c.stamp}/")
            put("return_url", returnUrl())
        })
        put("is_verified", c.isVerified)
        put("is_main", c.isMain)
        put("external_token", c.masterpassToken)
        put("cvv_status", if (c.cvvRequired) 2 else 0)
        put("token_provider", Wire.cardProvider[c.provider])
    }

    fun unlinkedCard(c: Card) = JsonObject(card(c) + ("stamp" to JsonNull))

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
        put("token_provider", Wire.cardProvider[c.provider])
    }

    fun area(a: Area) = buildJsonObject {
        put("id", a.id)
        put("type", Wire.areaType.getValue(a.type))
        put("vehicle_type", a.vehicleTypes.singleOrNull() ?: Wire.ALL_VEHICLES)
        putJsonArray("polygons") {
            add(buildJsonArray { a.polygon.forEach { (lat, lng) -> add(buildJsonObject { put("lat", lat); put("lng", lng) }) } })
        }
        put("speed_limit", a.speedLimit)
    }

    /** Scooter.Status as this viewer sees the vehicle. */
    fun status(v: Vehicle, viewer: Int?): String = when {
        v.rideId != null -> if (state.rides[v.rideId]?.let { state.isPaused(it) } == true) "locked" else "allowed"
        v.bookedBy != null && v.bookedBy == viewer -> "my"
        else -> when (v.status) {
            VehicleStatus.Free -> "free"
            VehicleStatus.OnCharge -> "on_charge"
            VehicleStatus.OutOfZone -> "out_of_zone"
            VehicleStatus.NoGeo -> "no_geo"
            VehicleStatus.Repair -> "repair"
        }
    }.let { Wire.vehicleStatus.getValue(it) }

    fun vehicle(v: Vehicle, viewer: Int?) = buildJsonObject {
        put("id", v.id)
        put("category", v.category)
        put("type", Wire.vehicleType.getValue(v.type))
        put("version", v.version)
        put("status", status(v, viewer))
        put("battery", v.battery)
        put("lat", v.lat)
        put("lng", v.lng)
    }

    fun tariff(t: Tariff) = buildJsonObject {
        put("unit_type", Wire.vehicleType.getValue(t.unitType))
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
        put("state", if (p.locked || p.endedAt != null) Wire.PAUSE_DONE else Wire.PAUSE_WAITS_FOR_PHOTO)
        put("started_at", time(p.startedAt))
        put("ended_at", time(p.endedAt))
        put("amount", if (p.endedAt == null) state.pauseCost(ride, p, state.now()) else p.amount)
    }

    fun ride(r: Ride) = buildJsonObject {
        put("id", r.id)
        put("state", Wire.rideState.getValue(r.state))
        put("unit", vehicle(r.vehicle, r.userId))
        put("group", r.groupId)
        put("started_at", time(r.startedAt))
        put("ended_at", time(r.endedAt.takeIf { r.state == RideState.Finished }))
        putJsonArray("pauses") { r.pauses.forEach { add(pause(r, it)) } }
        put("photo_uploaded", r.photo != null)
        put("finish_reason", Wire.FINISH_NORMAL)
        put("price", r.amount ?: state.runningCost(r, state.now()))
        put("order", r.orderUid?.let {
            buildJsonObject {
                put("uid", it)
                put("amount", r.amount)
                put("unpaid_amount", r.unpaid)
                put("cashback_amount", r.cashback)
                put("currency", r.currency)
            }
        } ?: JsonNull)
        put("insurance", if (r.insurance == null) JsonNull else buildJsonObject {
            put("amount", r.insurancePrice)
            put("currency", r.currency)
            put("is_free", false)
            put("link", "${baseUrl()}insurance/")
        })
        putJsonArray("route") { r.route.forEach { (lat, lng) -> add(buildJsonArray { add(JsonPrimitive(lat)); add(JsonPrimitive(lng)) }) } }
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
        put("type", Wire.newsType.getValue(n.type))
        put("is_new", n.id !in a.readNews)
        put("title", n.title)
        put("short_description", n.description)
        put("full_description", n.details)
        put("image", JsonNull)
        put("thumbnail", JsonNull)
        put("deep_link", n.link)
    }

    fun banner(b: Banner) = buildJsonObject {
        put("id", b.id)
        put("title", b.title)
        put("short_description", b.title)
        put("full_description", b.title)
        put("image", JsonNull)
        put("thumbnail", JsonNull)
        put("deep_link", b.link)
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
        put("type", Wire.promoType.getValue("free_unlocks"))
    }

    fun promo(p: Promo) = buildJsonObject {
        put("code", p.code)
        put("type", Wire.promoType.getValue(p.type))
        put("title", p.title)
        put("kind", p.template?.kind)
        put("template", p.template?.let { template(it) } ?: JsonNull)
        put("created_at", time(p.createdAt))
        put("expires_at", time(p.expiresAt))
        put("free_rides", p.freeRides)
        put("usage_count", p.used)
        put("usage_limit", p.freeRides)
        // The stand-in's packs hold unlocks, not riding minutes: what is left of one is the time until it expires.
        put("minutes_left", ((Duration.between(state.now(), p.expiresAt).seconds + 59) / 60).coerceAtLeast(0))
        put("auto_prolongation", p.autoProlongation)
        put("next_pay_at", if (p.autoProlongation) time(p.expiresAt) else JsonNull)
        put("cancelled", p.cancelled)
        put("is_visible", true)
        put("is_read", p.isRead)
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
