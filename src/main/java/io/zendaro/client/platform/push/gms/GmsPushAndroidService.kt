/*
 * Receives Firebase Cloud Messaging callbacks and passes them to shared push components taken from
 * Koin. Each new registration token goes to PushTokenManager for upload, and each incoming message
 * goes to PushMessageManager.
 */
package io.zendaro.client.platform.push.gms

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.SyneVik
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.push.PushMessageManager
import io.zendaro.client.platform.push.PushTokenManager
import org.koin.android.ext.android.inject

class GmsPushAndroidService : FirebaseMessagingService() {

    private val pushMessageManager by inject<PushMessageManager>()
    private val pushTokenManager by inject<PushTokenManager>()


    override fun onNewToken(token: String) {
        pushTokenManager.uploadToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        AppLog.logDebug("[PushMessage] ${message.data}")
        // Notification fields are null for data-only messages, so channelKey, tag and body may all
        // be null while the data map is still passed as payload.
        val handled = pushMessageManager.handleMessage(
            channelKey = message.notification?.channelId,
            tag = message.notification?.title,
            body = message.notification?.body,
            payload = message.data
        )
        // Messages the app's own handler declines go to SyneVik, so pushes from that SDK still
        // show a notification.
        if (!handled) {
            SyneVik.showNotification(message)
        }
    }
}
