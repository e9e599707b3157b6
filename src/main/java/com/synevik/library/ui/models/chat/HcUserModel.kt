/*
 * Holds the display fields of a chat participant and picks an avatar colour from a fixed palette
 * by id.
 */
package com.synevik.library.ui.models.chat

import android.graphics.Color

/** A person in a chat as the screens show them: the customer or an agent. */
data class HcUserModel(
    var id: Int = -1,
    var deviceId: Int? = null,
    var name: String? = null,
    var fullName: String? = null,
    var screenName: String? = null,
    var telegramUsername: String? = null,
    var telegramBotUsername: String? = null,
    var initials: String? = null,
    var avatar: String? = null,
    var color: Int = DEFAULT_COLOR,
    var email: String? = null,
    var countryCode: String? = null,
    var countryName: String? = null,
    var cityName: String? = null,
    var locationData: LocationData? = null,
    var lastOpenedChatId: Int? = null,
    var isUnsubscribed: Boolean = false,
    var isBlocked: Boolean = false,
    var hasChats: Boolean = false,
    var isOnline: Boolean = false,
    var isVisible: Boolean = true,
    var isVisibleInChat: Boolean = true,
    var isDisabled: Boolean = false,
) {
    companion object {
        /**
         * This is the default for color, kept until a caller assigns one, for example from
         * colorFor.
         */
        private const val DEFAULT_COLOR = Color.GRAY

        /**
         * The palette has eight entries. colorFor uses floorMod so negative ids stay in range: id
         * -1 gives index 7, and id 10 gives index 2.
         */
        private val palette = intArrayOf(
            0xFF5C6BC0.toInt(), 0xFF26A69A.toInt(), 0xFFEF5350.toInt(), 0xFFAB47BC.toInt(),
            0xFF42A5F5.toInt(), 0xFFFF7043.toInt(), 0xFF66BB6A.toInt(), 0xFF8D6E63.toInt(),
        )

        /** A person's avatar colour, fixed by their id. */
        fun colorFor(id: Int): Int = palette[Math.floorMod(id, palette.size)]
    }
}

/**
 * Groups the location fields for locationData, and all three may be null.
 */
data class LocationData(
    val countryCode: String?,
    val countryName: String?,
    val cityName: String?,
)
