/*
 * Turns consent intents into six-digit verification codes: each intent is launched through the
 * request service, and only approved results with data are searched. start() just forwards to the
 * consent manager, which must run for codes to arrive.
 */
package io.zendaro.client.platform.sms

import android.app.Activity

import com.google.android.gms.auth.api.phone.SmsRetriever

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.platform.IntentRequestService
import io.reactivex.rxjava3.core.Observable

interface SmsVerificationManager {
    fun start()
    val codes: Observable<String>

    class Impl(private val consentManager: SmsUserConsentManager, private  val intentRequestService: IntentRequestService) : SmsVerificationManager {

        // Takes the first six digits in a row, so 1234567 gives 123456.
        private val codeRegex = Regex("\\d{$ALLOWED_CODE_LENGTH}")

        override fun start() {
            consentManager.start()
        }

        // switchMapSingle drops a pending request when a newer consent intent arrives.
        override val codes: Observable<String> = consentManager.consentIntents
                .switchMapSingle(intentRequestService::request)
                .filter { result -> result.resultCode == Activity.RESULT_OK && result.data != null }
                .switchMap { result ->
                    val code = result.data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                            ?.let { codeRegex.find(it)?.value }
                    if (code == null) {
                        AppLog.instance.recordMessage("Can't extract verification code from SMS")
                    }
                    // An unreadable message emits nothing rather than an error, keeping the stream
                    // alive.
                    if (code == null) Observable.empty()
                    else Observable.just(code)
                }
    }

    companion object {
        private const val ALLOWED_CODE_LENGTH = 6
    }
}
