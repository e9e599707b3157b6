package com.synevik.library.utils.uri

/**
 * A tapped link in a message or form, by what opening it does.
 */
sealed class Link(val url: String) {

    /** The text of the link as shown, which for these links is the address itself. */
    val text: String
        get() = url

    class Web(url: String) : Link(url)

    class Email(url: String) : Link(url)

    class Phone(url: String) : Link(url)

    override fun toString(): String = url

    companion object {
        /** "mailto:" and "tel:" addresses and bare e-mails and numbers get their own kind. */
        fun from(url: String): Link = when {
            url.startsWith("mailto:") -> Email(url.removePrefix("mailto:"))
            url.startsWith("tel:") -> Phone(url.removePrefix("tel:"))
            android.util.Patterns.EMAIL_ADDRESS.matcher(url).matches() -> Email(url)
            url.matches(Regex("^\\+?[0-9 ()-]{5,}$")) -> Phone(url)
            else -> Web(url)
        }
    }
}
