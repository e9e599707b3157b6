/*
 * Holds the chat area's colours for the older theme form. Every colour is a required non-null
 * resource id, while branding and the avatar placeholder theme are optional and default to null.
 * Its Markdown code colours are named incomingCode... and outcomingCode... in the newer
 * core.options.theme form.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/** The chat area, as colour resources. */
@Keep
class HCChatAreaTheme(
    val incomingBubbleTextColor: Int,
    val outcomingBubbleTextColor: Int,
    val incomingBubbleLinkColor: Int,
    val outcomingBubbleLinkColor: Int,
    val additionalMessagesBackgroundColor: Int,
    val systemMessageColor: Int,
    val timeTextColor: Int,
    val progressViewsColor: Int,
    val backgroundColor: Int,
    val incomingBubbleColor: Int,
    val outcomingBubbleColor: Int,
    val fabDownBackgroundColor: Int,
    val incomingFileTextColor: Int,
    val outcomingFileTextColor: Int,
    val incomingFileBackgroundColor: Int,
    val outcomingFileBackgroundColor: Int,
    val incomingFileIconColor: Int,
    val outcomingFileIconColor: Int,
    val attachmentIconsColor: Int,
    val incomingMarkdownCodeBackgroundColor: Int,
    val outcomingMarkdownCodeBackgroundColor: Int,
    val incomingMarkdownCodeTextColor: Int,
    val outcomingMarkdownCodeTextColor: Int,
    val incomingBlockQuoteColor: Int,
    val outcomingBlockQuoteColor: Int,
    val authorNameColor: Int,
    val branding: Branding? = null,
    val avatarTheme: HCAvatarTheme? = null,
) {
    @Keep
    enum class Branding { LIGHT, DARK }
}
