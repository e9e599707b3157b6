@file:JvmName("Notifications")

package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.notifications.HcNotificationsHelper
import org.koin.core.qualifier.named

private val notificationsHelper: HcNotificationsHelper
    get() = hcKoin().get(named("customer"))

/** Shows a chat push as a notification; extraIntents open before the chat. */
fun Context.showNotification(push: HCPushDataModel, extraIntents: List<Intent>?) =
    notificationsHelper.show(push, extraIntents)

/** A push the SDK made itself (e.g. after an inline reply was sent). */
fun Context.notifyPushNotification(push: HCPushDataModel) = notificationsHelper.show(push)

/** A push from Firebase. */
fun Context.handlePush(push: HCPushDataModel) = notificationsHelper.show(push)

/** Removes the notification of a chat, or every chat notification when chatId is null. */
fun Context.cancelNotifications(chatId: Int?) = notificationsHelper.cancel(chatId)
