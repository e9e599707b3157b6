/*
 * Builds, when called, a Notification for one PushMessage. The message's channel picks the Android
 * channel, and its title and body fill the content through ContentExtender. The tap intent is
 * built from the message itself. Unlike the radar and ride notifications, it is not marked ongoing
 * and auto-cancel is left unchanged.
 */
package io.zendaro.client.platform.notification;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import io.zendaro.client.platform.push.PushMessage;

import java.util.concurrent.Callable;

public final class PushNotificationTask implements Callable<Notification> {
    public final NotificationFactory.Impl factory;
    public final PushMessage message;

    public PushNotificationTask(NotificationFactory.Impl impl, PushMessage pushMessage) {
        this.factory = impl;
        this.message = pushMessage;
    }

    @Override
    public final Notification call() {
        NotificationFactory.Impl impl = this.factory;
        PushMessage pushMessage = this.message;
        // The channel id comes from the message, so on API 26 and newer that channel must already
        // be registered for the notification to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(impl.context, pushMessage.channel.id);
        new NotificationFactory.Impl.ContentExtender(impl.context, impl.timeFacade, pushMessage.title, pushMessage.body).extend(builder);
        new NotificationFactory.Impl.WearableContentExtender();
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
        wearableExtender.extend(builder);
        // createIntent receives the message here, where the radar and ride tasks pass null.
        builder.setContentIntent(impl.createPendingIntent(impl.createIntent(pushMessage)));
        return builder.build();
    }
}
