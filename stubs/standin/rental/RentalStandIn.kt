/*
 * Stand-in for the rental backend, a server that commands scooters and bikes and can't be had
 * here. One MockWebServer on 127.0.0.1 answers, from the state in RentalState:
 *   <base>/api/      the REST API (Api, ApiCloud uploads go to <base>/upload/)
 *   <base>/lp/       the long-polling API (ApiLongPooling)
 *   <base>/bepaid/   card tokenisation (ApiPayment) and <base>/3ds/ the 3-D Secure page
 *   ws://…/ws/users/?token=  the live channel: {action, payload} when vehicles or tariffs change
 * SMS codes are not sent anywhere: they are kept, logged, and readable through lastSmsCode().
 *
 * For runs and tests: RentalStandIn().start(), then point RuntimeConfig at apiUrl /
 * longPollingUrl / bePaidUrl / webSocketUrl; shutdown() when done.
 */
package standin.rental

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.UUID

class RentalStandIn {

    private val server = MockWebServer()
    private val state = RentalState()
    private val json = RentalJson(state) { baseUrl }
    private val logLines = Collections.synchronizedList(mutableListOf<String>())
    private val sentCodes = mutableMapOf<String, String>()
    private val sockets = Collections.synchronizedMap(mutableMapOf<WebSocket, Account>())
    private val uploadKeys = mutableMapOf<String, Pair<Long, Long?>>()
    private val media = mutableMapOf<String, Pair<String, ByteArray>>()
    private val routes = mutableListOf<Route>()

    private val baseUrl get() = "http://127.0.0.1:${server.port}/"
    val apiUrl get() = "${baseUrl}api/"
    val longPollingUrl get() = "${baseUrl}lp/"
    val bePaidUrl get() = "${baseUrl}bepaid/"
    val webSocketUrl get() = "ws://127.0.0.1:${server.port}/ws/users/"

    /** Everything the stand-in did, one line each (also printed with a "[rental]" prefix). */
    val log: List<String> get() = synchronized(logLines) { logLines.toList() }

    fun start(): RentalStandIn {
        state.log = { line ->
            logLines += line
            println("[rental] $line")
        }
        state.onVehicleChanged = ::publishVehicle
        state.onTariffsChanged = { publish { _ -> Wire.TARIFFS to JsonObject(emptyMap()) } }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        state.log("listening at $baseUrl")
        return this
    }

    fun shutdown() {
        synchronized(sockets) { sockets.keys.toList() }.forEach { it.close(1001, "shutdown") }
        server.shutdown()
    }

    /** The last code "sent" by SMS to this phone (log-in, phone change or mobile top-up). */
    fun lastSmsCode(countryCode: Int, phoneNumber: Long): String? =
        synchronized(state.lock) { sentCodes["$countryCode:$phoneNumber"] }

    /** The push messages sent so far to the user of this phone (each one's data), for a test to deliver as the push service would. */
    fun pushes(countryCode: Int, phoneNumber: Long): List<Map<String, String>> =
        synchronized(state.lock) { state.account(countryCode, phoneNumber).pushes.toList() }

    fun setMinAppVersion(version: String) = synchronized(state.lock) { state.minAppVersion = version }

    fun setAppLocked(countryCode: Int, phoneNumber: Long, locked: Boolean) =
        synchronized(state.lock) { state.account(countryCode, phoneNumber).appLocked = locked }

    /** Puts money on the wallet of the account of this phone, as a top-up elsewhere would. */
    fun addBalance(countryCode: Int, phoneNumber: Long, amount: String) =
        synchronized(state.lock) { state.account(countryCode, phoneNumber).balance += money(amount) }

    /** The bank asks for the CVV on each payment from the card of this phone's account ending in [last4]. */
    fun requireCvv(countryCode: Int, phoneNumber: Long, last4: String) = synchronized(state.lock) {
        state.account(countryCode, phoneNumber).cards.filter { it.last4 == last4 }.forEach { it.cvvRequired = true }
    }

    /** Adds an unpaid bill to the account of this phone; returns its uid. */
    fun addUnpaidBill(countryCode: Int, phoneNumber: Long, amount: String, description: String): String =
        synchronized(state.lock) {
            val account = state.account(countryCode, phoneNumber)
            Bill("bill-${state.nextId()}", money(amount), account.city.currency, description).also { account.bills += it }.uid
        }

    /** Lets [duration] pass on the stand-in's clock: rides, pauses and bookings age by it. */
    fun passTime(duration: Duration) = synchronized(state.lock) { state.clockOffset = state.clockOffset.plus(duration) }

    /** Changes the price of one vehicle type; connected apps hear of it over the live channel. */
    fun setTariff(unitType: String, initial: String, minute: String, pause: String) = synchronized(state.lock) {
        state.tariffs.removeAll { it.unitType == unitType }
        state.tariffs += Tariff(unitType, money(initial), money(minute), money(pause))
        state.onTariffsChanged()
    }

    // --- dispatching ----------------------------------------------------------------------------

    private class Call(val request: RecordedRequest, val params: List<String>) {
        val url = request.requestUrl!!
        val auth: String? get() = request.getHeader("Authorization")
        val body: JsonObject by lazy {
            val text = request.body.clone().readUtf8()
            if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text) as? JsonObject ?: JsonObject(emptyMap())
        }

        fun query(name: String) = url.queryParameter(name)
        fun string(name: String) = (body[name] as? JsonPrimitive)?.contentOrNull
        fun long(name: String) = (body[name] as? JsonPrimitive)?.let { it.longOrNull ?: it.contentOrNull?.toLongOrNull() }
        fun double(name: String) = (body[name] as? JsonPrimitive)?.doubleOrNull
        fun bool(name: String) = (body[name] as? JsonPrimitive)?.booleanOrNull
        fun amount(name: String) = (body[name] as? JsonPrimitive)?.contentOrNull?.toBigDecimalOrNull()
        fun location(name: String = "location") = (body[name] as? JsonObject)?.let { loc ->
            val lat = (loc["lat"] as? JsonPrimitive)?.doubleOrNull
            val lng = (loc["lng"] as? JsonPrimitive)?.doubleOrNull
            if (lat != null && lng != null) lat to lng else null
        }
        fun cvc() = ((body["credit_card"] as? JsonObject)?.get("cvc") as? JsonPrimitive)?.contentOrNull
    }

    private class Route(val method: String, val prefix: String, pattern: String, val version: String?, val handler: (Call) -> Any?) {
        val regex = Regex("^" + pattern.replace(Regex("\\{[^}]+}"), "([^/]+)") + "$")
    }

    private fun route(method: String, prefix: String, pattern: String, version: String? = null, handler: (Call) -> Any?) {
        routes += Route(method, prefix, pattern, version, handler)
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        if (path.startsWith("/ws/users/")) return openSocket(url.queryParameter("token"))
        for (r in routes) {
            if (r.method != request.method || !path.startsWith(r.prefix)) continue
            val match = r.regex.find(path.removePrefix(r.prefix)) ?: continue
            val params = match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            return try {
                if (r.version != null && url.queryParameter("version") != r.version) {
                    throw ApiError(400, "Unsupported API version ${url.queryParameter("version")}")
                }
                respond(synchronized(state.lock) { r.handler(Call(request, params)) })
            } catch (e: ApiError) {
                val body = if (r.prefix == "/bepaid/") buildJsonObject { put("response", buildJsonObject { put("message", e.display) }) } else json.error(e.display)
                state.log("${request.method} $path -> ${e.status} ${e.display}")
                jsonResponse(body).setResponseCode(e.status)
            } catch (e: Exception) {
                state.log("${request.method} $path -> 400 ${e.javaClass.simpleName}: ${e.message}")
                jsonResponse(json.error("Bad request")).setResponseCode(400)
            }
        }
        state.log("${request.method} $path -> 404 (no such endpoint)")
        return jsonResponse(json.error("Not found")).setResponseCode(404)
    }

    private fun respond(result: Any?): MockResponse = when (result) {
        is MockResponse -> result
        is JsonElement -> jsonResponse(result)
        else -> jsonResponse(JsonObject(emptyMap()))
    }

    private fun jsonResponse(body: JsonElement) =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun page(c: Call, items: List<JsonElement>): MockResponse {
        val page = c.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = c.query("size")?.toIntOrNull()?.coerceIn(1, 100) ?: 30
        return jsonResponse(json.list(items.drop((page - 1) * size).take(size))).setHeader("X-Total", items.size)
    }

    private fun html(title: String, body: String) = MockResponse()
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head><body>$body</body></html>")

    private fun sms(countryCode: Int, phone: Long): String =
        state.sendSms(countryCode, phone).also { sentCodes["$countryCode:$phone"] = it }

    private fun inBounds(c: Call, lat: Double, lng: Double): Boolean {
        val sw = c.query("sw")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 } ?: return true
        val ne = c.query("ne")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 } ?: return true
        return lat in sw[0]..ne[0] && lng in sw[1]..ne[1]
    }

    private fun account(c: Call) = state.byToken(c.auth)

    // --- live channel ---------------------------------------------------------------------------

    private fun openSocket(token: String?): MockResponse {
        val account = synchronized(state.lock) { token?.let { state.tokens[it] } }
            ?: return jsonResponse(json.error("Please log in again")).setResponseCode(401)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets[webSocket] = account
                state.log("live channel opened for user ${account.id}")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sockets.remove(webSocket)
            }
        })
    }

    private fun publish(message: (Account) -> Pair<String, JsonElement>?) {
        synchronized(sockets) { sockets.toList() }.forEach { (socket, account) ->
            val (action, payload) = message(account) ?: return@forEach
            socket.send(buildJsonObject { put("action", action); put("payload", payload) }.toString())
        }
    }

    private fun publishVehicle(vehicle: Vehicle, sawBefore: Set<Int>) = publish { account ->
        val sees = vehicle.visibleTo(account.id)
        val saw = account.id in sawBefore
        when {
            sees -> (if (saw) Wire.UPDATE else Wire.ADD) to json.vehicle(vehicle, account.id)
            saw -> Wire.REMOVE to json.vehicle(vehicle, account.id)
            else -> null
        }
    }

    // --- the endpoints --------------------------------------------------------------------------

    init {
        val api = "/api/"
        val lp = "/lp/"

        route("GET", api, "settings/") { buildJsonObject { put("android_app_min_version", state.minAppVersion) } }
        route("POST", api, "login/") { c ->
            val code = c.long("country_code")?.toInt() ?: throw ApiError(400, "Choose a country")
            val phone = c.long("phone_number")?.takeIf { it.toString().length in 7..12 } ?: throw ApiError(400, "Wrong phone number")
            sms(code, phone)
            Unit
        }
        route("POST", api, "confirm/", "1.1") { c ->
            val code = c.long("country_code")?.toInt() ?: throw ApiError(400, "Choose a country")
            val phone = c.long("phone_number") ?: throw ApiError(400, "Wrong phone number")
            val (token, isNew) = state.logIn(code, phone, c.string("verification_code").orEmpty())
            jsonResponse(buildJsonObject { put("token", token); put("type", "Token") }).setResponseCode(if (isNew) 201 else 200)
        }
        route("DELETE", api, "revoke/") { c ->
            account(c)
            state.tokens.remove(c.auth!!.substringAfter(' ').trim())
            Unit
        }
        route("GET", api, "users/me/", "1.2") { c -> json.user(account(c)) }
        route("PATCH", api, "users/me/", "1.2") { c ->
            val a = account(c)
            c.string("first_name")?.let { name ->
                if (name.isBlank() || name.length > 64) throw ApiError(400, "Enter a name")
                a.name = name.trim()
            }
            c.location()?.let { (lat, lng) -> a.lat = lat; a.lng = lng }
            json.user(a)
        }
        route("DELETE", api, "users/me/") { c ->
            val a = account(c)
            if (state.rides.values.any { it.userId == a.id && it.state != RideState.Finished }) throw ApiError(409, "Finish your ride first")
            state.activeBookings(a).keys.forEach { state.cancelBooking(a, it) }
            state.tokens.values.removeAll { it == a }
            state.accounts.remove(a)
            state.log("user ${a.id} deleted")
            Unit
        }
        route("POST", api, "users/me/phone/") { c ->
            val a = account(c)
            val code = c.long("country_code")?.toInt() ?: throw ApiError(400, "Choose a country")
            val phone = c.long("phone_number")?.takeIf { it.toString().length in 7..12 } ?: throw ApiError(400, "Wrong phone number")
            if (state.accounts.any { it != a && it.registered && it.countryCode == code && it.phone == phone }) throw ApiError(409, "This number is taken")
            a.pendingPhone = code to phone
            sms(code, phone)
            Unit
        }
        route("PATCH", api, "users/me/phone/", "1.2") { c ->
            val a = account(c)
            val code = c.long("country_code")?.toInt()
            val phone = c.long("phone_number")
            if (a.pendingPhone != (code to phone)) throw ApiError(400, "Request a code for this number first")
            state.takeSms(code!!, phone!!, c.string("verification_code").orEmpty())
            state.accounts.removeAll { it != a && !it.registered && it.countryCode == code && it.phone == phone }
            a.countryCode = code
            a.phone = phone
            a.pendingPhone = null
            state.log("user ${a.id} changed phone to +$code $phone")
            json.user(a)
        }
        route("POST", api, "users/me/device/") { c ->
            val a = account(c)
            val token = c.string("registration_id")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "No registration id")
            val provider = c.string("provider")
            if (provider != "fcm" && provider != "hpk") throw ApiError(400, "Unknown push provider")
            a.devices[token] = provider
            Unit
        }
        route("POST", api, "users/events/") { c ->
            val a = account(c)
            val name = c.string("name") ?: throw ApiError(400, "No event name")
            a.events += name
            val lat = c.double("lat")
            val lng = c.double("lng")
            if (lat != null && lng != null) { a.lat = lat; a.lng = lng }
            Unit
        }
        route("POST", api, "dashboard/callbacks/") { c ->
            val a = account(c)
            a.callbacks += c.string("message").orEmpty()
            state.log("user ${a.id} asks for a call back: ${c.string("message")}")
            Unit
        }

        // payments
        route("GET", api, "users/me/check_bills/") { c -> json.list(account(c).bills.map(json::bill)) }
        route("POST", api, "payment/bills/{id}/repay/") { c ->
            val a = account(c)
            val bill = a.bills.firstOrNull { it.uid == c.params[0] } ?: throw ApiError(404, "No such bill")
            state.chargeCard(a, bill.amount, c.cvc(), bill.description)
            a.bills.remove(bill)
            state.log("user ${a.id} repaid ${bill.uid}")
            Unit
        }
        route("GET", api, "payment/cards/", "1.1") { c -> json.list(account(c).cards.map(json::card)) }
        route("POST", api, "payment/cards/") { c ->
            val a = account(c)
            val token = c.string("token") ?: throw ApiError(400, "No card token")
            val card = state.pendingCards.remove(token) ?: if (c.string("token_provider") == "google_pay") {
                Card("gp-${state.nextId()}", token, "visa", "400000", "0000", "", 12, 2030, "google_pay")
            } else {
                throw ApiError(400, "The card token is not valid")
            }
            json.card(state.addCard(a, card))
        }
        route("PATCH", api, "payment/cards/{stamp}/") { c ->
            val a = account(c)
            val card = a.cards.firstOrNull { it.stamp == c.params[0] } ?: throw ApiError(404, "No such card")
            if (c.bool("is_main") == true) {
                if (!card.isVerified) throw ApiError(409, "Confirm the card first")
                a.cards.forEach { it.isMain = it == card }
            }
            json.card(card)
        }
        route("DELETE", api, "payment/cards/{stamp}/") { c ->
            val a = account(c)
            val card = a.cards.firstOrNull { it.stamp == c.params[0] } ?: throw ApiError(404, "No such card")
            a.cards.remove(card)
            if (card.isMain) a.cards.firstOrNull { it.isVerified }?.isMain = true
            Unit
        }
        route("POST", api, "payment/masterpass/login/") { c ->
            val a = account(c)
            val fingerprint = c.string("fingerprint")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "No fingerprint")
            if (a.masterpassFingerprint == null && a.masterpassCards.isEmpty()) {
                val n = state.nextId()
                a.masterpassCards += Card("mp-$n", "mptok-$n", "mastercard", "520000", "%04d".format(n % 10000), "", 11, 2031, "masterpass")
                    .also { it.masterpassToken = "MP$n" }
            }
            a.masterpassFingerprint = fingerprint
            Unit
        }
        // The saved cards with Masterpass on: the account's cards, then the Masterpass wallet's cards
        // not linked yet, which have no stamp until they are.
        route("GET", api, "payment/masterpass/cards/") { c ->
            val a = account(c)
            if (a.masterpassFingerprint == null) throw ApiError(485, "Log in to Masterpass")
            val unlinked = a.masterpassCards.filter { mp -> a.cards.none { it.masterpassToken == mp.masterpassToken } }
            json.list(a.cards.map(json::card) + unlinked.map(json::unlinkedCard))
        }
        // Linking asks once for the phone to be confirmed by SMS (the app signs in again with the
        // code); it then hands out a card token, and the app adds the card with it and the CVV
        // (payment/cards/).
        route("POST", api, "payment/masterpass/cards/{token}/") { c ->
            val a = account(c)
            if (a.masterpassFingerprint == null) throw ApiError(485, "Log in to Masterpass")
            val mp = a.masterpassCards.firstOrNull { it.masterpassToken == c.params[0] } ?: throw ApiError(404, "No such card")
            if (a.masterpassOtp != "confirmed") {
                sms(a.countryCode, a.phone)
                a.masterpassOtp = "sent"
                throw ApiError(470, "Confirm your phone to link the card")
            }
            val card = a.cards.firstOrNull { it.masterpassToken == mp.masterpassToken }
                ?: Card("c-${state.nextId()}", mp.token, mp.brand, mp.bin, mp.last4, mp.holder, mp.expMonth, mp.expYear, "masterpass")
                    .also { it.masterpassToken = mp.masterpassToken; state.pendingCards[it.token] = it }
            json.tokenized(card)
        }
        route("DELETE", api, "payment/masterpass/cards/{token}/") { c ->
            val a = account(c)
            if (a.masterpassFingerprint == null) throw ApiError(485, "Log in to Masterpass")
            if (!a.masterpassCards.removeAll { it.masterpassToken == c.params[0] }) throw ApiError(404, "No such card")
            a.cards.removeAll { it.masterpassToken == c.params[0] }
            Unit
        }
        route("GET", api, "payment/wallet/") { c -> json.wallet(account(c)) }
        route("PATCH", api, "payment/wallet/") { c ->
            val a = account(c)
            val method = c.string("payment_method")?.let { wire -> Wire.payMethod.entries.firstOrNull { it.value == wire }?.key ?: throw ApiError(400, "Unknown payment method") } ?: a.payMethod
            val autoReload = c.bool("auto_reload") ?: a.autoReload
            val amount = c.amount("auto_reload_amount") ?: a.autoReloadAmount
            if (autoReload && method == "card" && state.mainCard(a) == null) throw ApiError(402, "Add a payment card first")
            if (autoReload && amount.signum() <= 0) throw ApiError(400, "Choose an amount")
            a.payMethod = method
            a.autoReload = autoReload
            a.autoReloadAmount = amount.setScale(2, java.math.RoundingMode.HALF_UP)
            json.wallet(a)
        }
        route("POST", api, "payment/wallet/fillup/") { c ->
            val a = account(c)
            val amount = c.amount("amount")?.takeIf { it.signum() > 0 }?.setScale(2, java.math.RoundingMode.HALF_UP) ?: throw ApiError(400, "Choose an amount")
            if (a.payMethod == "mts") {
                a.mtsMoneyActive = true
                state.cheque(a, "Wallet top-up (mobile)", amount)
            } else {
                state.chargeCard(a, amount, c.cvc(), "Wallet top-up")
            }
            a.balance += amount
            a.bonus += state.topUpBonus(amount)
            state.log("user ${a.id} topped up $amount")
            json.wallet(a)
        }
        route("POST", api, "payment/wallet/fillup/tele2kz/") { c ->
            val a = account(c)
            val amount = c.amount("amount")?.takeIf { it.signum() > 0 }?.setScale(2, java.math.RoundingMode.HALF_UP) ?: throw ApiError(400, "Choose an amount")
            val t = Transaction("t${state.nextId()}", a.id, amount, sms(a.countryCode, a.phone))
            state.transactions[t.id] = t
            json.transaction(t)
        }
        route("POST", api, "payment/transactions/{id}/confirm/") { c ->
            val a = account(c)
            val t = state.transactions[c.params[0]]?.takeIf { it.userId == a.id } ?: throw ApiError(481, "No such payment")
            if (t.status == "incomplete") {
                if (c.string("sms_code") != t.code) throw ApiError(400, "Wrong code")
                t.status = "successful"
                a.balance += t.amount
                a.bonus += state.topUpBonus(t.amount)
                state.cheque(a, "Wallet top-up (mobile)", t.amount)
                state.log("user ${a.id} topped up ${t.amount} by phone")
            }
            json.transaction(t)
        }
        route("POST", api, "payment/certificates/{code}/attach/") { c ->
            val a = account(c)
            val code = c.params[0].trim().uppercase()
            val amount = state.certificates[code] ?: throw ApiError(404, "Unknown certificate code")
            if (!state.usedCertificates.add(code)) throw ApiError(409, "This certificate is already used")
            a.bonus += amount
            buildJsonObject { put("amount", amount); put("currency", a.city.currency) }
        }
        route("GET", api, "payment/transactions/cheques/") { c -> page(c, account(c).cheques.map(json::cheque)) }
        route("GET", lp, "payment/mtsmoney/status/") { c ->
            buildJsonObject { put("status", if (account(c).mtsMoneyActive) Wire.MTS_ACTIVE else Wire.MTS_INACTIVE) }
        }
        route("GET", lp, "users/phone_operator/") { c ->
            val a = account(c)
            buildJsonObject { put("operator", Wire.carrier[a.countryCode]) }
        }

        // the map
        route("GET", api, "location/borders/", "1.2") { c -> account(c); json.list(state.areas.map(json::area)) }
        route("GET", api, "units/vehicles/") { c ->
            val a = account(c)
            state.expireBookings()
            val category = c.query("category")?.lowercase()
            json.list(state.vehicles.values.filter {
                it.visibleTo(a.id) && (category == null || it.category == category) && inBounds(c, it.lat, it.lng)
            }.map { json.vehicle(it, a.id) })
        }
        route("GET", api, "rides/parkingpoints/") { c ->
            account(c)
            json.list(state.parkings.filter { inBounds(c, it.lat, it.lng) }.map(json::parking))
        }
        route("GET", api, "rides/tariffs/") { c -> account(c); json.list(state.tariffs.map(json::tariff)) }
        route("GET", api, "units/issues/") { c ->
            account(c)
            json.list(state.issues.map { (key, label) -> buildJsonObject { put("key", key); put("label", label) } })
        }
        route("GET", api, "units/radar/") { c ->
            val a = account(c)
            a.radars.removeAll { state.now().isAfter(it.expireAt) }
            a.radars.forEach { state.runRadar(a, it) }
            json.list(a.radars.map(json::radar))
        }
        route("POST", api, "units/radar/") { c ->
            val a = account(c)
            val distance = c.long("distance")?.toInt()?.takeIf { it in 1..5000 } ?: throw ApiError(400, "Choose a distance")
            val time = c.long("search_time")?.takeIf { it in 1..7200 } ?: throw ApiError(400, "Choose a search time")
            val lat = c.double("lat") ?: throw ApiError(400, "No location")
            val lng = c.double("lng") ?: throw ApiError(400, "No location")
            a.radars.removeAll { state.now().isAfter(it.expireAt) }
            if (a.radars.isNotEmpty()) throw ApiError(409, "A search is already running")
            val radar = Radar(UUID.randomUUID().toString(), distance, time, c.bool("auto_booking") == true, lat, lng, state.now())
            a.radars += radar
            state.runRadar(a, radar)
            json.radar(radar)
        }
        route("PATCH", api, "units/radar/{id}/") { c ->
            val a = account(c)
            val radar = a.radars.firstOrNull { it.id == c.params[0] && state.now().isBefore(it.expireAt) } ?: throw ApiError(404, "The search is over")
            radar.lat = c.double("lat") ?: throw ApiError(400, "No location")
            radar.lng = c.double("lng") ?: throw ApiError(400, "No location")
            state.runRadar(a, radar)
            json.radar(radar)
        }
        route("DELETE", api, "units/radar/{id}/") { c ->
            if (!account(c).radars.removeAll { it.id == c.params[0] }) throw ApiError(404, "The search is over")
            Unit
        }
        route("GET", api, "units/{id}/") { c ->
            val a = account(c)
            state.expireBookings()
            val v = state.vehicle(c.params[0])
            if (!v.visibleTo(a.id)) throw ApiError(409, "This vehicle is taken")
            json.vehicle(v, a.id)
        }
        route("POST", lp, "units/{id}/commands/alarm_search_on/") { c ->
            val a = account(c)
            val v = state.vehicle(c.params[0])
            if (!v.visibleTo(a.id)) throw ApiError(409, "This vehicle is taken")
            c.location() ?: throw ApiError(400, "No location")
            v.alarmUntil = state.now().plusSeconds(30)
            state.log("vehicle ${v.id} rings for user ${a.id}")
            Unit
        }
        route("POST", api, "units/report_photos/") { c ->
            val a = account(c)
            val bytes = firstFile(c.request) ?: throw ApiError(400, "No photo")
            val id = state.nextId()
            state.reportPhotos[id] = ReportPhoto(id, a.id, bytes.second.size)
            media["report-$id.jpg"] = bytes
            buildJsonObject { put("id", id); put("image", "${baseUrl}media/report-$id.jpg") }
        }
        route("DELETE", api, "units/report_photos/{id}/") { c ->
            val a = account(c)
            val id = c.params[0].toLong()
            if (state.reportPhotos[id]?.userId != a.id) throw ApiError(404, "No such photo")
            state.reportPhotos.remove(id)
            media.remove("report-$id.jpg")
            Unit
        }
        route("POST", api, "units/reports/") { c ->
            val a = account(c)
            val unit = c.string("unit") ?: throw ApiError(400, "No vehicle")
            state.vehicle(unit)
            val photos = (c.body["photos"] as? JsonArray)?.map { it.jsonPrimitive.content.toLong() }.orEmpty()
            if (photos.any { state.reportPhotos[it]?.userId != a.id }) throw ApiError(400, "Unknown photo")
            val issues = (c.body["issues"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
            if (issues.any { it !in state.issues }) throw ApiError(400, "Unknown issue")
            val comment = c.string("comment")
            if (issues.isEmpty() && comment.isNullOrBlank()) throw ApiError(400, "Describe the issue")
            state.reports += Report(a.id, unit, c.double("lat") ?: 0.0, c.double("lng") ?: 0.0, photos, issues, comment)
            state.log("user ${a.id} reported vehicle $unit: $issues $comment, photos ${photos.size}")
            Unit
        }

        // bookings
        route("GET", api, "booking/") { c ->
            val a = account(c)
            state.expireBookings()
            val active = c.query("active")?.toBoolean() ?: true
            json.list(state.bookings.filter { (id, b) -> b.first == a && (id !in state.cancelledBookings) == active }
                .map { (id, b) -> json.booking(id, b) })
        }
        route("POST", api, "booking/") { c ->
            val a = account(c)
            state.expireBookings()
            val id = state.book(a, c.string("unit") ?: throw ApiError(400, "No vehicle"))
            json.booking(id, state.bookings.getValue(id))
        }
        route("POST", api, "booking/{id}/cancel/") { c ->
            state.cancelBooking(account(c), c.params[0].toLong())
            Unit
        }

        // rides
        route("POST", api, "rides/", "2.0") { c ->
            val a = account(c)
            state.expireBookings()
            val loc = c.location()
            json.ride(state.startRide(a, c.string("unit") ?: throw ApiError(400, "No vehicle"), c.string("insurance_product"), loc?.first, loc?.second))
        }
        route("GET", api, "rides/", "1.2") { c ->
            val a = account(c)
            val mine = state.rides.values.filter { it.userId == a.id }.onEach { state.settle(it, false) }.reversed()
            // With page and size it is the paged history of finished rides: the app counts a ride
            // from its total once it is finished (RideManager adds the rides it sees finish).
            // "active" (the app's active rides send active=false, Api.getActiveRides) keeps the
            // rides not finished yet: the app's cache takes that list as its active rides and
            // keeps the finished ones it already has.
            when {
                c.query("page") != null -> page(c, mine.filter { it.state == RideState.Finished }.map(json::ride))
                c.query("active") != null -> json.list(mine.filter { it.state != RideState.Finished }.map(json::ride))
                else -> json.list(mine.map(json::ride))
            }
        }
        route("GET", api, "rides/statistics/") { c ->
            val a = account(c)
            json.stats(state.rides.values.filter { it.userId == a.id && it.state == RideState.Finished }, true)
        }
        route("GET", api, "rides/groups/{id}/", "1.2") { c -> groupJson(account(c), c.params[0].toLong()) }
        route("POST", api, "rides/groups/{id}/finish/", "1.2") { c ->
            val a = account(c)
            val loc = c.location()
            groupRides(a, c.params[0].toLong()).forEach { state.finishRide(a, it, loc?.first, loc?.second) }
            groupJson(a, c.params[0].toLong())
        }
        route("GET", api, "rides/{id}/", "1.2") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            state.settle(ride, false)
            json.ride(ride)
        }
        route("POST", api, "rides/{id}/finish/", "2.0") { c ->
            val a = account(c)
            val ride = state.ride(a, c.params[0].toLong())
            val loc = c.location()
            state.finishRide(a, ride, loc?.first, loc?.second)
            json.ride(ride)
        }
        route("POST", api, "rides/{id}/pauses/", "2.0") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            val loc = c.location()
            json.pause(ride, state.pauseRide(ride, loc?.first, loc?.second))
        }
        route("POST", api, "rides/{id}/pauses/{pause}/finish/", "2.0") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            json.pause(ride, state.resumeRide(ride, c.params[1].toLong()))
        }
        route("GET", api, "rides/{id}/photo_upload_data/") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            uploadData(ride, null)
        }
        route("GET", api, "rides/{id}/pauses/{pause}/photo_upload_data/") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            val pause = ride.pauses.firstOrNull { it.id == c.params[1].toLong() } ?: throw ApiError(404, "No such pause")
            uploadData(ride, pause.id)
        }
        route("GET", lp, "rides/{id}/check_state/") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            state.settle(ride, true)
            json.ride(ride)
        }
        route("GET", lp, "rides/{id}/pauses/{pause}/check_state/") { c ->
            val ride = state.ride(account(c), c.params[0].toLong())
            json.pause(ride, ride.pauses.firstOrNull { it.id == c.params[1].toLong() } ?: throw ApiError(404, "No such pause"))
        }

        // news and promos
        route("GET", api, "news/messages/") { c ->
            val a = account(c)
            val type = c.query("type")?.let { Wire.key(Wire.newsType, it) }
            val unread = c.query("unread")?.toBoolean()
            json.list(state.news.filter { (type == null || it.type == type) && (unread != true || it.id !in a.readNews) }
                .sortedByDescending { it.createdAt }.map { json.news(it, a) })
        }
        route("POST", api, "news/messages/{id}/mark_as_read/") { c ->
            val a = account(c)
            val news = state.news.firstOrNull { it.id == c.params[0].toLong() } ?: throw ApiError(404, "No such news")
            a.readNews += news.id
            json.news(news, a)
        }
        route("GET", api, "news/banners/") { c ->
            account(c)
            val screen = Wire.key(Wire.bannerScreen, c.query("place_in_app") ?: throw ApiError(400, "No screen"))
            json.list(state.banners.filter { it.screen == screen }.map(json::banner))
        }
        route("GET", api, "promocodes/") { c ->
            val a = account(c)
            val unread = c.query("unread")?.toBoolean()
            json.list(a.promos.filter { unread != true || !it.isRead }.map(json::promo))
        }
        route("GET", api, "promocodes/templates/") { c -> account(c); json.list(state.templates.map(json::template)) }
        route("POST", api, "promocodes/buy/") { c ->
            val a = account(c)
            val template = c.long("template") ?: throw ApiError(400, "Choose a package")
            json.promo(state.buyPromo(a, template, c.bool("auto_prolongation") == true, c.cvc()))
        }
        route("POST", api, "promocodes/{code}/attach/") { c -> json.promo(state.attachPromo(account(c), c.params[0].trim())) }
        route("PATCH", api, "promocodes/{code}/") { c ->
            val promo = state.promo(account(c), c.params[0])
            val renew = c.bool("auto_prolongation") == true
            if (promo.template?.kind == "subscription") {
                promo.autoProlongation = renew
                promo.cancelled = !renew
            }
            json.promo(promo)
        }
        route("POST", api, "promocodes/{code}/mark_as_read/") { c ->
            json.promo(state.promo(account(c), c.params[0]).also { it.isRead = true })
        }

        // card tokenisation and 3-D Secure
        route("POST", "/bepaid/", "v2/credit_cards") { c -> tokenize(c) }
        route("GET", "/3ds/", "done/") { html("3-D Secure", "<p>Done</p>") }
        route("GET", "/3ds/", "{stamp}/") { c ->
            val card = state.accounts.flatMap { it.cards }.firstOrNull { it.stamp == c.params[0] } ?: throw ApiError(404, "No such card")
            html("3-D Secure", "<h3>Confirm the card ${card.brand} *${card.last4}</h3>" +
                "<form method=\"post\" action=\"${baseUrl}3ds/${card.stamp}/confirm/\"><button type=\"submit\">Confirm</button></form>")
        }
        route("POST", "/3ds/", "{stamp}/confirm/") { c ->
            val account = state.accounts.firstOrNull { a -> a.cards.any { it.stamp == c.params[0] } } ?: throw ApiError(404, "No such card")
            val card = account.cards.first { it.stamp == c.params[0] }
            card.isVerified = true
            if (state.mainCard(account) == null) account.cards.forEach { it.isMain = it == card }
            state.log("card ${card.stamp} confirmed by 3-D Secure")
            MockResponse().setResponseCode(302).setHeader("Location", json.returnUrl())
        }

        // files
        route("POST", "/upload/", "") { c -> upload(c) }
        route("GET", "/media/", "{name}") { c ->
            val (type, bytes) = media[c.params[0]] ?: throw ApiError(404, "No such file")
            MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(bytes))
        }
        route("GET", "/cheques/", "{id}/") { c ->
            val id = c.params[0].toLong()
            val (account, cheque) = state.accounts.flatMap { a -> a.cheques.map { a to it } }.firstOrNull { it.second.id == id } ?: throw ApiError(404, "No such receipt")
            html("Receipt $id", "<h3>Receipt $id</h3><p>${cheque.createdAt}</p><p>${cheque.description}</p>" +
                "<p>${cheque.amount} ${cheque.currency}</p><p>+${account.countryCode} ${account.phone}</p>")
        }
        route("GET", "/gift/", "") { html("Gift", "<p>Buy a certificate for a friend.</p>") }
        route("GET", "/insurance/", "") { html("Insurance", "<p>The ride insurance covers the rider for the whole ride.</p>") }
    }

    private fun groupRides(a: Account, groupId: Long) =
        state.rides.values.filter { it.userId == a.id && it.groupId == groupId }.ifEmpty { throw ApiError(404, "No such group ride") }

    private fun groupJson(a: Account, groupId: Long) = buildJsonObject {
        put("id", groupId)
        put("rides", json.list(groupRides(a, groupId).onEach { state.settle(it, false) }.map(json::ride)))
    }

    private fun uploadData(ride: Ride, pauseId: Long?): JsonObject {
        val key = "rides/${ride.id}/${pauseId?.let { "pause-$it-" } ?: ""}${UUID.randomUUID()}.jpg"
        uploadKeys[key] = ride.id to pauseId
        return buildJsonObject {
            put("url", "${baseUrl}upload/")
            put("fields", buildJsonObject { put("key", key); put("Content-Type", "image/jpeg") })
        }
    }

    /** The photo store: takes the form fields handed out by photo_upload_data, then "file". */
    private fun upload(c: Call): MockResponse {
        val boundary = c.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "Not a form")
        val fields = mutableMapOf<String, String>()
        var file: ByteArray? = null
        MultipartReader(c.request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.let { Regex("name=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
                if (name == "file") file = part.body.readByteArray() else if (name != null) fields[name] = part.body.readUtf8()
            }
        }
        val key = fields["key"]
        val (rideId, pauseId) = uploadKeys.remove(key) ?: throw ApiError(403, "Upload is not allowed")
        val bytes = file?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "No file")
        val name = key!!.replace('/', '-')
        media[name] = (fields["Content-Type"] ?: "image/jpeg") to bytes
        val ride = state.rides.getValue(rideId)
        if (pauseId == null) {
            ride.photo = "${baseUrl}media/$name"
        } else {
            ride.pauses.firstOrNull { it.id == pauseId }?.let {
                it.photo = "${baseUrl}media/$name"
                state.lockForPause(ride, it)
            }
        }
        state.log("photo of ride $rideId stored (${bytes.size} bytes)")
        return MockResponse().setResponseCode(204)
    }

    private fun firstFile(request: RecordedRequest): Pair<String, ByteArray>? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: return null
                val bytes = part.body.readByteArray()
                if (bytes.isNotEmpty()) return (part.headers["Content-Type"] ?: "image/jpeg") to bytes
            }
        }
    }

    /** Card tokenisation: checks the card like an acquirer would and keeps it under a new token. */
    private fun tokenize(c: Call): JsonObject {
        val auth = c.auth
        if (auth == null || !auth.startsWith("Basic ")) throw ApiError(401, "Unauthorized")
        val data = c.body["request"]?.jsonObject ?: throw ApiError(422, "No card data")
        fun field(name: String) = data[name]?.jsonPrimitive?.contentOrNull.orEmpty().trim()
        val number = field("number").filter { it.isDigit() }
        if (number.length !in 12..19 || !luhn(number)) throw ApiError(422, "Card number is invalid")
        val month = field("exp_month").toIntOrNull()?.takeIf { it in 1..12 } ?: throw ApiError(422, "Expiry month is invalid")
        val year = field("exp_year").toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: throw ApiError(422, "Expiry year is invalid")
        val now = java.time.YearMonth.now()
        if (java.time.YearMonth.of(year, month).isBefore(now)) throw ApiError(422, "Card is expired")
        if (!field("verification_value").matches(Regex("\\d{3,4}"))) throw ApiError(422, "CVC is invalid")
        val brand = when {
            number.startsWith("9112") -> "belkart"
            number.startsWith("220") -> "mir"
            number.startsWith("4") -> "visa"
            number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> "master"
            number.startsWith("5") || number.startsWith("6") -> "maestro"
            else -> throw ApiError(422, "Card brand is not supported")
        }
        val n = state.nextId()
        val card = Card("c-$n", "tok_${UUID.randomUUID().toString().replace("-", "")}", brand, number.take(6), number.takeLast(4),
            field("holder"), month, year, null)
        // Cards of the 4012 range ask their bank for 3-D Secure before they can pay.
        card.isVerified = !number.startsWith("4012")
        state.pendingCards[card.token] = card
        state.log("card *${card.last4} tokenised")
        return json.tokenized(card)
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, ch ->
        val d = ch - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0
}
