/*
 * Acts on a notification result: when the ordered broadcast ends with RESULT_OK and carries an
 * HCPushDataModel under data, it builds an ActionRunner for it and passes that runner to loadFont.
 */
package com.synevik.library.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notifications.ActionRunner
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.notifications.HcNotificationsHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

open class HcNotificationResultReceiver(private val fonts: List<Any?>) : BroadcastReceiver(), KoinComponent {

    private val notificationsHelper by inject<HcNotificationsHelper>(qualifier = named("customer"))

    override fun getKoin(): Koin {
        return hcKoin()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Reads the result code set by the ordered broadcast chain.
        val resultCode = this.resultCode
        val pushDataModel = intent.getParcelableExtra<HCPushDataModel>("data")

        if (pushDataModel != null && resultCode == Activity.RESULT_OK) {
            // The injected helper is changed in place: its parentIntents is set to the fonts given
            // to the constructor before the runner gets it.
            val actionRunner = ActionRunner(pushDataModel, notificationsHelper.apply {
                parentIntents = fonts
            }, context, 0)

            context.loadFont(actionRunner)
        }
    }
}
