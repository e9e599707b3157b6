/*
 * Calls updateUserUseCase.update with null and false for every message, then hands the same model,
 * flow and owner to the base handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Создаёт пользователя через [HcUpdateUserUseCase] перед дальнейшей обработкой сообщения.
 *
 * @param updateUserUseCase кейс для создания пользователя.
 */
class CreateCustomerHandler(
    private val updateUserUseCase: HcUpdateUserUseCase,
) : BaseMessageHandler() {
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        // The update finishes before super.handle runs; if it throws, the base handler is never
        // reached for this message.
        updateUserUseCase.update(null, false)
        return super.handle(model, flow, owner)
    }
}
