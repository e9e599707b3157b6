/*
 * Returns one value per id, so one class can serve as the fragment's lazy initializers and
 * deferred actions. Most ids build an object from the fragment's state. Id 0 and any unlisted id
 * instead run a side effect and return its result.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.upload_download.DownloaderDelegate
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/** Creates the chat screen's lazily built values and runs its actions, selected by [id]. */
internal class ChatLazyFactory(
        private val fragment: HcChatFragment,
        private val id: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            2 -> {
                fragment.readArguments()
            }
            7 -> {
                // Reads the binding, the chat status handler's current enabled flag and
                // viewHolderFactory.value, so the holder factory is created here if it was not
                // created yet.
                MessagesAdapter(
                    recyclerView = fragment.binding.chatRecycler,
                    fragment.viewModel.chatStatusHandler.current().isEnabled,
                    holderFactory = fragment.viewHolderFactory.value
                )
            }
            0 -> {
                fragment.viewModel.run {
                    // The view model serves as the coroutine scope, and EndChatAction is launched
                    // without waiting; the branch then returns Unit.
                    launch(block = EndChatAction(this))
                }
                Unit
            }
            3 -> {
                EndlessScrollListener(fragment)
            }
            6 -> {
                ThrottleTypingWatcher(ThrottleTypingCallback(fragment))
            }
            5 -> {
                ChatViewHolderFactory(fragment)
            }
            1 -> {
                DownloaderDelegate(
                    context = fragment.context,
                    logger = fragment.logger.value
                )
            }
            4 -> {
                // Koin parameters are positional, so whoever resolves them receives the lifecycle
                // owner, binding, view model and fragment in this order.
                parametersOf(
                    fragment.viewLifecycleOwner,
                    fragment.binding,
                    fragment.viewModel,
                    fragment
                )
            }
            else -> {
                // Any unlisted id navigates back and returns whatever navigateBack returns.
                fragment.navigateBack()
            }
        }
    }
}
