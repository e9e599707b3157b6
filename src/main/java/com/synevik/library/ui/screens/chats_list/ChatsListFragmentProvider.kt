/*
 * Works as a zero-argument function whose result depends on index, and it draws every value from
 * the given HcChatsListFragment. Index 0 builds a ChatsAdapter themed from the fragment's theme
 * controller, wired to a click handler and an item data observer. Index 1 returns a
 * ChatsPagesListener. Any other index asks the view model to load the next page and returns
 * whatever that call returns.
 */
package com.synevik.library.ui.screens.chats_list

import androidx.core.graphics.ColorUtils
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.utils.extensions.toOpaque

class ChatsListFragmentProvider(val fragment: HcChatsListFragment, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val themeController = fragment.themeController
                val mainColor = themeController.theme.mainColor
                val backgroundColor = themeController.theme.getColor("messageArea.backgroundColor")
                val lightBackground = backgroundColor.toOpaque()
                val progressViewsColor = themeController.colorDelegate.colorFor("chatArea.progressViewsColor")

                // The activated tag and the selected date chip reuse the opaque background with
                // alpha set to 90 out of 255, so they show as a translucent form of the idle chip.
                // The status chip falls back to mainColor when the avatar theme has no placeholder
                // colour.
                ChatsAdapter(
                    context = fragment.requireContext(),
                    theme = ChatsAdapter.ThemeModel(
                        tagColorBackground = mainColor,
                        tagBackground = lightBackground,
                        tagBackgroundActivated = ColorUtils.setAlphaComponent(lightBackground, 90),
                        dateChip = lightBackground,
                        dateChipSelected = ColorUtils.setAlphaComponent(lightBackground, 90),
                        statusChip = themeController.theme.chatArea.avatarTheme?.placeholderBackgroundColor ?: mainColor,
                        progressViewsColor = progressViewsColor,
                        progressViewsBackgroundColor = backgroundColor
                    ),
                    themeController = fragment.themeController,
                    chatClick = ChatsAdapterChatClick(fragment)
                ).also { adapter ->
                    adapter.registerAdapterDataObserver(ChatsAdapterItemObserver(fragment))
                }
            }
            1 -> { ChatsPagesListener(fragment) }
            else -> { fragment.viewModel.loadNextPage() }
        }
    }
}
