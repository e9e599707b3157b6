/*
 * Forwards activity resume and pause events into the app service's activities relay, tagging each
 * activity with its state. Its lifetime is tied to the composite disposable passed in.
 */
package io.zendaro.client.platform

import android.app.Activity
import android.app.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class ActivityStateCallbacks(
        disposable: CompositeDisposable,
        application: Application,
        private val impl: AppService.Impl
) : EmptyActivityLifecycleCallbacks() {

    /**
     * Disposing the composite runs the unregister action, which removes these callbacks from the
     * application.
     */
    init {
        Disposable.fromAction(UnregisterCallbackAction(application, this, impl)).addTo(disposable)
    }

    override fun onActivityResumed(activity: Activity) {
        impl.activities.accept(AppService.Impl.ActivityWithState(activity, AppService.Impl.ActivityState.Resumed))
    }

    override fun onActivityPaused(activity: Activity) {
        impl.activities.accept(AppService.Impl.ActivityWithState(activity, AppService.Impl.ActivityState.Paused))
    }
}
