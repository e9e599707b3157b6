package com.synevik.library.ui.models.messages

/** Block types of structured message content, by their "type" on the wire. */
enum class HcContentBlock(val value: String) {
    PARAGRAPH("paragraph"),
    BLOCKQUOTE("blockquote"),
    CODE_BLOCK("code-block"),
    CODE_LINE("code-line"),
    IMAGE("image"),
    VIDEO("video"),
    LINE_BREAK("line-break"),
    META_TAG("meta-tag"),
    NONE(""),
}

/** Inline node types inside a content block. */
enum class HcTextType(val value: String) {
    TEXT("text"),
    CODE("code"),
    LINK("link"),
}
