package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName

/** A customer as the server describes it: in chats, typing events and customer calls. */
data class NCustomer(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("device") val deviceId: Int? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("generatedName") val generatedName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("telegramUsername") val telegramUsername: String? = null,
    @SerializedName("telegramBotUsername") val telegramBotUsername: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("unsubscribed") val isUnsubscribed: Boolean = false,
    @SerializedName("blocked") val isBlocked: Boolean = false,
    @SerializedName("online") val online: Boolean? = null,
    @SerializedName("hasChats") val hasChats: Boolean? = null,
    @SerializedName("lastOpenedChat") val lastOpenedChatId: Int? = null,
)
