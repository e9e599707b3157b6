/*
 * Stores the last opened chat and whether it is a broadcast chat in the customer repository, or
 * clears both when the id fails isValidId.
 */
package com.synevik.library.repository.use_cases

import android.util.Log
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.runBlocking

class HcSaveLastChatIdUseCase(private val customerRepository: CustomerRepository) : UseCase {
    /**
     * runBlocking lets non-suspending callers use this, but it blocks the calling thread until the
     * repository writes finish.
     */
    fun saveLastChatId(chatId: Int?, isBroadcastChat: Boolean) = runBlocking {
        Log.d("SyneVikMainActivity", "Save last chat model: chatId = ${chatId}, isBroadcastChat = $isBroadcastChat")
        if (!isValidId(chatId)) {
            customerRepository.clearLastChat()
        } else {
            customerRepository.lastChat = chatId
            customerRepository.isLastChatBroadcast = isBroadcastChat
        }
    }
}
