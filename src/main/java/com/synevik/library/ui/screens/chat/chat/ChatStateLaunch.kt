/*
 * Applies each ChatViewState the flow emits to the chat fragment, its chatWarden and its toolbar,
 * collecting only while the owner is at least STARTED. Team online and offline states toggle the
 * warden's online flag, and a deleted or unavailable chat makes the fragment leave the chat. Other
 * states set up the input view from the warden's lock and state or from the SDK chats config. They
 * can also show the pre-chat form for departments or turn two file exceptions into toasts.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.extensions.sendBroadcastEvent

import android.text.InputType
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.views.input.HcInputView
import kotlinx.coroutines.flow.Flow

suspend fun launchChatState(
    owner: LifecycleOwner,
    flow: Flow<ChatViewState>,
    fragment: HcChatFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { state ->
            when (state) {
                is ChatViewState.TeamOnline -> {
                    fragment.chatWarden.setOnline(true)
                }
                is ChatViewState.TeamOffline -> {
                    fragment.chatWarden.setOnline(false)
                }
                is ChatViewState.ChatDeleted -> {
                    fragment.leaveChat()
                }
                is ChatViewState.ChatUnavailable -> {
                    fragment.leaveChat()
                }
                is ChatViewState.ChatCreated -> {
                    // The chat id is sent as a string under the "chat_id" key. With no context, as
                    // when the fragment is detached, no broadcast is sent.
                    fragment.context?.sendBroadcastEvent(
                        SyneVik.Event.CHAT_CREATED,
                        mapOf("chat_id" to state.chatId.toString())
                    )
                    with(fragment.binding.toolbar) {
                        setHomeButtonVisible(true)
                        setMoreButtonEnabled(true)
                    }
                    val warden = fragment.chatWarden
                    // Under a bot lock the input follows the warden's bot state. Stored bot
                    // parameters are reapplied with the current bot agent, and with no parameters
                    // the input is hidden after a debug line is logged.
                    if (warden.currentLock() is HcChatLock.Bot) {
                        warden.stateFlow.value.botParameters?.let {
                            warden.updateBotParameters(
                                parameters = it,
                                botAgent = warden.stateFlow.value.botAgent
                            )
                        } ?: warden.run {
                            warden.logger.logDebug("ChatWarden", "hide input")
                            warden.binding.input.hide()
                        }
                    } else {
                        // With no bot lock, the SDK chats config decides whether the input offers
                        // attachments.
                        if (warden.viewModel.getSdkConfigUseCase.buildChatsConfig().isAttachmentsAllowed) {
                            warden.setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
                        } else {
                            warden.setInputState(HcInputView.InputState.INPUT_ONLY)
                        }
                    }
                }
                is ChatViewState.DepartmentsFormRequest -> {
                    // The form container is shown first, then the pre-chat fragment is placed in
                    // it with "departments" set to true in its arguments.
                    fragment.showFormContainer()
                    val preChatFragment = HcPreChatFragment().apply {
                        arguments = bundleOf("departments" to true)
                    }
                    fragment.childFragmentManager.replaceFragment(
                        R.id.hc_pre_chat_fragment_container,
                        preChatFragment,
                        "HCPreChatFragment",
                        R.anim.hc_fade,
                        R.anim.hc_slide_out_left
                    )
                }
                ChatViewState.NewChat -> {
                    // A new chat takes its online flag from the chats config's chat-list
                    // visibility, not from team availability, and its input allows text without
                    // attachments.
                    fragment.chatWarden.setOnline(fragment.viewModel.getSdkConfigUseCase.buildChatsConfig().isChatListVisible)
                    fragment.chatWarden.setInputState(HcInputView.InputState.INPUT_ONLY)
                }
                ChatViewState.NewBroadcastChat -> {
                    val warden = fragment.chatWarden
                    with(warden) {
                        // This state is the warden's state flow and shadows the ChatViewState. Its
                        // value is read again at each use.
                        val state = stateFlow

                        // The input state changes only when no lock is active, so any lock's own
                        // input setup stays as it is.
                        if (currentLock() == null) {
                            if (state.value.isAttachmentsEnabled) {
                                setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
                            } else {
                                setInputState(HcInputView.InputState.INPUT_ONLY)
                            }
                        }
                        // Keyboard matching the field the bot asks for
                        val botParameters = state.value.botParameters
                        // A null botParameters gives a null field type and falls to else, the
                        // multi-line text keyboard. For example, DECIMAL adds the decimal flag to
                        // the number class.
                        val keyboardType: Int = when (botParameters?.fieldType) {
                            MessageModel.BotParameters.FieldType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                            MessageModel.BotParameters.FieldType.DECIMAL -> (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            // The !! cannot fail here, because CHOICE is only reached through
                            // non-null bot parameters. The cid then picks an email, phone or
                            // default text keyboard.
                            MessageModel.BotParameters.FieldType.CHOICE -> when (botParameters!!.cid) {
                                "customer.email" -> (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
                                "customer.phone" -> (InputType.TYPE_CLASS_PHONE)
                                else -> (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                            }
                            MessageModel.BotParameters.FieldType.EMAIL -> (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
                            else -> (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                        }
                        // The keyboard type is applied even when a lock kept the input state
                        // unchanged.
                        binding.input.setInputType(keyboardType)
                    }
                }
                is ChatViewState.Error -> {
                    // Only these two exception types show a toast; any other error passes without
                    // one.
                    when (state.exception) {
                        is OpenFileException -> fragment.showToast(R.string.hc_open_file_error)
                        is FileSizeException -> fragment.showToast(R.string.hc_file_size_error)
                    }
                }
                // Loading leaves the UI unchanged.
                ChatViewState.Loading -> {

                }
            }
        }
    }
}
