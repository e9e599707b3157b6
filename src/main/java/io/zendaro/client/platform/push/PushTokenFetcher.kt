package io.zendaro.client.platform.push

import io.reactivex.rxjava3.core.Single

interface PushTokenFetcher {

    val tokenValue: String

    fun getToken(): Single<String>

    /**
     * getToken never emits, so sendToken(null) never reaches the repository; tokenValue is empty.
     */
    class Stub : PushTokenFetcher {

        private val neverSingle: Single<String> = Single.never()

        override val tokenValue = ""

        override fun getToken(): Single<String> = neverSingle
    }
}
