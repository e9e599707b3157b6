/*
 * Supplies intents asking the user to share an incoming SMS once start() runs; Stub does nothing
 * and never emits.
 */
package io.zendaro.client.platform.sms

import android.content.Intent

import io.reactivex.rxjava3.core.Observable

interface SmsUserConsentManager {
    fun start()
    val consentIntents: Observable<Intent>


    class Stub : SmsUserConsentManager {
        override val consentIntents: Observable<Intent> = Observable.never<Intent>()
        override fun start() {}

    }
}
