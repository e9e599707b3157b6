/*
 * Passes user presence updates from a flow to the chat fragment while the owner is at least
 * CREATED. ONLINE and OFFLINE switch that user's toolbar active counter on or off, and
 * SOMEONE_TYPING hands the typing data to the fragment.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.flow.Flow

class UserStateObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<UserStateData>,
    private val fragment: HcChatFragment
) {

    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect {
                // A presence change whose id fails isValidId is dropped. A state outside these
                // three branches does nothing.
                if (it.state == UserState.OFFLINE) {
                    if (isValidId(it.id)) {
                        fragment.binding.toolbar.setActiveCounter(it.id, false)
                    }
                } else if (it.state == UserState.ONLINE) {
                    if (isValidId(it.id)) {
                        fragment.binding.toolbar.setActiveCounter(it.id, true)
                    }
                } else if (it.state == UserState.SOMEONE_TYPING) {
                    // Typing updates skip the id check.
                    fragment.onEmulateTyping(it.typingData)
                }
            }
        }
    }

}
