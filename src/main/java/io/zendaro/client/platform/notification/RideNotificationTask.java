/*
 * Builds, when called, an ongoing Notification on the Ride channel with the given title and
 * message, using the same content, wearable and tap-intent steps as the other notification tasks.
 */
package io.zendaro.client.platform.notification;

import android.app.Notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.Callable;

public final class RideNotificationTask implements Callable<Notification> {
    public final NotificationFactory.Impl factory;
    public final String message;
    public final String title;

    /**
     * The constructor takes the title first and the message second, so swapping the arguments
     * swaps the notification's title and text.
     */
    public RideNotificationTask(NotificationFactory.Impl impl, String str, String str2) {
        this.factory = impl;
        this.title = str;
        this.message = str2;
    }

    @Override
    public final Notification call() {
        NotificationFactory.Impl impl = this.factory;
        String str = this.title;
        String str2 = this.message;
        Context context = impl.context;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannel.Ride.id);
        new NotificationFactory.Impl.ContentExtender(context, impl.timeFacade, str, str2).extend(builder);
        new NotificationFactory.Impl.WearableContentExtender();
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
        wearableExtender.extend(builder);
        // The tap intent is built with no push message.
        builder.setContentIntent(impl.createPendingIntent(impl.createIntent(null)));
        // Ongoing and not auto-cancelled, so the notification stays until code cancels it.
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        return builder.build();
    }
}
