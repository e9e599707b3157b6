package com.synevik.library.di

import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.utils.hcKoin

/** Keeps a push of the chat the customer has open from showing as a notification. */
class NotificationsModuleCallback {
    fun shouldNotify(push: HCPushDataModel): Boolean =
        hcKoin().get<InMemoryRepository>().getCurrentChatId().value != push.chatId
}
