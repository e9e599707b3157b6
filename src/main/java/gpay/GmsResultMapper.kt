/*
 * Forwards a successful Play services task result into an RxJava Single, with kind choosing how
 * the untyped response is cast and wrapped. Each branch casts before checking the emitter, so a
 * response of the wrong type throws ClassCastException even if the emitter is already disposed.
 * Nothing is emitted after disposal.
 */
package gpay

import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.review.ReviewInfo
import io.reactivex.rxjava3.core.SingleEmitter

// kind selects which task result this instance forwards to the emitter
class GmsResultMapper(
    val emitter: SingleEmitter<Any>,
    val kind: Int
) : (Any) -> Unit {

    override fun invoke(response: Any) {
        when (kind) {
            0 -> {
                val result = response as LocationSettingsResponse
                // The settings response is only checked by the cast. The emitted pair of true and
                // a null error has the same shape as the false-and-exception pair from
                // GmsReadyListener kind 0.
                if (!emitter.isDisposed) emitter.onSuccess(true to null)
            }

            1 -> {
                val token = response as String
                if (!emitter.isDisposed) emitter.onSuccess(token)
            }

            2 -> {
                val reviewInfo = response as ReviewInfo
                if (!emitter.isDisposed) emitter.onSuccess(reviewInfo)
            }

            3 -> {
                val updateInfo = response as AppUpdateInfo
                // toOptional wraps a null update info as None and a present one as Some, so the
                // Single still succeeds when there is no info.
                if (!emitter.isDisposed) emitter.onSuccess(
                    updateInfo.toOptional()
                )
            }

            else -> {
                val cardResponse = response as PaymentCardRecognitionIntentResponse
                // The pending intent is read only while the emitter is live and is always wrapped
                // in Some, even when it is null.
                if (!emitter.isDisposed) {
                    val intent = cardResponse.paymentCardRecognitionPendingIntent
                    emitter.onSuccess(Some(intent))
                }
            }
        }
    }

}
