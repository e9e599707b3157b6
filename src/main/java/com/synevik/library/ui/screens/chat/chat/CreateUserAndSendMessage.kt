package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.remote.messages.MessagesSender
import java.util.UUID

internal suspend fun HcChatViewModel.createUserAndSendMessage(user: HCUser, message: String) {
    try {
        saveUserDataUseCase.repository.saveUser(user)
        logger.log("HCSocketRepository", "User created")
        // A malformed token throws here and is caught below, so the pending message is not resent
        // and no welcome form is requested.
        val uuid = UUID.fromString(lastChatToken)
        // Runs only after saveUser returns without throwing.
        MessagesSender.resendPendingData(
                messagesSender,
                getChatId(),
                uuid,
                message,
                getSdkConfigUseCase.get().sendToServer
        )
        requestWelcomeForm()
    } catch (e: Exception) {
        logger.log("HCLog", "Can't update or create user: ${e.message}")
        e.printStackTrace()
    }
}
