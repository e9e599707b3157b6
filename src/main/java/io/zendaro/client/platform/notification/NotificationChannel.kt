/*
 * Describes each notification channel the app registers: its system id, the key a push message
 * names, name and description strings, importance, and light and vibration settings. Importance
 * carries the NotificationManager importance constant for each level, and all exposes the entries
 * in declaration order.
 */
package io.zendaro.client.platform.notification

import android.app.NotificationManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.zendaro.client.R

/**
 * The app's notification channels. key is the channel a push message names; id is the system
 * channel id.
 */
enum class NotificationChannel(
    @JvmField val id: String,
    val key: String,
    @StringRes @JvmField val nameRes: Int,
    @StringRes @JvmField val descriptionRes: Int,
    @JvmField val importance: Importance,
    @JvmField val lightsEnabled: Boolean,
    @ColorRes @JvmField val lightColorRes: Int,
    @JvmField val vibrationEnabled: Boolean,
) {
    /**
     * Ride is the only entry with both high importance and vibration. Its id "rides" differs from
     * its key "ride", so a push's channel name has to be matched against key, not id.
     */
    Ride("rides", "ride", R.string.notification_channel_ride, R.string.notification_channel_ride_description, Importance.High, true, R.color.app_blue, true),
    News("news", "news", R.string.notification_channel_news, R.string.notification_channel_news_description, Importance.Default, true, R.color.app_blue, false),
    /**
     * Radar is the only entry with lights off; its light color is still set but only matters if
     * lightsEnabled is true.
     */
    Radar("radar", "radar", R.string.notification_channel_radar, R.string.notification_channel_radar_description, Importance.Low, false, R.color.app_blue, false);

    /**
     * value is the platform constant itself, so it can go straight to the system channel's
     * importance.
     */
    enum class Importance(@JvmField val value: Int) {
        High(NotificationManager.IMPORTANCE_HIGH),
        Default(NotificationManager.IMPORTANCE_DEFAULT),
        Low(NotificationManager.IMPORTANCE_LOW)
    }

    companion object {
        /**
         * entries is the fixed list in declaration order: Ride, News, Radar.
         */
        val all = entries
    }
}
