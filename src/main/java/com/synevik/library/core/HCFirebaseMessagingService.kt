/*
 * Receives FCM pushes and splits them: those carrying SyneVik's type, app, sender and organization
 * keys are wrapped in HCPushDataModel and handled by the SDK, and any other is sent on the
 * HC_EVENTS local broadcast for the app. When the token changes, the stored user is resubmitted.
 */
package com.synevik.library.core

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.handlePush
import java.util.HashMap

// Override FirebaseMessagingService.onMessageReceived to allow HCFirebaseMessagingService
// check if this remote message was sent by SyneVik
open class HCFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if (remoteMessage.isSyneVikMessage) {
                applicationContext.handlePush(
                    HCPushDataModel(remoteMessage)
                )
            } else {
                val context = applicationContext
                val event = SyneVik.Event.ON_FIREBASE_NOTIFICATION
                val data = mapOf(
                    "REMOTE_MESSAGE" to remoteMessage
                )
                if (context != null) {
                    // Forwards other pushes to the app as a local SyneVik event
                    val manager = LocalBroadcastManager.getInstance(context)
                    val intent = Intent("HC_EVENTS")
                    intent.putExtra("HC_EVENT_TYPE", event)
                    // HashMap gives the data map a Serializable type that putExtra accepts; the
                    // RemoteMessage stays under REMOTE_MESSAGE.
                    intent.putExtra("HC_EVENT_DATA", HashMap(data))
                    manager.sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
            // A failure while parsing or forwarding is printed and dropped, so it is not thrown
            // out of onMessageReceived.
            e.printStackTrace()
        }
    }

    // To update SyneVik firebase token override FirebaseMessagingService.onNewToken
    // and call SyneVik.updateUser()
    override fun onNewToken(token: String) {
        val user = SyneVik.getUser()
        // The token argument is not passed on, and with no user nothing is sent.
        if (user != null) {
            SyneVik.updateUser(user)
        } else {
            Log.d(
                "HCDLog",
                "User is not initialized. Skip token update."
            )
        }
    }
}
