/*
 * Tracks which activity is resumed and whether the app is in the foreground, and exposes both as
 * observables. Impl observes the given lifecycle, whose start and stop switch appState, and passes
 * itself to ActivityStateCallbacks. A subscription made in init folds resume and pause events
 * arriving on activities into resumedActivity, which currentActivity reads.
 */
package io.zendaro.client.platform

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.common.log.AppLog
import com.gojuno.koptional.toNullable

interface AppService {

    /**
     * The resumed activity; emits at once while one is resumed, else when the next one resumes.
     */
    fun currentActivity(): Observable<Activity>

    fun observeAppState(): Observable<AppState>

    enum class AppState {
        Foreground,
        Background
    }

    class Impl(
        application: Application,
        lifecycle: Lifecycle,
        disposables: CompositeDisposable,
    ) : AppService, DefaultLifecycleObserver {

        /**
         * Serialized, so events accepted from several threads reach the subscriber one at a time.
         * A publish relay keeps no event for late subscribers.
         */
        val activities: Relay<ActivityWithState> = PublishRelay.create<ActivityWithState>().toSerialized()
        val unregistrations: Relay<Optional<Nothing>> = BehaviorRelay.create<Optional<Nothing>>().toSerialized()
        /**
         * The None default matters. withLatestFrom drops events until this relay has a value, so
         * without it the first Resumed event would be lost.
         */
        private val resumedActivity = BehaviorRelay.createDefault<Optional<Activity>>(None).toSerialized()
        /**
         * Starts as Background, so subscribers see Background until the first onStart.
         */
        private val appState = BehaviorRelay.createDefault(AppState.Background).toSerialized()

        init {
            lifecycle.addObserver(this)
            application.registerActivityLifecycleCallbacks(ActivityStateCallbacks(disposables, application, this))
            // Paused clears the held activity only when it is the one held, so a late pause of an
            // old activity cannot erase a newer resumed one.
            activities
                .withLatestFrom(resumedActivity) { cur, held -> cur to held }
                .subscribe { (cur, held) ->
                    when (cur.state) {
                        ActivityState.Resumed -> resumedActivity.accept(Some(cur.activity))
                        ActivityState.Paused -> if (held.toNullable() === cur.activity) resumedActivity.accept(None)
                    }
                }
                .addTo(disposables)
        }

        override fun onStart(owner: LifecycleOwner) {
            AppLog.logDebug("[App] In Foreground")
            appState.accept(AppState.Foreground)
        }

        override fun onStop(owner: LifecycleOwner) {
            AppLog.logDebug("[App] In Background")
            appState.accept(AppState.Background)
        }

        /**
         * Skips None, so nothing is emitted while no activity is resumed.
         */
        override fun currentActivity(): Observable<Activity> = resumedActivity.filterSome()

        /**
         * Drops repeats, so a second onStart without an onStop in between emits nothing. A new
         * subscriber gets the current state at once.
         */
        override fun observeAppState(): Observable<AppState> = appState.distinctUntilChanged()

        enum class ActivityState {
            Resumed,
            Paused
        }

        data class ActivityWithState(val activity: Activity, val state: ActivityState)
    }
}
