/*
 * Supplies notification work as a Callable whose branch is picked by kind. Kind 0 treats payload
 * as a NotificationFactory.Impl and returns an ongoing Radar-channel Notification that carries a
 * stop action. Any other kind treats payload as a NotificationService.Impl, registers one Android
 * channel per NotificationChannel entry and returns Unit. Because payload is cast according to
 * kind, a mismatched pair fails with ClassCastException only when call() runs, not at
 * construction.
 */
package io.zendaro.client.platform.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import io.zendaro.client.platform.service.RadarService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

public final class NotificationChannelsTask implements Callable {
    /**
     * Picks the branch in call(): 0 builds the radar notification, and any other value registers
     * channels.
     */
    public final int kind;
    public final Object payload;

    public NotificationChannelsTask(int kind2, Object payload2) {
        this.kind = kind2;
        this.payload = payload2;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Ongoing radar notification with a "stop" action
                NotificationFactory.Impl impl = (NotificationFactory.Impl) this.payload;
                Context context = impl.context;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannel.Radar.id);
                new NotificationFactory.Impl.ContentExtender(context, impl.timeFacade, context.getString(2132082894), context.getString(2132082893)).extend(builder);
                new NotificationFactory.Impl.WearableContentExtender();
                NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
                wearableExtender.extend(builder);
                // Tapping the notification fires the intent that createIntent builds from a null
                // message.
                builder.setContentIntent(impl.createPendingIntent(impl.createIntent(null)));
                // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it
                // leaves it in place.
                builder.setOngoing(true);
                builder.setAutoCancel(false);
                // The stop action starts RadarService with the extra StopRadar set to true.
                // Request code 0 gives every build the same PendingIntent identity. The flag value
                // differs between API 23 and newer and older levels.
                builder.addAction(2131231275, context.getString(2132082892), PendingIntent.getService(context, 0, new Intent(context, RadarService.class).putExtra("StopRadar", true), Build.VERSION.SDK_INT >= 23 ? 335544320 : 268435456));
                return builder.build();
            default:
                // Registers all notification channels of the app
                Context serviceContext = ((NotificationService.Impl) this.payload).context;
                // Channels exist only from API 26, so older devices skip registration and still
                // get Unit.
                if (Build.VERSION.SDK_INT >= 26) {
                    EnumEntries<NotificationChannel> entries = NotificationChannel.getEntries();
                    // Presized to the number of enum entries; 10 is used only when no size is
                    // known.
                    ArrayList<android.app.NotificationChannel> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    for (NotificationChannel notificationChannel : entries) {
                        String id = notificationChannel.id;
                        String name = serviceContext.getString(notificationChannel.nameRes);
                        android.app.NotificationChannel androidChannel = new android.app.NotificationChannel(id, name, notificationChannel.importance.value);
                        androidChannel.setDescription(serviceContext.getString(notificationChannel.descriptionRes));
                        androidChannel.enableLights(notificationChannel.lightsEnabled);
                        // The light color is resolved from a color resource for the current
                        // context.
                        androidChannel.setLightColor(ContextCompat.getColor(serviceContext, notificationChannel.lightColorRes));
                        androidChannel.enableVibration(notificationChannel.vibrationEnabled);
                        arrayList.add(androidChannel);
                    }
                    // If no NotificationManager is returned, nothing is registered and no error is
                    // raised. Registering an id that already exists does not add a duplicate
                    // channel.
                    NotificationManager notificationManager = ContextCompat.getSystemService(serviceContext, NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannels(arrayList);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
