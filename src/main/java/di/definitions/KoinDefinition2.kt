/*
 * Builds one of thirty objects for Koin, picked by an index that is fixed when the instance is
 * created. When Koin invokes the instance with a scope, each constructor argument is resolved from
 * that scope: from the inferred parameter type, from a typed local, or from a named qualifier. The
 * instance must be registered against the type it produces, because the result comes back as Any
 * and the caller casts it. Several entries need the Android context, so Koin must have been
 * started with one before those entries are resolved.
 */
package di.definitions

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageSocketEditToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.TextBundleToMessagePartMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.BooleanParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DateParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DefaultParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TechParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCurrentCustomerIdUseCase
import com.synevik.library.repository.use_cases.HcCurrentDeviceIdUseCase
import com.synevik.library.repository.use_cases.HcEmitInnerSocketEventUseCase
import com.synevik.library.repository.use_cases.HcEmitTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcGetAdvancedSettingsUseCase
import com.synevik.library.repository.use_cases.HcGetAgentsListUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.logger.HcLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The index chooses the branch. Values 0 through 28 each have their own case, and every other
 * value, including negatives, falls through to the else branch.
 */
class KoinDefinition2(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call resolves fresh lookups from the given scope, so the lifetime of what it returns
     * depends on how the definition was registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (index) {
        0 -> {
            // The typed locals fix the type argument of each get call. They are fetched in a
            // different order than the constructor takes them, so the arguments below are
            // reordered by name.
            val secureRepository: SecureRepository = p1.get()
            val customerRepository: CustomerRepository = p1.get()
            val domainRepository: DomainRepository = p1.get()
            val settingsRepository: SettingsRepository = p1.get()
            val logger: HcLogger = p1.get()
            HcSaveInitDataUseCase(
                secureRepository,
                domainRepository,
                settingsRepository,
                customerRepository,
                logger
            )
        }
        // Here and in the later single-argument cases, Kotlin infers the type for get from the
        // constructor's parameter type.
        1 -> HcGetInitDataUseCase(p1.get())
        // Each untyped get resolves the type declared at its own parameter position, so reordering
        // the constructor's parameters changes which bindings are fetched.
        2 -> HcGetChatsCreationThresholdUseCase(
            p1.get(),
            p1.get()
        )
        3 -> HcGetAgentsListUseCase(p1.get())
        4 -> HcObserveAgentsUseCase(p1.get())
        5 -> HcObserveSocketEventsUseCase(p1.get())
        6 -> HcSubscribeOnTypingEventsUseCase(p1.get())
        7 -> HcUnsubscribeFromTypingEventsUseCase(p1.get())
        8 -> HcEmitTypingEventsUseCase(p1.get())
        // Six lookups, one for each constructor parameter, each resolved by that parameter's
        // declared type.
        9 -> HcLoadApplicationUseCase(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
        10 -> HcObserveSocketStatusUseCase(p1.get())
        11 -> HcEmitInnerSocketEventUseCase(p1.get())
        12 -> HcGetAdvancedSettingsUseCase(p1.get())
        13 -> HcSetCurrentChatStateUseCase(p1.get())
        14 -> HcObserveCurrentChatStateUseCase(p1.get())
        // The repositories are fetched first and then passed with the mapper leading, matching the
        // constructor's parameter order rather than the fetch order.
        15 -> {
            val remoteRepository: HcRemoteRepository = p1.get()
            val mapper: NChatDataToChatInfoMapper = p1.get()
            val inMemoryRepository: InMemoryRepository = p1.get()
            HcChatsPageUseCase(
                mapper,
                remoteRepository,
                inMemoryRepository
            )
        }
        16 -> HcCurrentCustomerIdUseCase(p1.get())
        17 -> HcCurrentDeviceIdUseCase(p1.get())
        // Produces a plain Map<String, String> rather than a use case. It reads two Android string
        // resources by numeric id, so the text follows the device locale at the moment this entry
        // is resolved.
        18 -> mapOf(
            "true" to p1.androidContext().getString(2132083375),
            "false" to p1.androidContext().getString(2132083374)
        )
        // The qualifier picks the binding registered under the CUSTOMER name. The same type
        // registered without that qualifier, or under another name, is not used here.
        19 -> NContentItemToMessageContentMapper(
            p1.get(),
            p1.get(named(MessageModel.From.CUSTOMER))
        )
        20 -> TextBundleToMessagePartMapper(p1.get(named(MessageModel.From.CUSTOMER)))
        // Needs two qualified bindings. Resolution fails if either name has no registration in
        // scope.
        21 -> BooleanParserPlaceholderStrategy(
            p1.get(named(MessageModel.From.CUSTOMER)),
            p1.get(named("replacementData"))
        )
        22 -> DateParserPlaceholderStrategy(p1.get(named(MessageModel.From.CUSTOMER)))
        23 -> DefaultParserPlaceholderStrategy(p1.get(named(MessageModel.From.CUSTOMER)))
        // Takes the Android context directly along with two dependencies resolved by type.
        24 -> TechParserPlaceholderStrategy(
            p1.androidContext(),
            p1.get(),
            p1.get()
        )
        // The four lookups are resolved by the factory's parameter types, which keeps the factory
        // independent of how each strategy is constructed.
        25 -> TextParserFactory(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
        // Like the tech strategy, this takes the Android context first, followed by one dependency
        // resolved by type.
        26 -> TextParsingTools(
            p1.androidContext(),
            p1.get()
        )
        // Three lookups, each matched to the mapper's declared parameter type in order.
        27 -> NMessageToMessageItemMapper(
            p1.get(),
            p1.get(),
            p1.get()
        )
        // Mixes one unqualified lookup with the CUSTOMER-qualified binding in the second position.
        28 -> MessageOutModelToMessageItemMapper(
            p1.get(),
            p1.get(named(MessageModel.From.CUSTOMER))
        )
        else -> MessageSocketEditToMessageItemMapper(
            p1.get(named(MessageModel.From.CUSTOMER)),
            p1.get()
        )
    }
}
