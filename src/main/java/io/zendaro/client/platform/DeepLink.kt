/*
 * A parcelable deep-link URI kept as a string.
 */
package io.zendaro.client.platform

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLink(val uri: String) : Parcelable {
    companion object {
        /**
         * Null or empty input gives null, so "" yields no link.
         */
        fun fromString(str: String?): DeepLink? =
                str?.takeUnless { it.isEmpty() }?.let(::DeepLink)

        fun isDeepLink(uri: Uri): Boolean =
                uri.scheme == "eleven" && uri.host == "deep.link"

    }
}
