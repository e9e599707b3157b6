/*
 * Stand-in for the rental backend (REST, long polling, websocket, card tokenisation): the state it
 * keeps. The real backend commands scooters and bikes and can't be had here; this keeps accounts,
 * vehicles, bookings, rides, wallets, cards, promos and the rest in memory and changes them from
 * the app's requests. Seeded with one small city.
 */
package standin.rental

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class ApiError(val status: Int, val display: String) : RuntimeException(display)

internal fun money(value: String) = BigDecimal(value).setScale(2, RoundingMode.HALF_UP)

internal fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6_371_000.0 * asin(sqrt(a))
}

internal class City(val id: String, val country: String, val lat: Double, val lng: Double, val currency: String)

internal class Area(
    val id: Long,
    val type: String,
    val vehicleTypes: List<String>,
    val polygon: List<Pair<Double, Double>>,
    val speedLimit: Int?,
)

internal class Tariff(val unitType: String, val initial: BigDecimal, val minute: BigDecimal, val pause: BigDecimal)

/** Base statuses a vehicle has when nobody holds it. */
internal enum class VehicleStatus { Free, OnCharge, NoGeo, OutOfZone, Repair }

internal class Vehicle(
    val id: String,
    val category: String,
    val type: String,
    val version: String,
    var lat: Double,
    var lng: Double,
    var battery: Int,
    var status: VehicleStatus,
) {
    var bookedBy: Int? = null
    var rideId: Long? = null
    var alarmUntil: Instant? = null
    var riderId: Int? = null

    val isAvailable get() = bookedBy == null && rideId == null && status != VehicleStatus.Repair

    fun visibleTo(userId: Int?) = when {
        rideId != null -> riderId == userId
        bookedBy != null -> bookedBy == userId
        else -> status != VehicleStatus.Repair
    }
}

internal class Parking(val id: Long, val lat: Double, val lng: Double, val radius: Float)

internal class News(
    val id: Long,
    val type: String,
    val title: String,
    val description: String,
    val details: String,
    val createdAt: Instant,
    val link: String? = null,
)

internal class Banner(val id: Long, val screen: String, val title: String, val link: String)

internal class PromoTemplate(
    val id: Long,
    val kind: String,
    val name: String,
    val description: String,
    val price: BigDecimal,
    val durationDays: Int,
    val freeRides: Int,
)

internal class PromoCodeOffer(val code: String, val type: String, val title: String, val freeRides: Int, val days: Int)

internal class Card(
    val stamp: String,
    val token: String,
    val brand: String,
    val bin: String,
    val last4: String,
    val holder: String,
    val expMonth: Int,
    val expYear: Int,
    val provider: String?,
) {
    var isMain = false
    var isVerified = true
    var masterpassToken: String? = null
    /** The bank takes a payment from this card only with its CVV (the app reads cvv_status 2). */
    var cvvRequired = false
}

internal class Bill(val uid: String, val amount: BigDecimal, val currency: String, val description: String)

internal class Cheque(val id: Long, val createdAt: Instant, val description: String, val amount: BigDecimal, val currency: String)

internal class Promo(
    val code: String,
    val type: String,
    val title: String,
    val template: PromoTemplate?,
    val createdAt: Instant,
    var expiresAt: Instant,
    var freeRides: Int,
) {
    var used = 0
    var autoProlongation = false
    var cancelled = false
    var isRead = false
    val isActive get() = Instant.now().isBefore(expiresAt) && (freeRides == 0 || used < freeRides)
}

internal class Radar(
    val id: String,
    val distance: Int,
    val searchTime: Long,
    val autoBooking: Boolean,
    var lat: Double,
    var lng: Double,
    val createdAt: Instant,
) {
    val expireAt: Instant = createdAt.plusSeconds(searchTime)
    var foundUnit: String? = null
}

internal class Transaction(val id: String, val userId: Int, val amount: BigDecimal, val code: String) {
    var status = "incomplete"
}

internal class ReportPhoto(val id: Long, val userId: Int, val bytes: Int)

internal class Report(val userId: Int, val unit: String, val lat: Double, val lng: Double, val photos: List<Long>, val issues: List<String>, val comment: String?)

internal enum class RideState { Starting, Running, Finishing, Finished }

internal class Pause(val id: Long, val startedAt: Instant) {
    /** The vehicle locks once the parking photo of the pause is in. */
    var locked = false
    var endedAt: Instant? = null
    var amount: BigDecimal = BigDecimal.ZERO.setScale(2)
    var photo: String? = null
}

internal class Ride(
    val id: Long,
    val userId: Int,
    val vehicle: Vehicle,
    val tariff: Tariff,
    val insurance: String?,
    val insurancePrice: BigDecimal,
    val currency: String,
    val startedAt: Instant,
    var groupId: Long?,
) {
    var state = RideState.Starting
    var stateAt: Instant = startedAt
    var endedAt: Instant? = null
    val pauses = mutableListOf<Pause>()
    val route = mutableListOf<Pair<Double, Double>>()
    var photo: String? = null
    var orderUid: String? = null
    var amount: BigDecimal? = null
    var unpaid: BigDecimal = BigDecimal.ZERO.setScale(2)
    var cashback: BigDecimal = BigDecimal.ZERO.setScale(2)
    val activePause get() = pauses.firstOrNull { it.endedAt == null }

    fun distance(): Double = route.zipWithNext { a, b -> distanceMeters(a.first, a.second, b.first, b.second) }.sum()

    fun pausedSeconds(now: Instant) = pauses.sumOf { Duration.between(it.startedAt, it.endedAt ?: now).seconds }

    fun seconds(now: Instant) = Duration.between(startedAt, endedAt ?: now).seconds
}

internal class Account(val id: Int, var countryCode: Int, var phone: Long, val city: City) {
    var registered = false
    var name = ""
    val referralCode = "R" + (100_000 + id * 7919 % 900_000)
    var appLocked = false
    var balance = money("0")
    var bonus = money("0")
    var autoReload = false
    var autoReloadAmount = money("10")
    var payMethod = "card"
    var mtsMoneyActive = false
    var lat: Double? = null
    var lng: Double? = null
    val cards = mutableListOf<Card>()
    val masterpassCards = mutableListOf<Card>()
    var masterpassFingerprint: String? = null
    /** Linking a Masterpass card needs the phone confirmed by an SMS code first (OTP): none, sent, confirmed. */
    var masterpassOtp = "none"
    val bills = mutableListOf<Bill>()
    val cheques = mutableListOf<Cheque>()
    val promos = mutableListOf<Promo>()
    val radars = mutableListOf<Radar>()
    val readNews = mutableSetOf<Long>()
    val devices = mutableMapOf<String, String>()
    /** Push messages sent to the account's user (their data pairs), for the push service to deliver. */
    val pushes = mutableListOf<Map<String, String>>()
    val events = mutableListOf<String>()
    val callbacks = mutableListOf<String>()
    var pendingPhone: Pair<Int, Long>? = null
}

/**
 * Everything the stand-in knows. All access goes through [lock] (the dispatcher takes it per
 * request); changes that the app sees live are handed to [onVehicleChanged] / [onTariffsChanged].
 */
internal class RentalState {
    val lock = Any()
    var minAppVersion = "3.0.0"
    var onVehicleChanged: (Vehicle, Set<Int>) -> Unit = { _, _ -> }
    var onTariffsChanged: () -> Unit = {}
    var log: (String) -> Unit = {}

    /** What the settings announce and the requests are held to: the same values in both places. */
    val rideStartMinAmount = money("2")
    val insuranceAmount = money("0.50")
    val firstRideCashbackRate = 50
    /** The top-up amounts the wallet offers, each with the bonus a top-up of it earns. */
    val topUpBonuses = listOf(money("5") to money("0"), money("10") to money("1"), money("20") to money("3"))

    fun topUpBonus(amount: BigDecimal) = topUpBonuses.firstOrNull { it.first.compareTo(amount) == 0 }?.second ?: BigDecimal.ZERO

    /** How far the stand-in's clock is ahead of the machine's (a run lets time pass with it). */
    var clockOffset: Duration = Duration.ZERO

    fun now(): Instant = Instant.now().plus(clockOffset)

    private var nextId = 1000L
    fun nextId() = ++nextId

    val city = City("1", "BY", 53.9023, 27.5619, "BYN")
    val areas = mutableListOf<Area>()
    val tariffs = mutableListOf<Tariff>()
    val vehicles = linkedMapOf<String, Vehicle>()
    val parkings = mutableListOf<Parking>()
    val news = mutableListOf<News>()
    val banners = mutableListOf<Banner>()
    val templates = mutableListOf<PromoTemplate>()
    val offers = mutableListOf<PromoCodeOffer>()
    val certificates = mutableMapOf<String, BigDecimal>()
    val usedCertificates = mutableSetOf<String>()
    val issues = linkedMapOf(
        "brakes" to "Brakes don't work",
        "wheel" to "Wheel is damaged",
        "battery" to "Battery runs out fast",
        "lock" to "Lock doesn't open",
        "other" to "Something else",
    )

    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Account>()
    val smsCodes = mutableMapOf<String, String>()
    val rides = linkedMapOf<Long, Ride>()
    val bookings = mutableMapOf<Long, Triple<Account, Vehicle, Pair<Instant, Instant>>>()
    val cancelledBookings = mutableSetOf<Long>()
    val transactions = mutableMapOf<String, Transaction>()
    val reportPhotos = mutableMapOf<Long, ReportPhoto>()
    val reports = mutableListOf<Report>()
    val uploads = mutableMapOf<String, Int>()
    val pendingCards = mutableMapOf<String, Card>()

    init {
        val c = city
        areas += Area(1, "permitted", listOf("scooter", "bike"), square(c.lat, c.lng, 0.03), null)
        areas += Area(2, "speed_limited", listOf("scooter"), square(c.lat + 0.005, c.lng + 0.005, 0.003), 15)
        areas += Area(3, "no_riding", listOf("scooter", "bike"), square(c.lat - 0.008, c.lng - 0.008, 0.002), null)
        areas += Area(4, "no_parking", listOf("scooter"), square(c.lat + 0.01, c.lng - 0.01, 0.002), null)
        tariffs += Tariff("scooter", money("1.00"), money("0.25"), money("0.10"))
        tariffs += Tariff("ne_scooter", money("1.00"), money("0.30"), money("0.10"))
        tariffs += Tariff("bike", money("0.50"), money("0.15"), money("0.05"))
        listOf(
            Vehicle("100101", "scooter", "scooter", "1", c.lat + 0.0010, c.lng + 0.0012, 87, VehicleStatus.Free),
            Vehicle("100102", "scooter", "scooter", "1", c.lat - 0.0015, c.lng + 0.0020, 54, VehicleStatus.Free),
            Vehicle("100103", "scooter", "ne_scooter", "2", c.lat + 0.0022, c.lng - 0.0008, 23, VehicleStatus.Free),
            Vehicle("100104", "scooter", "ne_scooter", "2", c.lat - 0.0030, c.lng - 0.0025, 12, VehicleStatus.OnCharge),
            Vehicle("200201", "bike", "bike", "1", c.lat + 0.0005, c.lng - 0.0030, 76, VehicleStatus.Free),
            Vehicle("200202", "bike", "bike", "1", c.lat - 0.0040, c.lng + 0.0005, 95, VehicleStatus.Free),
        ).forEach { vehicles[it.id] = it }
        parkings += Parking(1, c.lat + 0.0020, c.lng + 0.0020, 30f)
        parkings += Parking(2, c.lat - 0.0020, c.lng - 0.0010, 25f)
        parkings += Parking(3, c.lat + 0.0040, c.lng - 0.0035, 40f)
        val now = now()
        news += News(1, "news", "Season is open", "Vehicles are back on the streets.", "All scooters and bikes are out again. Ride safe and park in the marked zones.", now.minus(Duration.ofDays(3)))
        news += News(2, "promotion", "Half price mornings", "Rides before 9:00 cost half.", "Every weekday ride started before 9:00 is charged at half the minute price.", now.minus(Duration.ofDays(1)))
        news += News(3, "promotion", "Minute packs", "Ten rides with no unlock fee.", "Buy a pack of ten unlocks in the app.", now.minus(Duration.ofHours(2)), "eleven://deep.link/packages")
        banners += Banner(1, "account", "Invite a friend", "https://rides.example/invite")
        banners += Banner(2, "payment", "Top up and get a bonus", "https://rides.example/bonus")
        banners += Banner(3, "certificates", "Gift a certificate", "https://rides.example/gift")
        banners += Banner(4, "promo_news", "Half price mornings", "https://rides.example/news/2")
        templates += PromoTemplate(1, "package", "10 unlocks", "Ten rides with no unlock fee", money("7.00"), 30, 10)
        templates += PromoTemplate(2, "subscription", "Monthly pass", "30 minutes a day for a month", money("25.00"), 30, 0)
        offers += PromoCodeOffer("WELCOME", "free_unlocks", "Free first unlock", 1, 14)
        offers += PromoCodeOffer("SPRING5", "free_rides", "5 free rides", 5, 30)
        certificates["GIFT10"] = money("10")
        certificates["GIFT25"] = money("25")
    }

    private fun square(lat: Double, lng: Double, half: Double) =
        listOf(lat - half to lng - half, lat - half to lng + half, lat + half to lng + half, lat + half to lng - half)

    // --- accounts and login -------------------------------------------------------------------

    fun account(countryCode: Int, phone: Long): Account =
        accounts.firstOrNull { it.countryCode == countryCode && it.phone == phone }
            ?: Account(accounts.size + 1, countryCode, phone, city).also { accounts += it }

    fun sendSms(countryCode: Int, phone: Long): String {
        val code = (100_000 + (Math.random() * 900_000).toInt()).toString()
        smsCodes["$countryCode:$phone"] = code
        log("SMS code $code sent to +$countryCode $phone")
        return code
    }

    fun takeSms(countryCode: Int, phone: Long, code: String) {
        val sent = smsCodes["$countryCode:$phone"] ?: throw ApiError(400, "Request a code first")
        if (sent != code) throw ApiError(400, "Wrong code")
        smsCodes.remove("$countryCode:$phone")
    }

    /** Returns the token and whether the account was created by this log-in. */
    fun logIn(countryCode: Int, phone: Long, code: String): Pair<String, Boolean> {
        takeSms(countryCode, phone, code)
        val account = account(countryCode, phone)
        val isNew = !account.registered
        if (isNew) {
            account.registered = true
            account.bonus = money("3")
        }
        if (account.masterpassOtp == "sent") account.masterpassOtp = "confirmed"
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account
        log("user ${account.id} (+$countryCode $phone) logged in")
        return token to isNew
    }

    fun byToken(header: String?): Account {
        val token = header?.substringAfter(' ')?.trim()
        return token?.let { tokens[it] }?.takeIf { it.registered } ?: throw ApiError(401, "Please log in again")
    }

    // --- payments ---------------------------------------------------------------------------

    fun mainCard(account: Account) = account.cards.firstOrNull { it.isMain && it.isVerified }

    /** Takes [amount] from the main card; a CVC, when sent, must be three or four digits. */
    fun chargeCard(account: Account, amount: BigDecimal, cvc: String?, what: String) {
        val card = mainCard(account) ?: throw ApiError(402, "Add a payment card first")
        if (cvc != null && !cvc.matches(Regex("\\d{3,4}"))) throw ApiError(400, "Wrong CVC")
        if (cvc == null && card.cvvRequired) throw ApiError(402, "Enter the card's CVV")
        cheque(account, "$what (${card.brand} *${card.last4})", amount)
    }

    fun cheque(account: Account, description: String, amount: BigDecimal) {
        account.cheques.add(0, Cheque(nextId(), now(), description, amount, account.city.currency))
    }

    fun addCard(account: Account, card: Card): Card {
        if (account.cards.none { it.isMain }) card.isMain = true
        account.cards += card
        log("card ${card.stamp} added for user ${account.id} (verified=${card.isVerified})")
        return card
    }

    /** Takes [amount] from bonus, then balance; what the wallet can't cover is returned. */
    fun chargeWallet(account: Account, amount: BigDecimal): BigDecimal {
        val fromBonus = amount.min(account.bonus.max(BigDecimal.ZERO))
        account.bonus -= fromBonus
        val rest = amount - fromBonus
        val fromBalance = rest.min(account.balance.max(BigDecimal.ZERO))
        account.balance -= fromBalance
        return (rest - fromBalance).setScale(2, RoundingMode.HALF_UP)
    }

    // --- vehicles, bookings, rides -----------------------------------------------------------

    fun vehicle(id: String) = vehicles[id] ?: throw ApiError(404, "No vehicle with number $id")

    /** Runs [change] on the vehicle and tells the live channel who could see it before. */
    fun changeVehicle(vehicle: Vehicle, change: () -> Unit) {
        val sawBefore = accounts.filter { vehicle.visibleTo(it.id) }.map { it.id }.toSet()
        change()
        onVehicleChanged(vehicle, sawBefore)
    }

    fun expireBookings() {
        val now = now()
        bookings.entries.filter { it.key !in cancelledBookings && it.value.third.second.isBefore(now) }.forEach { (id, b) ->
            cancelledBookings += id
            if (b.second.bookedBy == b.first.id) changeVehicle(b.second) { b.second.bookedBy = null }
            log("booking $id expired")
        }
    }

    fun activeBookings(account: Account) = bookings.filter { (id, b) -> b.first == account && id !in cancelledBookings }

    fun book(account: Account, vehicleId: String): Long {
        checkCanRide(account)
        val vehicle = vehicle(vehicleId)
        if (!vehicle.isAvailable) throw ApiError(409, "This vehicle is taken")
        if (activeBookings(account).isNotEmpty()) throw ApiError(409, "You already have a booking")
        val id = nextId()
        val now = now()
        bookings[id] = Triple(account, vehicle, now to now.plus(Duration.ofMinutes(10)))
        changeVehicle(vehicle) { vehicle.bookedBy = account.id }
        log("vehicle ${vehicle.id} booked by user ${account.id}")
        return id
    }

    fun cancelBooking(account: Account, id: Long) {
        val booking = bookings[id]?.takeIf { it.first == account && id !in cancelledBookings } ?: throw ApiError(404, "No such booking")
        cancelledBookings += id
        changeVehicle(booking.second) { booking.second.bookedBy = null }
        log("booking $id cancelled")
    }

    private fun checkCanRide(account: Account) {
        if (account.appLocked) throw ApiError(403, "Riding is locked for this account")
        if (account.bills.isNotEmpty()) throw ApiError(402, "Pay your unpaid bills first")
    }

    fun tariffFor(vehicle: Vehicle) = tariffs.firstOrNull { it.unitType == vehicle.type } ?: tariffs.first()

    fun startRide(account: Account, vehicleId: String, insurance: String?, lat: Double?, lng: Double?): Ride {
        checkCanRide(account)
        val vehicle = vehicle(vehicleId)
        if (vehicle.bookedBy != null && vehicle.bookedBy != account.id || vehicle.rideId != null) throw ApiError(409, "This vehicle is taken")
        if (vehicle.status == VehicleStatus.Repair) throw ApiError(409, "This vehicle is under repair")
        if (vehicle.status == VehicleStatus.OnCharge || vehicle.battery < 5) throw ApiError(409, "This vehicle is charging")
        if (account.balance + account.bonus < rideStartMinAmount && mainCard(account) == null) {
            throw ApiError(402, "Top up your wallet or add a card to ride")
        }
        val active = rides.values.filter { it.userId == account.id && it.endedAt == null }
        if (active.size >= 5) throw ApiError(409, "Too many vehicles in one ride")
        val groupId = if (active.isEmpty()) null else active.first().groupId ?: nextId().also { g -> active.forEach { it.groupId = g } }
        val ride = Ride(
            nextId(), account.id, vehicle, tariffFor(vehicle), insurance?.takeIf { it.isNotEmpty() },
            if (insurance.isNullOrEmpty()) BigDecimal.ZERO.setScale(2) else insuranceAmount, account.city.currency, now(), groupId,
        )
        ride.route += (lat ?: vehicle.lat) to (lng ?: vehicle.lng)
        rides[ride.id] = ride
        activeBookings(account).filter { it.value.second == vehicle }.keys.forEach { cancelledBookings += it }
        changeVehicle(vehicle) {
            vehicle.bookedBy = null
            vehicle.rideId = ride.id
            vehicle.riderId = account.id
        }
        log("ride ${ride.id} starting on vehicle ${vehicle.id} for user ${account.id}")
        return ride
    }

    fun ride(account: Account, id: Long) = rides[id]?.takeIf { it.userId == account.id } ?: throw ApiError(404, "No such ride")

    /**
     * A vehicle answers a command within a second: starting and finishing settle on the next
     * look after that, or at once when [wait] (the long-polling check) asks.
     */
    fun settle(ride: Ride, wait: Boolean) {
        if (ride.state != RideState.Starting && ride.state != RideState.Finishing) return
        if (!wait && Duration.between(ride.stateAt, now()).toMillis() < 1000) return
        if (ride.state == RideState.Starting) {
            ride.state = RideState.Running
            log("ride ${ride.id} in progress")
        } else {
            completeRide(ride)
        }
        ride.stateAt = now()
    }

    fun finishRide(account: Account, ride: Ride, lat: Double?, lng: Double?) {
        if (ride.endedAt != null || ride.state == RideState.Finishing) return
        if (ride.state == RideState.Starting) settle(ride, true)
        val now = now()
        ride.activePause?.let { it.endedAt = now }
        if (lat != null && lng != null) ride.route += lat to lng
        ride.endedAt = now
        ride.state = RideState.Finishing
        ride.stateAt = now
        log("ride ${ride.id} finishing for user ${account.id}")
    }

    private fun completeRide(ride: Ride) {
        val account = accounts.first { it.id == ride.userId }
        val now = ride.endedAt ?: now()
        ride.pauses.forEach { it.amount = pauseCost(ride, it, now) }
        val freeUnlock = account.promos.firstOrNull { it.isActive && it.freeRides > 0 }?.also { it.used++ }
        val total = runningCost(ride, now) - (if (freeUnlock != null) ride.tariff.initial else BigDecimal.ZERO)
        var unpaid = chargeWallet(account, total)
        if (unpaid.signum() > 0 && mainCard(account) != null) {
            cheque(account, "Ride ${ride.id} (card)", unpaid)
            unpaid = BigDecimal.ZERO.setScale(2)
        }
        ride.amount = total
        ride.unpaid = unpaid
        ride.orderUid = "order-${ride.id}"
        if (rides.values.count { it.userId == account.id && it.endedAt != null } == 1) {
            ride.cashback = (total * BigDecimal(firstRideCashbackRate) / BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)
            account.bonus += ride.cashback
        }
        if (unpaid.signum() > 0) account.bills += Bill("bill-${ride.id}", unpaid, ride.currency, "Ride ${ride.id}")
        cheque(account, "Ride ${ride.id}", total - unpaid)
        ride.state = RideState.Finished
        val vehicle = ride.vehicle
        val end = ride.route.last()
        changeVehicle(vehicle) {
            vehicle.rideId = null
            vehicle.riderId = null
            vehicle.lat = end.first
            vehicle.lng = end.second
            vehicle.battery = (vehicle.battery - 1 - (ride.distance() / 500).toInt()).coerceAtLeast(0)
        }
        log("ride ${ride.id} finished: $total ${ride.currency}, unpaid $unpaid")
    }

    /** Unlock, riding minutes, paused minutes and insurance, up to [now]. */
    fun runningCost(ride: Ride, now: Instant): BigDecimal {
        val paused = ride.pauses.fold(BigDecimal.ZERO) { acc, p -> acc + pauseCost(ride, p, now) }
        val riding = minutes(ride.seconds(now) - ride.pausedSeconds(now)) * ride.tariff.minute
        return (ride.tariff.initial + riding + paused + ride.insurancePrice).setScale(2, RoundingMode.HALF_UP)
    }

    private fun minutes(seconds: Long) = BigDecimal((seconds + 59) / 60)

    fun pauseCost(ride: Ride, pause: Pause, now: Instant) =
        (minutes(Duration.between(pause.startedAt, pause.endedAt ?: now).seconds) * ride.tariff.pause).setScale(2, RoundingMode.HALF_UP)

    fun pauseRide(ride: Ride, lat: Double?, lng: Double?): Pause {
        settle(ride, true)
        if (ride.state != RideState.Running) throw ApiError(409, "The ride is not in progress")
        ride.activePause?.let { return it }
        if (lat != null && lng != null) ride.route += lat to lng
        val pause = Pause(nextId(), now())
        ride.pauses += pause
        log("ride ${ride.id} pause ${pause.id} waits for its photo")
        return pause
    }

    /** The parking photo of a pause is in: the vehicle locks. */
    fun lockForPause(ride: Ride, pause: Pause) {
        if (pause.locked) return
        pause.locked = true
        changeVehicle(ride.vehicle) {}
        log("ride ${ride.id} paused")
    }

    fun resumeRide(ride: Ride, pauseId: Long): Pause {
        val pause = ride.pauses.firstOrNull { it.id == pauseId } ?: throw ApiError(404, "No such pause")
        if (pause.endedAt == null) {
            pause.endedAt = now()
            pause.amount = pauseCost(ride, pause, pause.endedAt!!)
            changeVehicle(ride.vehicle) {}
            log("ride ${ride.id} resumed")
        }
        return pause
    }

    fun isPaused(ride: Ride) = ride.activePause?.locked == true

    // --- promos, radar, reports --------------------------------------------------------------

    fun attachPromo(account: Account, code: String): Promo {
        val offer = offers.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: throw ApiError(404, "Unknown promo code")
        if (account.promos.any { it.code == offer.code }) throw ApiError(409, "This promo code is already used")
        val now = now()
        return Promo(offer.code, offer.type, offer.title, null, now, now.plus(Duration.ofDays(offer.days.toLong())), offer.freeRides)
            .also { account.promos.add(0, it) }
    }

    fun buyPromo(account: Account, templateId: Long, autoProlongation: Boolean, cvc: String?): Promo {
        val template = templates.firstOrNull { it.id == templateId } ?: throw ApiError(404, "No such package")
        val unpaid = chargeWallet(account, template.price)
        if (unpaid.signum() > 0) {
            try {
                chargeCard(account, unpaid, cvc, template.name)
            } catch (e: ApiError) {
                account.balance += template.price - unpaid
                throw e
            }
        }
        val now = now()
        val promo = Promo("P${nextId()}", "free_unlocks", template.name, template, now, now.plus(Duration.ofDays(template.durationDays.toLong())), template.freeRides)
        promo.autoProlongation = autoProlongation && template.kind == "subscription"
        account.promos.add(0, promo)
        log("user ${account.id} bought ${template.name}")
        return promo
    }

    fun promo(account: Account, code: String) = account.promos.firstOrNull { it.code == code } ?: throw ApiError(404, "Unknown promo code")

    /** An auto-booking radar books the nearest free vehicle of its circle. */
    fun runRadar(account: Account, radar: Radar) {
        if (radar.foundUnit != null || now().isAfter(radar.expireAt)) return
        val found = vehicles.values.filter { it.isAvailable && it.status == VehicleStatus.Free }
            .map { it to distanceMeters(radar.lat, radar.lng, it.lat, it.lng) }
            .filter { it.second <= radar.distance }
            .minByOrNull { it.second }?.first ?: return
        radar.foundUnit = found.id
        log("radar ${radar.id} found vehicle ${found.id}")
        val booked = radar.autoBooking && activeBookings(account).isEmpty() && !account.appLocked
        if (booked) book(account, found.id)
        account.pushes += mapOf("action" to "nearby_scooters", "unit_id" to found.id, "radar_id" to radar.id, "is_booked" to booked.toString())
    }

    fun stats(rides: List<Ride>): Triple<Int, Long, Double> =
        Triple(rides.size, rides.sumOf { it.seconds(it.endedAt!!) }, rides.sumOf { it.distance() })

    fun thisMonth(ride: Ride): Boolean {
        val now = now().atZone(ZoneOffset.UTC)
        val at = ride.startedAt.atZone(ZoneOffset.UTC)
        return now.year == at.year && now.month == at.month
    }
}
