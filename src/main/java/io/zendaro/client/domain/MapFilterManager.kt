/*
 * Holds the current map filter mode as a shared stream. A feature flag sets the mode
 * automatically, other code can push a mode through the exposed consumer, and observers receive
 * the latest distinct value.
 */
package io.zendaro.client.domain

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.models.MapFilterMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign

interface MapFilterManager {

    fun observeMode(): Observable<MapFilterMode>
    fun modeConsumer(): Consumer<MapFilterMode>

    class Impl(
        disposable: CompositeDisposable,
        featureFlagManager: FeatureFlagManager,
    ) : MapFilterManager {

        // The relay keeps the last mode for new subscribers. Serializing it makes the flag stream
        // and outside callers safe to push concurrently.
        private val modeRelay: Relay<MapFilterMode> = BehaviorRelay.create<MapFilterMode>().toSerialized()
        // Repeated modes are dropped, and one upstream subscription is shared, replaying the last
        // mode to late subscribers.
        private val mode: Observable<MapFilterMode> = modeRelay
            .distinctUntilChanged()
            .replayingShare()

        init {
            // Every flag emission overwrites the mode, including one pushed through the consumer:
            // true maps to All and false to Scooters.
            disposable += featureFlagManager.isBikes
                .map { if (it) MapFilterMode.All else MapFilterMode.Scooters }
                .subscribe(modeRelay)
        }

        override fun observeMode(): Observable<MapFilterMode> {
            return mode
        }

        override fun modeConsumer(): Consumer<MapFilterMode> {
            // The relay itself is handed out, so accepted values reach observeMode after the
            // distinct filter.
            return modeRelay
        }

    }

}
