/*
 * Declares a review trigger and a relay where outcomes appear; the Stub answers every request by
 * emitting Unit immediately.
 */
package io.zendaro.client.platform.appreview

import com.jakewharton.rxrelay3.PublishRelay

interface AppReviewer {
    fun requestReview()

    val results: PublishRelay<Any>

    class Stub: AppReviewer {
        override fun requestReview() {
            results.accept(Unit)
        }

        override val results: PublishRelay<Any> = PublishRelay.create()
    }
}
