/*
 * Handles Firebase Cloud Messaging callbacks by passing each one to one of two injected managers.
 * onCreate requires the Application to implement com.synevik.library.oh.c, then gives this service
 * to the object returned by the Application's p(). Only after that are the lateinit fields
 * pushMessageManager and pushTokenManager expected to be set. onMessageReceived and onNewToken
 * read those fields, so they depend on onCreate having run first.
 */
package by.symezo.scooters.platform.push

import android.app.Application
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.SyneVik
import com.synevik.library.oh.a
import com.synevik.library.w5.b
import com.synevik.library.w5.c
import javax.inject.Inject

class PushAndroidService : FirebaseMessagingService() {

    @Inject
    lateinit var pushMessageManager: b

    @Inject
    lateinit var pushTokenManager: c

    override fun onCreate() {
        super.onCreate()
        val app: Application = application
        // The check fails at once with both class names, instead of failing later when a lateinit
        // field is first read.
        if (app !is com.synevik.library.oh.c) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    com.synevik.library.oh.c::class.java.canonicalName
                )
            )
        }
        val injector: a<Any> = app.p()
        com.synevik.library.lc.a.a0(injector, "%s.androidInjector() returned null", app.javaClass)
        injector.a(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        com.synevik.library.jn.a.d.e("[PushMessage] " + remoteMessage.data)
        val isHandled = pushMessageManager.b(remoteMessage)
        // Messages that pushMessageManager does not claim fall back to a SyneVik notification,
        // so every message is shown or handled.
        if (!isHandled) {
            SyneVik.showNotification(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // A refreshed token is passed straight on, with no filtering here.
        pushTokenManager.a(token)
    }
}
