/*
 * Produces notifications and the tap action that opens the main activity. Each interface method
 * wraps a callable task, built with this Impl, in a Single that runs the task on the I/O scheduler
 * once subscribed, and again on every new subscription. createIntent and createPendingIntent turn
 * an optional push message into a PendingIntent. ContentExtender applies the shared title, text,
 * timestamp, sound and colour to a builder.
 */
package io.zendaro.client.platform.notification

import java.util.concurrent.Callable
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.zendaro.client.R
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.platform.push.PushMessage
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn

interface NotificationFactory {
	fun createNotification(title : String, text: String) : SingleSubscribeOn<Notification>
	fun createChannel() : SingleSubscribeOn<Notification>
	fun showPushNotification(message: PushMessage) : SingleSubscribeOn<Notification>

	class Impl(@JvmField val context: Context, @JvmField val timeFacade: TimeFacade, val schedulers: AppSchedulers) : NotificationFactory {

		override fun createNotification(title: String, text: String): SingleSubscribeOn<Notification> {
			// If the task returns null, SingleFromCallable signals a NullPointerException instead
			// of a value.
			return SingleSubscribeOn(
				SingleFromCallable(
					RideNotificationTask(this, title, text)
				),
				schedulers.ioScheduler()
			)
		}

		override fun createChannel(): SingleSubscribeOn<Notification> {
			return SingleSubscribeOn(
				SingleFromCallable(
					@Suppress("UNCHECKED_CAST")
					(NotificationChannelsTask(0, this) as Callable<Notification>)
				),
				schedulers.ioScheduler()
			)
		}

		override fun showPushNotification(message: PushMessage): SingleSubscribeOn<Notification> {
			return SingleSubscribeOn(
				SingleFromCallable(
					PushNotificationTask(this, message)
				),
				schedulers.ioScheduler()
			)
		}

		fun createIntent(message: PushMessage?): Intent {
			// The activity is named by a string, so renaming or moving it is not caught at compile
			// time.
			val notifyIntent = Intent().setClassName(context, "io.zendaro.client.ui.MainActivity")
			// If the activity is already running in the task, activities above it are finished and
			// that instance receives the intent, instead of a new one being created.
			notifyIntent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP or
					Intent.FLAG_ACTIVITY_SINGLE_TOP
			)
			// A null message or null data leaves the intent without extras; otherwise the payload
			// travels as a Parcelable under the key data.
			message?.also { msg ->
				msg.data?.also {
					val notificationData = Bundle()
					notificationData.putParcelable("data", it)
					notifyIntent.putExtras(notificationData)
				}
			}
			return notifyIntent
		}

		fun createPendingIntent(intent: Intent): PendingIntent {
			// Different request codes keep the PendingIntents apart; with FLAG_CANCEL_CURRENT, one
			// that matches is cancelled and replaced, so old extras are never reused.
			val notificationPendingIntentRequestCode = intent.hashCode()
			// FLAG_IMMUTABLE only exists from API 23, so older devices get no extra flag.
			val flags =
				PendingIntent.FLAG_CANCEL_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
			return PendingIntent.getActivity(
				context,
				notificationPendingIntentRequestCode, intent, flags
			)
		}

		class ContentExtender(context: Context, val timeFacade : TimeFacade, val title: String?, val text: String?) : NotificationCompat.Extender {

			@ColorInt
			val color: Int

			init {
				color = ContextCompat.getColor(context, R.color.app_blue)
			}

			override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
				builder
					.setDefaults(Notification.DEFAULT_ALL)
					.setOnlyAlertOnce(true)
					.setAutoCancel(true)
					.setCategory(Notification.CATEGORY_STATUS)
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
					.setSmallIcon(R.mipmap.ic_launcher)
				builder
					.setContentTitle(title)
					.setContentText(text)
					.setShowWhen(true)
					.setWhen(timeFacade.now().toEpochMilliseconds())
				builder
					.setSound(
						RingtoneManager.getDefaultUri(
							RingtoneManager.TYPE_NOTIFICATION
						)
					)
					.setColor(color)

				// On Android 8 and later the channel's settings take the place of the priority,
				// sound and lights set here.
				builder.setLights(color, 1000, 1000)
				return builder
			}

		}


		class WearableContentExtender : NotificationCompat.Extender {

			override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
				return builder
			}

		}
	}
}
