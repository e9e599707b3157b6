/*
 * Holds one JSON object of prices, counts, limits and feature flags, each mapped by Gson through
 * its SerializedName key, so the snake_case JSON names can differ from the Kotlin property names.
 * It nests a VisibilitySettings object and a Counters object and is a plain mutable holder with no
 * logic of its own.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

/**
 * No constructor parameter has a default, so Gson builds instances without calling the
 * constructor. A key missing from the JSON then leaves the Int and Boolean properties at 0 and
 * false, and leaves non-null properties such as name or counters holding null, which can throw a
 * NullPointerException when used. The Any? properties take whatever JSON value arrives: a number
 * becomes a Double, an object becomes a map and null stays null, so callers must check the type
 * before casting.
 */
data class AttributesX(
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("monthly_cost")
    var monthlyCost: Int,
    @SerializedName("annual_cost")
    var annualCost: Int,
    @SerializedName("agents")
    var agents: Int,
    @SerializedName("apps")
    var apps: Int,
    @SerializedName("emails")
    var emails: Int,
    @SerializedName("is_default")
    var isDefault: Boolean,
    @SerializedName("visibility_settings")
    var visibilitySettings: VisibilitySettings,
    @SerializedName("counters")
    var counters: Counters,
    @SerializedName("hidden")
    var hidden: Boolean,
    @SerializedName("custom_css_enabled")
    var customCssEnabled: Boolean,
    @SerializedName("max_contacts_displayed")
    var maxContactsDisplayed: Any?,
    @SerializedName("max_contacts_stored")
    var maxContactsStored: Any?,
    @SerializedName("displayed_chat_history_duration")
    var displayedChatHistoryDuration: Any?,
    @SerializedName("stored_chat_history_duration")
    var storedChatHistoryDuration: Any?,
    @SerializedName("show_upgrade_notification_after_days")
    var showUpgradeNotificationAfterDays: Any?,
    @SerializedName("file_upload_enabled")
    var fileUploadEnabled: Boolean,
    @SerializedName("company_logo_enabled")
    var companyLogoEnabled: Boolean,
    @SerializedName("chat_icon_change_enabled")
    var chatIconChangeEnabled: Boolean,
    @SerializedName("chat_offset_changing_enabled")
    var chatOffsetChangingEnabled: Boolean,
    @SerializedName("operating_hours_enabled")
    var operatingHoursEnabled: Boolean,
    @SerializedName("offline_prechat_form_enabled")
    var offlinePrechatFormEnabled: Boolean,
    @SerializedName("chat_displaying_settings_enabled")
    var chatDisplayingSettingsEnabled: Boolean,
    @SerializedName("reply_notification_settings_enabled")
    var replyNotificationSettingsEnabled: Boolean,
    @SerializedName("public_api_enabled")
    var publicApiEnabled: Boolean,
    @SerializedName("security_secret_enabled")
    var securitySecretEnabled: Boolean,
    @SerializedName("manual_contacts_addition_enabled")
    var manualContactsAdditionEnabled: Boolean,
    @SerializedName("wide_reports_enabled")
    var wideReportsEnabled: Boolean,
    @SerializedName("manual_messages_enabled")
    var manualMessagesEnabled: Boolean,
    @SerializedName("can_hide_branding_in_popups")
    var canHideBrandingInPopups: Boolean,
    @SerializedName("active_popups_limit")
    var activePopupsLimit: Any?,
    @SerializedName("popups_custom_css")
    var popupsCustomCss: Boolean
)
