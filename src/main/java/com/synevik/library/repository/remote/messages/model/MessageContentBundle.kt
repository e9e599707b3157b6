package com.synevik.library.repository.remote.messages.model

import com.synevik.library.ui.models.messages.MessagePart

/**
 * Content is required; title, subtitle and footnote may each be null.
 */
internal class MessageContentBundle(
    val content: List<MessagePart.Content>,
    val title: String?, val subtitle: String?,
    val footnote: String?
)
