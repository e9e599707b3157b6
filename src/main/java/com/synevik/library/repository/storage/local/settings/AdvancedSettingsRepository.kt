package com.synevik.library.repository.storage.local.settings

import com.synevik.library.ui.models.settings.HcAdvancedSettings

/** Settings of the SDK's behaviour that are not part of the options or the theme. */
interface AdvancedSettingsRepository {
    var settings: HcAdvancedSettings
}
