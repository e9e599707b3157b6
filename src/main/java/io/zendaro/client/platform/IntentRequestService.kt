/*
 * Runs intents for a result as Rx singles. Each request gets a new request code. The host forwards
 * results through onActivityResult, which publishes them on a relay, and each pending request
 * filters that relay by its code.
 */
package io.zendaro.client.platform

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.core.Single

interface IntentRequestService {
    fun request(intent: Intent): Single<ActivityResult>

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    class Impl(
            val appService: AppService,
            val requestCodeGenerator: RequestCodeGenerator,
            val schedulers: AppSchedulers
    ) : IntentRequestService {

        // Serialized, so results pushed from different threads reach subscribers one at a time. A
        // publish relay keeps no past items, so a result that arrives while no request is
        // subscribed is lost.
        val results: Relay<Pair<Int, ActivityResult>> = PublishRelay.create<Pair<Int, ActivityResult>>().toSerialized()

        override fun request(intent: Intent): Single<ActivityResult> =
                requestCodeGenerator.nextRequestCode().flatMap(IntentRequestFunction(this, intent))

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results.accept(Pair(requestCode, ActivityResult(resultCode, data)))
        }
    }
}
