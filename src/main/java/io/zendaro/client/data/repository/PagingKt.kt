/*
 * Reads the X-Total header of a first response, using 0 if it is missing or not a number, and
 * passes that total to a loader for all pages.
 */
@file:JvmName("PagingKt")

package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Single
import okhttp3.Headers
import retrofit2.Response

fun Headers.getTotalCount() = this["X-Total"]?.toIntOrNull() ?: 0

inline fun <T : Any> Single<Response<T>>.getAllPages(
    crossinline loadPages: (total: Int) -> Single<T>
): Single<T> = flatMap { response -> loadPages(response.headers().getTotalCount()) }
