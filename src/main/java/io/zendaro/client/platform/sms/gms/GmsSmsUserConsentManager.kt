/*
 * Starts Play services SMS user consent for any sender and streams the consent intents it
 * broadcasts.
 */
package io.zendaro.client.platform.sms.gms

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.auth.api.phone.SmsRetriever

import io.zendaro.client.platform.sms.SmsUserConsentManager
import io.reactivex.rxjava3.core.Observable

@Suppress("deprecation")
class GmsSmsUserConsentManager(@JvmField val context: Context) : SmsUserConsentManager {
    override fun start() {
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    }

    override val consentIntents: Observable<Intent> = Observable.create { emitter ->
        val manager = this@GmsSmsUserConsentManager
        val receiver = SmsRetrieverReceiver(manager, emitter)
        // Only broadcasts from holders of the retriever's send permission reach the receiver,
        // which emits into this subscription's emitter.
        context.registerReceiver(receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null)
        // Disposing the subscription unregisters the receiver, so each subscriber holds its own
        // registration.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
