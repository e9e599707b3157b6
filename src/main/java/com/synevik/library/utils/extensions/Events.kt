@file:JvmName("Events")

package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.core.SyneVik
import java.io.Serializable

/** Tells the host app of an SDK event: a local broadcast "HC_EVENTS" with the event and its data. */
fun Context.sendBroadcastEvent(event: SyneVik.Event, data: Map<String, Any?>? = null) {
    val intent = Intent("HC_EVENTS")
    intent.putExtra("HC_EVENT_TYPE", event)
    data?.let { intent.putExtra("HC_EVENT_DATA", HashMap(it) as Serializable) }
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}
