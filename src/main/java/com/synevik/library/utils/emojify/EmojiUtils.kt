package com.synevik.library.utils.emojify

/**
 * The emoji tables the SDK loads at start (SyneVik.initService): ":alias:" codes as the agents'
 * side writes them, and the short text smileys of simple_emoji.json.
 */
object EmojiUtils {

    val emojis: MutableList<Emoji> = mutableListOf()
    val emojiListByStart: MutableMap<String, Emoji> = mutableMapOf()
    val emojiListByName: MutableMap<String, Emoji> = mutableMapOf()
    val simpleEmojiHelper = SimpleEmojiHelper()

    /** The emoji the text is, as unicode, ":alias:", alias or text smiley; null for any other text. */
    fun findEmoji(text: String?): Emoji? {
        val value = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val alias = value.removeSurrounding(":")
        return emojiListByStart[alias]
            ?: emojis.firstOrNull { it.unicode == value }
            ?: simpleEmojiHelper.simpleEmoji[value]?.let { unicode -> emojis.firstOrNull { it.unicode == unicode } ?: Emoji(unicode, value) }
    }

    /** ":alias:" as its emoji; an unknown alias stays as written. */
    fun replaceAlias(code: String): String = emojiListByStart[code.removeSurrounding(":")]?.unicode ?: code

    class SimpleEmojiHelper {
        /** Text smileys (":-)") to emoji. */
        val simpleEmoji: MutableMap<String, String> = mutableMapOf()
    }
}
