/*
 * Fetches and deletes the Firebase Cloud Messaging token by turning the callback-based Task API
 * into suspend functions. getToken checks that a FirebaseApp exists, then awaits fetchToken and
 * turns every failure except cancellation into an empty string. deleteToken returns early when the
 * messaging class is absent, and otherwise waits for the delete task and passes its failure to the
 * caller.
 */
package com.synevik.library.utils.firebase

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FirebaseServiceHelper {

    suspend fun getToken(context: Context): String {
        // Without an initialized FirebaseApp there is nothing to ask for a token, so the call logs
        // and returns an empty string.
        FirebaseApp.getApps(context).let {
            if (it.isEmpty()) {
                Log.e("HCLog", "Firebase notifications are disabled")
                return ""
            }
        }
        try {
            return fetchToken() ?: ""
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception){
            return ""
        }
    }

    private suspend fun fetchToken(): String? =
        suspendCancellableCoroutine { cont ->
            try {
                // Both listeners can run for a failed task; the isActive checks let the first one
                // win, since resuming a continuation twice throws.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    try {
                        // An exception here, such as one thrown when result is read from a failed
                        // task, resumes fetchToken with that exception, and getToken then returns
                        // an empty string.
                        val token: String? = task.result
                        val result = if (task.isSuccessful) token else null
                        if (cont.isActive) {
                            cont.resume(result)
                        }
                    } catch (e: Exception) {
                        if (cont.isActive) {
                            cont.resumeWithException(e)
                        }
                    }
                }.addOnFailureListener { exception ->
                    if (cont.isActive) {
                        cont.resumeWithException(exception)
                    }
                }
            } catch (e: Exception) {
                if (cont.isActive) {
                    cont.resumeWithException(e)
                }
            }
        }

    suspend fun deleteToken() {
        // nothing to delete when Firebase is not available
        try {
            // Looking the class up by name lets the method return quietly, before any code touches
            // FirebaseMessaging, when the messaging library is not present at run time.
            Class.forName("com.google.firebase.messaging.FirebaseMessaging")
        } catch (e: ClassNotFoundException) {
            return
        }
        suspendCancellableCoroutine<Unit> { cont ->
            try {
                FirebaseMessaging.getInstance().deleteToken().run {
                    addOnCompleteListener { task ->
                        try {
                            // Reading result on a failed task throws, so a failure resumes with that exception.
                            task.result
                            if (cont.isActive) {
                                cont.resume(Unit)
                            }
                        } catch (e: Exception) {
                            if (cont.isActive) {
                                cont.resumeWithException(e)
                            }
                        }
                    }
                    addOnFailureListener { exception ->
                        if (cont.isActive) {
                            cont.resumeWithException(exception)
                        }
                    }
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
                if (cont.isActive) {
                    cont.resumeWithException(exception)
                }
            }
        }

    }

}
