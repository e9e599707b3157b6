/*
 * Holds the user profile decoded from JSON with kotlinx.serialization: identity, phone parts,
 * referral code, server settings, an optional city location and an optional wallet. Nested City
 * and Settings types carry the location and server-tunable amounts and feature flags. Getters on
 * User derive the currency and phone forms on each access. User is a plain class, so equality,
 * hashing and text output are written by hand over its eight constructor properties.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.models.CityId
import io.zendaro.client.models.InsuranceType
import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.UserCountry
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * When the "first_name" key is absent, name falls back to its default. The other non-nullable
 * properties have no default, so their keys must be present to decode.
 */
@Serializable
class User(
        @SerialName("id")           val userId: Int,
        @SerialName("first_name")   val name: String = "",
        @SerialName("country_code") val countryCode: Phone.Code,
        @SerialName("phone_number") val phoneNumber: Phone.Number,
        @SerialName("referral_code")val referralCode: String,
        val settings: Settings,
        @SerialName("location")     val city: City?,
        val wallet: Wallet?,
) {

	/**
	 * Yields the city's currency, or an empty string when the user has no location (city is null).
	 */
	val currencyOrEmpty: String get() = city?.currency ?: ""
	/**
	 * Builds a new Phone from the two stored parts on every read, so the value is never cached.
	 */
	val phone: Phone get() = Phone(countryCode, phoneNumber)
	// Raw digits, e.g. "+<code> <number>"
	val formatPhone: String get() = "+${countryCode.value} ${phoneNumber.value}"

	/**
	 * Maps the JSON keys "lat" and "lng" onto the lat and lon properties that Locatable requires.
	 * This lets a user's city be handled wherever a Locatable is accepted.
	 */
	@Serializable
	data class City(
			@SerialName("id") val id: CityId,
			val country: UserCountry?,
			@SerialName("lat")
			override val lat: Latitude,
			@SerialName("lng")
			override val lon: Longitude,
			val currency: String,
	): Locatable

	/**
	 * Each money amount is decoded through BigDecimalSerializer. walletTopUpValues is a list of
	 * lists, and every inner element is decoded through that serializer too.
	 */
	@Serializable
	data class Settings(
			@SerialName("wallet_fillup_values") val walletTopUpValues: List<List<@Serializable(BigDecimalSerializer::class) BigDecimal>>,
			@Serializable(BigDecimalSerializer::class)
			@SerialName("ride_start_min_amount") val groupRideMinBalance: BigDecimal,
			@Serializable(BigDecimalSerializer::class)
			@SerialName("ride_freeze_amount") val startRideFreezeAmount: BigDecimal,
			@Serializable(BigDecimalSerializer::class)
			@SerialName("insurance_amount") val insurancePrice: BigDecimal,
			@SerialName("insurance_product") val insuranceType: InsuranceType = InsuranceType(""),
			@SerialName("feature_flags") val featureFlags: FeatureFlags,
			@SerialName("payment_methods") val payMethods: List<PayMethod>,
			@SerialName("first_ride_cashback_rate") val firstRideCashbackPercent: Int,
			@Serializable(BigDecimalSerializer::class)
			@SerialName("card_auth_amount") val googlePayDefaultPrice: BigDecimal,
			@SerialName("alarm_search_unit_max_distance") val maxAlarmScooterDistance: Int,
			@SerialName("promo_gift_link") val _buyPromoGiftLink: String?,
	){

		// A blank link counts as no link
		@Transient
		val normalizedPromoGiftLink : String? = _buyPromoGiftLink?.ifBlank { null }

		/**
		 * Every flag defaults to false, so a key missing from the JSON decodes as a disabled
		 * feature rather than failing.
		 */
		@Serializable
		data class FeatureFlags(
				@SerialName("ride_start_money_freeze_enabled") val rideStarMoneyFreezeEnabled: Boolean = false,
				@SerialName("masterpass_enabled") val masterpassEnabled: Boolean = false,
				@SerialName("lock_app") val appLocked: Boolean = false,
				@SerialName("promo_packages_enabled") val packagesEnabled: Boolean = false,
				@SerialName("promo_subscriptions_enabled") val subscriptionsEnabled: Boolean = false,
				@SerialName("insurance_enabled") val insuranceEnabled: Boolean = false,
				@SerialName("first_ride_cashback_enabled") val firstRideCashbackEnabled: Boolean = false,
				@SerialName("callback_button_enabled") val callbackEnabled: Boolean = false,
				@SerialName("payment_history_enabled") val rideReceiptsEnabled: Boolean = false,
				@SerialName("ride_parking_enabled") val parkingsEnabled: Boolean = false,
				@SerialName("bike_support_enabled") val bikeSupportEnabled: Boolean = false,
		)

	}

	/**
	 * Compares the same eight properties that hashCode mixes, so users that are equal also hash
	 * equally.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is User) return false

		if (userId != other.userId) return false
		if (name != other.name) return false
		if (countryCode != other.countryCode) return false
		if (phoneNumber != other.phoneNumber) return false
		if (referralCode != other.referralCode) return false
		if (settings != other.settings) return false
		if (city != other.city) return false
		if (wallet != other.wallet) return false

		return true
	}

	override fun hashCode(): Int {
		// Starts from userId and folds in each property with multiplier 31. A null city or wallet
		// adds 0. For example, with userId 1 the second step gives 31 plus name.hashCode().
		var result = userId
		result = 31 * result + name.hashCode()
		result = 31 * result + countryCode.hashCode()
		result = 31 * result + phoneNumber.hashCode()
		result = 31 * result + referralCode.hashCode()
		result = 31 * result + settings.hashCode()
		result = 31 * result + (city?.hashCode() ?: 0)
		result = 31 * result + (wallet?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		// Labels userId as "id", matching its serial name rather than its property name.
		return "User(id=$userId, name=$name, countryCode=$countryCode, phoneNumber=$phoneNumber, referralCode=$referralCode, settings=$settings, city=$city, wallet=$wallet)"
	}
}
