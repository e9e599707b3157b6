@file:JvmName("SyneVikExt")

package com.synevik.library.core

import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.options.HCOptions
import kotlin.jvm.JvmOverloads

const val HELP_CRUNCH_LOG = "HCLog"
const val HELP_CRUNCH_D = "HCDLog"

/**
 * JvmOverloads gives Java callers a version with no arguments.
 */
@JvmOverloads
fun showChatScreen(options: HCOptions? = null) {
    SyneVik.showChatScreen(options)
}

/**
 * A message counts as SyneVik's only if its data has the type, app, sender and organization
 * keys.
 */
val RemoteMessage.isSyneVikMessage: Boolean
    get() = data["type"] != null &&
            data["app"] != null &&
            data["type"] != null &&
            data["sender"] != null &&
            data["organization"] != null
