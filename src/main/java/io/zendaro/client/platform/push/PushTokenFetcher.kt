package io.zendaro.client.platform.push

import io.reactivex.rxjava3.core.Single

interface PushTokenFetcher {

    val value: String

    val token: Single<String>

    /**
     * token never emits, so sendToken(null) never reaches the repository; value is empty.
     */
    class Stub : PushTokenFetcher {

        private val neverSingle: Single<String> = Single.never()

        override val value = ""

        override val token: Single<String> = neverSingle
    }
}
