package com.synevik.library.repository.remote.messages.model

/**
 * A message's parts as structured content plus the same text as plain text (title), markdown
 * (subtitle) and HTML (footnote).
 */
class MessageContentBundle(
    val content: List<SendContentItem>,
    val title: String?, val subtitle: String?,
    val footnote: String?
)
