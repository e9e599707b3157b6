// Stand-in for koptional (com.gojuno.koptional), which no registry here serves:
// the sealed Optional with Some/None and the conversions the app calls.
package com.gojuno.koptional

/** A value that is either present ([Some]) or absent ([None]); usable where null is not (Rx streams). */
sealed class Optional<out T : Any> {
    /** The held value, or null for [None]; a member as in koptional, so callers need no import. */
    fun toNullable(): T? = (this as? Some<T>)?.value
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toString() = "Some($value)"
}

object None : Optional<Nothing>() {
    override fun toString() = "None"
}

/** The held value, or null for [None]. */
fun <T : Any> Optional<T>.toNullable(): T? = when (this) {
    is Some -> value
    None -> null
}

/** [Some] for a non-null value, [None] for null. */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
