/*
 * Builds the chats-list view model for Koin by resolving each of its sixteen dependencies from the
 * given scope and passing them by name to the constructor. The class is itself the (Scope,
 * ParametersHolder) function type Koin uses as a definition body, so it returns a finished
 * instance per call. Whether each dependency is shared or new is set by how it is registered. The
 * logger, for example, is a single in loggerModule, so every chats-list view model gets the same
 * logger.
 */
package com.synevik.library.di

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.chats_list.HcChatsListViewModel
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.logger.HcLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcChatsListViewModelFactory: (Scope, ParametersHolder) -> HcChatsListViewModel {
    /**
     * The parameters holder is never read, so values given at injection time have no effect. Every
     * argument comes from the scope, and any type with no definition there makes the whole
     * construction fail before a view model exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcChatsListViewModel {
        return HcChatsListViewModel(
            observeAgentsUseCase = scope.get(HcObserveAgentsUseCase::class),
            observeAllDraftMessages = scope.get(HcObserveAllDraftMessagesUseCase::class),
            chatDataMapper = scope.get(NChatDataToChatInfoMapper::class),
            messageMapper = scope.get(NMessageToChatInfoMapper::class),
            chatChangedMapper = scope.get(SChatChangedToChatInfoMapper::class),
            chatsPageUseCase = scope.get(HcChatsPageUseCase::class),
            getAgentUseCase = scope.get(HcGetAgentUseCase::class),
            getSdkConfigUseCase = scope.get(HcGetSdkConfigUseCase::class),
            getUserModelUseCase = scope.get(HcGetUserModelUseCase::class),
            observeSocketStatusUseCase = scope.get(HcObserveSocketStatusUseCase::class),
            observeSocketEventsUseCase = scope.get(HcObserveSocketEventsUseCase::class),
            chatsUpdatesDelegate = scope.get(ChatsUpdatesDelegate::class),
            customerInitializedUseCase = scope.get(HcCustomerInitializedUseCase::class),
            observeCurrentChatUseCase = scope.get(HcObserveCurrentChatStateUseCase::class),
            chatsThresholdWarden = scope.get(ChatsThresholdWarden::class), logger = scope.get(HcLogger::class)
        )
    }
}
