/*
 * Builds the pre-chat form items from the application copy saved by HcLoadApplicationUseCase. The
 * session's team-online flag decides between the online and offline settings. A GDPR checkbox is
 * appended when the session's GDPR model asks for one.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.R
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.uri.Link

/**
 * The pre-chat form of the application: the attributes the customer is asked for while the team is
 * online (or offline), the department picker and the privacy-policy checkbox.
 */
class HcPreChatDataUseCase(
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    /** allItemsMode also lists the fields the form hides. */
    fun getItems(allItemsMode: Boolean): List<PreChatItem> {
        val isOnline = inMemoryRepository.isChatListVisible()
        // The secure repository comes from the Koin container at call time, not from the
        // constructor.
        val applicationId = hcKoin().get<SecureRepository>().registrationData?.id ?: return emptyList()
        // When nothing is saved for this application, as before its first successful load, the
        // form is empty.
        val application = settingsRepository.getApplication(applicationId) ?: return emptyList()
        val settings = application.getPreChatSettings(isOnline)
        // A disabled form returns empty before the GDPR check, so no checkbox appears either.
        if (!settings.isEnabled) return emptyList()
        val items = settings.settings
            .filter { allItemsMode || it.visible }
            .map { setting ->
                val fieldType = PreChatItem.FieldType.of(setting.attribute)
                // The department attribute becomes a picker with a fixed title. Every other
                // attribute becomes a text input whose title and input type come from its field
                // type.
                if (fieldType == PreChatItem.FieldType.DEPARTMENT) {
                    PreChatItem(PreChatItem.Type.DEPARTMENT_PICKER, setting.required, setting.attribute,
                        textRes = R.string.hc_pre_chat_department, fieldType = fieldType)
                } else {
                    PreChatItem(PreChatItem.Type.INPUT, setting.required, setting.attribute,
                        text = setting.phraseKey, textRes = fieldType.titleRes, inputType = fieldType.inputType, fieldType = fieldType)
                }
            }
            .toMutableList()
        val gdpr = inMemoryRepository.getGdprModel()
        // A null GDPR model or flag leaves the checkbox out.
        val gdprRequired = if (isOnline) gdpr?.gdprAcceptance else gdpr?.gdprAcceptanceOffline
        if (gdpr != null && gdprRequired == true) {
            // The checkbox is always required and always last. A missing policy link becomes an
            // empty web link.
            items += PreChatItem(PreChatItem.Type.GDPR_CHECKBOX, true, "gdpr",
                textRes = R.string.hc_pre_chat_gdpr, link = Link.Web(gdpr.gdprPolicyLink.orEmpty()))
        }
        return items
    }
}
