/*
 * Keeps the latest remote config in configRelay and fetches it from the repository each time
 * refreshRelay fires. Nothing is fetched, and configRelay holds no value, until the first refresh
 * is pushed.
 */
package io.zendaro.client.domain

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RemoteConfigRepo
import io.zendaro.client.models.RemoteConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

interface RemoteConfigManager {

    val configRelay: BehaviorRelay<RemoteConfig>
    val refreshRelay: PublishRelay<Unit>

    class Impl (
        disposable: CompositeDisposable,
        repo: RemoteConfigRepo
    ): RemoteConfigManager {

        override val configRelay: BehaviorRelay<RemoteConfig> = BehaviorRelay.create()

        override val refreshRelay: PublishRelay<Unit> = PublishRelay.create()

        init {
            disposable += refreshRelay
                .switchMap {
                    repo.getRemoteConfig()
                }
                .map {
                    // A failed fetch publishes a default RemoteConfig rather than keeping the
                    // previous value.
                    when(it) {
                        is OpResult.Failure -> RemoteConfig()
                        is OpResult.Success -> it.value
                    }
                }
                .subscribe(configRelay)
        }
    }
}
