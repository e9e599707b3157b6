/*
 * show() turns a push into one notification per chat, with the id Config.notificationId plus the
 * chat id, so a newer push for a chat replaces the older one and cancel() reaches it by the same
 * sum. A TYPE_REPLY push only removes that chat's notification. Any other push must pass the
 * callback and the system setting; contentIntent then builds the tap target, and replyAction adds
 * an inline reply. Config is read on every call, so it must be filled before the first push.
 */
package com.synevik.library.utils.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.synevik.library.R
import com.synevik.library.di.NotificationsModuleCallback
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Shows the SDK's chat notifications: one per chat, opening the chat, with an inline reply that
 * [Config.replyReceiverClass] sends.
 */
class HcNotificationsHelper(
    private val context: Context,
    private val themeController: ThemeController,
    private val callback: NotificationsModuleCallback,
    private val config: Config,
) {

    /**
     * notificationId is a base; e.g. base 1000 and chat 42 give notification id 1042.
     */
    class Config {
        var channelId: String = ""
        var replyAction: String = ""
        var notificationId: Int = 0
        var recipientType: String = ""
        var replyReceiverClass: Class<*>? = null
        var activityClass: Class<*>? = null
    }

    /** Shows the push; a reply the SDK sent itself only settles the chat's notification. */
    fun show(push: HCPushDataModel, extraIntents: List<Intent>? = null) {
        val manager = NotificationManagerCompat.from(context)
        val id = config.notificationId + push.chatId
        if (push.type == HCPushDataModel.TYPE_REPLY) {
            manager.cancel(id)
            return
        }
        // A push is dropped when the host's callback declines it or the user has switched
        // notifications off for the app.
        if (!callback.shouldNotify(push) || !manager.areNotificationsEnabled()) return
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(R.drawable.hc_ic_notification)
            .setContentTitle(push.authorName)
            .setContentText(push.text)
            .setColor(themeController.theme.mainColor)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(push.badge)
        contentIntent(push, extraIntents)?.let(builder::setContentIntent)
        replyAction(push)?.let(builder::addAction)
        try {
            manager.notify(id, builder.build())
        } catch (e: SecurityException) {
            // The notification permission was not granted.
        }
    }

    /** Removes the notification of a chat, or all of the SDK's when chatId is null. */
    fun cancel(chatId: Int?) {
        val manager = NotificationManagerCompat.from(context)
        // cancelAll removes every notification this app has posted, not only the chat ones.
        if (chatId != null) manager.cancel(config.notificationId + chatId) else manager.cancelAll()
    }

    private fun contentIntent(push: HCPushDataModel, extraIntents: List<Intent>?): PendingIntent? {
        val open = config.activityClass?.let {
            Intent(context, it).apply {
                // CLEAR_TOP brings a running instance of the activity forward and drops the
                // activities above it; NEW_TASK allows starting from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("id", push.chatId)
                putExtra("isBroadcast", push.isBroadcast)
            }
        }
        // getActivities shows the last intent and stacks the earlier ones behind it, so e.g.
        // [home, chat] opens the chat and Back lands on home.
        val intents = extraIntents.orEmpty() + listOfNotNull(open)
        if (intents.isEmpty()) return null
        // The chat id as request code gives each chat its own PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one.
        return PendingIntent.getActivities(
            context, push.chatId, intents.toTypedArray(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun replyAction(push: HCPushDataModel): NotificationCompat.Action? {
        val receiver = config.replyReceiverClass ?: return null
        val intent = Intent(context, receiver).apply {
            action = config.replyAction
            putExtra("HC_EXTRA_ITEM_ID", push.chatId)
            putExtra("HC_IS_BROADCAST", push.isBroadcast)
        }
        // FLAG_MUTABLE lets the system add the typed reply to the intent; the chat id request code
        // keeps each chat's reply intent separate.
        val pending = PendingIntent.getBroadcast(
            context, push.chatId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // The typed text arrives in the intent's remote-input results under this key, beside the
        // chat id and broadcast extras.
        val input = RemoteInput.Builder("HC_EXTRA_TEXT_REPLY").setLabel(context.getString(R.string.hc_reply)).build()
        return NotificationCompat.Action.Builder(R.drawable.hc_ic_notification, context.getString(R.string.hc_reply), pending)
            .addRemoteInput(input)
            .build()
    }
}
