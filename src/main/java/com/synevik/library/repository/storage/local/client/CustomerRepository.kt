/*
 * Contract for per-device and per-user client state: a device id with a changed flag, user
 * identity and profile, the last chat, and a reset.
 */
package com.synevik.library.repository.storage.local.client

import com.synevik.library.core.models.user.HCUser

interface CustomerRepository {

    var deviceId: Int
    val deviceInfo: Pair<Int, Boolean>

    var userId: Int?
    var userModelId: String?
    var user: HCUser?
    var lastChat: Int?
    var isLastChatBroadcast: Boolean
    var lastSavedUserDataHash: Int
    fun clearUserModelId()
    fun clearLastChat()
    var chatScreen: String?

    fun reset(all: Boolean)

}
