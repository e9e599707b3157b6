/*
 * Turns NFC tag intents into a stream of URI strings. handleIntent reads the first record of the
 * first NDEF message, converts it to a URI and pushes the text into a relay, and observeScans
 * hands out a throttled, shared view of that relay. enableForegroundInterception ties foreground
 * dispatch to the activity's resume and pause, and sends matching tags back to the same activity
 * as a single-top intent. Those intents reach handleIntent only when the activity passes them in.
 */
package io.zendaro.client.platform

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.tech.Ndef
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.IntentCompat
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.common.log.recordMessage
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

interface NfcManager {

    fun observeScans(): Observable<String>

    fun handleIntent(intent: Intent): Unit

    @RequiresApi
    fun enableForegroundInterception(activity: Activity): Unit

    class Impl(context: Context) : NfcManager {

        /**
         * Hot relay with no buffer: scans pushed while nobody subscribes to observeScans are lost,
         * and it never completes.
         */
        private val scanRelay = PublishRelay.create<String>()
        /**
         * throttleFirst passes a scan and then drops others for one second, so taps at 0 ms, 400
         * ms and 1200 ms emit the first and the last; share gives every subscriber the same
         * throttled sequence.
         */
        private val scans = scanRelay.throttleFirst(1, TimeUnit.SECONDS).share()

        override fun handleIntent(intent: Intent) {
            // Intents with any other action, and these actions without NDEF message extras, are
            // ignored.
            if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
                val parcelables = IntentCompat.getParcelableArrayExtra(intent, NfcAdapter.EXTRA_NDEF_MESSAGES, NdefMessage::class.java)
                if (parcelables != null) {
                    val rawMessages = parcelables.mapNotNull { it as? NdefMessage }
                    // Only the first record of the first message is read; any further records and
                    // messages are ignored.
                    val record = rawMessages[0].records[0]
                    val uri = record.toUri() // Handle URI format NFC
                    // Null when toUri could not read the record as a URI; such tags are logged and
                    // never emitted.
                    val scannedBlock = uri?.toString()

                    if (scannedBlock == null)
                        AppLog.recordMessage("[NFC] Scanned non-URI tag")
                    else {
                        AppLog.logDebug("[NFC] NFC detected ($scannedBlock)")
                        // The value still passes through the throttle, so a repeat within a second
                        // of the last emitted scan is dropped.
                        scanRelay.accept(scannedBlock)
                    }
                    // Clear the consumed tag extras
                    intent.replaceExtras(Bundle())
                }
            }
        }

        override fun observeScans(): Observable<String> = scans

        @RequiresApi
        override fun enableForegroundInterception(activity: Activity) {
            // Without an NFC adapter no callbacks are registered, so the call does nothing.
            val nfcAdapter = NfcAdapter.getDefaultAdapter(activity) ?: return // No adapter
            // NDEF intents match only the text/uri-list type, while the Ndef tech list lets any
            // Ndef tag through as a tech-discovered intent, which handleIntent also accepts.
            val filters = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply { addDataType("text/uri-list") })
            val techLists = arrayOf(arrayOf(Ndef::class.java.name))
            // Mutable so the system can add the tag extras to the intent when it fires.
            val flags = PendingIntent.FLAG_MUTABLE

            // Targets the activity's own class with single-top, so a running top instance receives
            // the tag through onNewIntent and no new instance is launched.
            val intentSelfDestruct = Intent(activity, activity.javaClass).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
            val pi = PendingIntent.getActivity(activity, 0, intentSelfDestruct, flags)

            // Callbacks registered on the activity fire only for it, and each call adds a separate
            // registration.
            activity.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks() {

                // Dispatch stays on only while the activity is resumed: it is enabled here and
                // disabled in onActivityPaused.
                override fun onActivityResumed(act: Activity) {
                    // Only on vivo devices is a SecurityException caught and logged; on other
                    // brands it propagates.
                    if (Build.BRAND.lowercase() == "vivo") {
                        try {
                            @Suppress("MissingPermission")
                            nfcAdapter.enableForegroundDispatch(act, pi, filters, techLists)
                        } catch (ex: SecurityException) {
                            // Log permission exceptions on vivo devices instead of crashing
                            AppLog.recordException(ex, "[NFCManager] Failed to trigger foreground dispatch")
                        }
                    } else
                        nfcAdapter.enableForegroundDispatch(act, pi, filters, techLists)
                }

                override fun onActivityPaused(act: Activity) {
                    if (Build.BRAND.lowercase() == "vivo") {
                        try {
                            nfcAdapter.disableForegroundDispatch(act)
                        } catch (ex: SecurityException) {
                            // Log permission exceptions on vivo devices instead of crashing
                            AppLog.recordException(ex, "[NFCManager] Failed to trigger foreground dispatch")
                        }
                    } else
                        nfcAdapter.disableForegroundDispatch(act)
                }

                // Removing the callbacks on destroy keeps them from outliving the activity they
                // reference.
                override fun onActivityDestroyed(activity: Activity) {
                    activity.unregisterActivityLifecycleCallbacks(this)
                }
            })
        }
    }
}
