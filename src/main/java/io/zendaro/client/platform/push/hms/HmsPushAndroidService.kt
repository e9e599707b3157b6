/*
 * Receives Huawei push callbacks in the same way as the Firebase service. Messages go to
 * PushMessageManager with the notification's channel, title and body plus the data map, and tokens
 * go to PushTokenManager.
 */
package io.zendaro.client.platform.push.hms

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.push.PushMessageManager
import io.zendaro.client.platform.push.PushTokenManager
import org.koin.android.ext.android.inject

class HmsPushAndroidService : HmsMessageService() {

    private val pushMessageManager by inject<PushMessageManager>()
    private val pushTokenManager by inject<PushTokenManager>()


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLog.logDebug("[PushMessage] ${remoteMessage.data}")
        // The Boolean result is ignored here, so a message the handler declines is dropped with no
        // fallback display.
        pushMessageManager.handleMessage(
            channelKey = remoteMessage.notification?.channelId,
            tag = remoteMessage.notification?.title,
            body = remoteMessage.notification?.body,
            payload = remoteMessage.dataOfMap
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushTokenManager.uploadToken(token)
    }

    /**
     * Both token overloads call super and then upload, so the token is sent whichever overload the
     * SDK invokes.
     */
    override fun onNewToken(token: String, bundle: Bundle?) {
        super.onNewToken(token, bundle)
        pushTokenManager.uploadToken(token)
    }

}
