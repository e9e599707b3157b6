/*
 * Contract for app-level settings: SDK options and theme, feature flags, chat-creation threshold
 * values, knowledge-base locales, a chat-rating flag and cached application responses keyed by id,
 * plus a full clear.
 */
package com.synevik.library.repository.storage.local.settings

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.utils.theme_controller.ThemeController

interface SettingsRepository : ThemeController.DefaultThemeProvider {
    var options: HCOptions?
    var isBranding: Boolean
    var isAttachments: Boolean
    var isChatsCreationThresholdEnabled: Boolean
    var chatsCreationThresholdTime: Long
    var chatsCreationThresholdCount: Int
    /**
     * Read-only here; it changes only through updateChatsCreationThresholdTimeStart.
     */
    val chatsCreationThresholdTimeStart: Long
    var kbLocale: String
    var kbLocalePrimary: String

    val isChatRating: Boolean

    fun getApplication(applicationId: Int): NApplicationResponse?
    fun setApplication(applicationId: Int, response: NApplicationResponse)
    fun updateChatsCreationThresholdTimeStart(time: Long?)
    fun markChatRated()
    fun clear()
}
