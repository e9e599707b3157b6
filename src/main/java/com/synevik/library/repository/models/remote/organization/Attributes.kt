/*
 * Describes an organization's settings, billing and tariff state as Gson reads it from JSON, with
 * SerializedName mapping the snake_case keys to camelCase properties. Nested objects become their
 * own model types: custom fields, tariff data, social settings and operating hours. Timestamps
 * such as trial_end_at, registered_at and next_payment_at stay raw strings and are not parsed
 * here.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

/**
 * The three Any? fields (billing, billing_information and canceled_at) have no fixed model, so
 * Gson fills them with whatever JSON shape arrives. That is a map for an object, a list for an
 * array, a Double for any number, or a String, a Boolean or null, so callers must check the
 * runtime type before use.
 */
data class Attributes(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("custom_fields")
    val customFields: List<NCustomField>,
    @SerializedName("customer_authentication_secret")
    val customerAuthenticationSecret: String,
    @SerializedName("has_billing_account")
    val hasBillingAccount: Boolean,
    @SerializedName("trial_end_at")
    val trialEndAt: String,
    @SerializedName("billing")
    val billing: Any?,
    @SerializedName("billing_information")
    val billingInformation: Any?,
    @SerializedName("invoice_notification")
    val invoiceNotification: Boolean,
    @SerializedName("team_online")
    val teamOnline: Boolean,
    @SerializedName("chat_enabled")
    val chatEnabled: Boolean,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("registered_at")
    val registeredAt: String,
    @SerializedName("next_payment_at")
    val nextPaymentAt: String,
    @SerializedName("subscription_status")
    val subscriptionStatus: String,
    @SerializedName("can_use_service")
    val canUseService: Boolean,
    @SerializedName("canceled_at")
    val canceledAt: Any?,
    @SerializedName("canceled")
    val canceled: Boolean,
    @SerializedName("tariff_name")
    val tariffName: String,
    @SerializedName("tariff_type")
    val tariffType: Int,
    @SerializedName("tariff_data")
    val tariffData: TariffData,
    @SerializedName("social_settings")
    val socialSettings: NSocialSettings,
    @SerializedName("operating_hours")
    val operatingHours: NOperatingHours,
    @SerializedName("wizard_status")
    val wizardStatus: Int,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("manual_message_recipients_limit")
    val manualMessageRecipientsLimit: Int,
    @SerializedName("display_generated_names")
    val displayGeneratedNames: Boolean,
    @SerializedName("hide_billing_alert")
    val hideBillingAlert: Boolean
)
