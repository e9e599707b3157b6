/*
 * Handles SMS-retrieved broadcasts for one consent-intent subscription: on success it passes the
 * consent intent to the emitter, and on timeout it restarts consent listening through the manager
 * so the wait continues.
 */
package io.zendaro.client.platform.sms.gms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.content.IntentCompat

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import io.reactivex.rxjava3.core.ObservableEmitter

class SmsRetrieverReceiver(private val manager: GmsSmsUserConsentManager,
                           private val emitter: ObservableEmitter<Intent>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The status extra is required; a broadcast without it throws here.
        val status: Status = IntentCompat.getParcelableExtra(intent,
                "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status::class.java)!!
        val consentIntent: Intent? = IntentCompat.getParcelableExtra(intent,
                "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent::class.java)
        // Status codes other than success and timeout are ignored.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // A missing intent or a disposed subscriber drops the broadcast silently.
                if (consentIntent != null && !emitter.isDisposed) {
                    emitter.onNext(consentIntent)
                }
            }
            CommonStatusCodes.TIMEOUT -> {
                manager.start()
            }
        }
    }

}
