/*
 * Removes the activity-state callbacks from the application first, and only then signals None on
 * the service's unregistrations relay.
 */
package io.zendaro.client.platform

import android.app.Application
import com.gojuno.koptional.None
import io.reactivex.rxjava3.functions.Action

class UnregisterCallbackAction(
        private val application: Application,
        private val callbacks: ActivityStateCallbacks,
        private val impl: AppService.Impl
) : Action {
    override fun run() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
        impl.unregistrations.accept(None)
    }
}
