/*
 * Gathers several unrelated platform callbacks in one class with no fields, so none of them share
 * state. As a Single source it fetches the Firebase Messaging push token. A result goes through
 * CallbackDispatcher and GmsResultMapper to the emitter, and a failure is logged by onFailure
 * before it reaches the emitter. The class also builds CameraX encoders, pads a view by its window
 * insets, and closes a Huawei map marker's info window when it is clicked.
 */
package helpers

import android.view.View
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.camera.video.internal.encoder.OutputConfig
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks.CallbackDispatcher
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.i
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import gpay.GmsResultMapper
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.util.concurrent.Executor

class CompositeCallbacks :
    SingleOnSubscribe<Any>,
    OnFailureListener,
    OnApplyWindowInsetsListener,
    HuaweiMap.OnInfoWindowClickListener,
    EncoderFactory,
    OutputConfig {

    /**
     * Wraps the executor and config in a new EncoderImpl, and declares InvalidConfigException so
     * that callers handle a rejected config.
     */
    @Throws(InvalidConfigException::class)
    override fun createEncoder(
        encoderExecutor: Executor,
        config: EncoderConfig
    ): EncoderImpl = EncoderImpl(
        encoderExecutor,
        config
    )

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val content = insets.getInsets(519)
        // The padding is replaced rather than added to, so each insets dispatch overwrites any
        // padding the view already had with the current inset sizes.
        view.setPadding(
            content.left,
            content.top,
            content.right,
            content.bottom
        )

        // The insets are returned without being consumed, so child views still receive them.
        return insets
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val instance = FirebaseMessaging.getInstance()
        val instanceId = instance.b
        // Without an instance id the task is completed by a job on the messaging executor
        val task = if (instanceId != null) {
            instanceId.c()
        } else {
            TaskCompletionSource<String>()
                .apply {
                    instance.g.execute(
                        i(
                            instance,
                            this,
                            0
                        )
                    )
                }
                .a
        }
        // The token result goes through CallbackDispatcher 6 to GmsResultMapper kind 1, which
        // casts it to String and emits it. A fresh instance logs failures, which then reach the emitter.
        task
            .f(
                CallbackDispatcher(
                    6,
                    GmsResultMapper(
                        emitter,
                        1
                    )
                )
            )
            .addOnFailureListener { exception ->
                CompositeCallbacks().onFailure(exception)
                // tryOnError does not throw if the Single has already been disposed or terminated,
                // so a late failure is dropped quietly.
                emitter.tryOnError(exception)
            }
    }

    /**
     * Records the failure through AppLog and does not rethrow it. It emits nothing itself, and the
     * caller signals the emitter afterwards.
     */
    override fun onFailure(exception: java.lang.Exception) {
        recordException(
            AppLog.instance,
            exception,
            "[Push] Can't get Firebase Push token"
        )
    }

    override fun onInfoWindowClick(marker: Marker) {
        marker.hideInfoWindow()
    }

}
