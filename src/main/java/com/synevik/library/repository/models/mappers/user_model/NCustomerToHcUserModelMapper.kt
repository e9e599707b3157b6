/*
 * Converts a network customer into the chat UI user model. Name, contact, Telegram and location
 * fields are copied, and the country code, country and city are also packed into a LocationData.
 * Initials come from the name. The color prefers the server's color string and otherwise falls
 * back to an id-based color.
 */
package com.synevik.library.repository.models.mappers.user_model

import android.graphics.Color
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.chat.LocationData
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.extensions.getInitials

class NCustomerToHcUserModelMapper :
    Mapper<NCustomer, HcUserModel> {

    override suspend fun map(o: NCustomer): HcUserModel = toHcUserModel(o)

    fun toHcUserModel(nCustomer: NCustomer): HcUserModel {
        return HcUserModel(
            id = nCustomer.id,
            deviceId = nCustomer.deviceId,
            name = nCustomer.name,
            screenName = nCustomer.generatedName,
            telegramUsername = nCustomer.telegramUsername,
            telegramBotUsername = nCustomer.telegramBotUsername,
            initials = getInitials(nCustomer.name),
            countryCode = nCustomer.countryCode,
            countryName = nCustomer.country,
            cityName = nCustomer.city,
            color = nCustomer.color?.run {
                // Color.parseColor throws on a string it cannot read, for example "blue-ish".
                // Catching that gives null, so the elvis below falls back to colorFor(id). A null
                // color skips parsing altogether.
                try {
                    Color.parseColor(nCustomer.color)
                } catch (e: Exception) {
                    null
                }
            } ?: HcUserModel.colorFor(nCustomer.id),
            email = nCustomer.email,
            isUnsubscribed = nCustomer.isUnsubscribed,
            isBlocked = nCustomer.isBlocked,
            hasChats = nCustomer.hasChats ?: false,
            locationData = LocationData(
                nCustomer.countryCode,
                nCustomer.country,
                nCustomer.city
            ),
            lastOpenedChatId = nCustomer.lastOpenedChatId
        )
    }
}
