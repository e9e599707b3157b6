/*
 * Rx helpers for streams of OpResult: they split successes from failures, map or chain the success
 * value while passing failures through, and wrap plain streams into results.
 */
@file:JvmName("OpResultKt")

package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.retryable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The filter runs before the cast, so the cast cannot fail: only Failure items reach it.
 */
fun <T> Observable<OpResult<T>>.filterFailure(): Observable<OpResult.Failure<T>> = this
    .filter { it is OpResult.Failure }
    .map { it as OpResult.Failure<T> }

fun <T> Flowable<OpResult<T>>.filterFailure(): Flowable<OpResult.Failure<T>> = this
    .filter { it is OpResult.Failure }
    .map { it as OpResult.Failure<T> }

// Keeps only the failures whose cause matches the predicate
inline fun <T> Observable<OpResult<T>>.filterFailure(
    crossinline predicate: (Throwable) -> Boolean
): Observable<OpResult.Failure<T>> = this
    .filter { it is OpResult.Failure && predicate(it.retryable.cause) }
    .map { it as OpResult.Failure<T> }

/**
 * Unwraps success values and silently drops failures, so a subscriber sees nothing for a failed
 * request.
 */
fun <T : Any> Observable<OpResult<T>>.filterSuccess(): Observable<T> = this
    .filter { it is OpResult.Success }
    .map { (it as OpResult.Success<T>).value }

fun <T : Any> Flowable<OpResult<T>>.filterSuccess(): Flowable<T> = this
    .filter { it is OpResult.Success }
    .map { (it as OpResult.Success<T>).value }

/**
 * A failure is rebuilt with the same retryable under the new type parameter, and the mapper is
 * called only on success.
 */
inline fun <T, R> Observable<OpResult<T>>.mapResult(crossinline mapper: (T) -> R): Observable<OpResult<R>> =
    map<OpResult<R>> {
        when (it) {
            is OpResult.Success -> OpResult.Success(mapper(it.value))
            is OpResult.Failure -> OpResult.Failure<R>(it.retryable)
        }
    }

inline fun <T, R> Single<OpResult<T>>.mapResult(crossinline mapper: (T) -> R): Single<OpResult<R>> =
    map<OpResult<R>> {
        when (it) {
            is OpResult.Success -> OpResult.Success(mapper(it.value))
            is OpResult.Failure -> OpResult.Failure<R>(it.retryable)
        }
    }

// A failure is passed on unchanged, only its type parameter differs
@Suppress("UNCHECKED_CAST")
inline fun <T, R> Observable<OpResult<T>>.switchMapResult(
    crossinline mapper: (T) -> Observable<OpResult<R>>
): Observable<OpResult<R>> = switchMap<OpResult<R>> {
    // switchMap disposes the inner stream of an earlier success as soon as a newer item arrives.
    when (it) {
        is OpResult.Success -> mapper(it.value)
        is OpResult.Failure -> Observable.just(it as OpResult<R>)
    }
}

/**
 * Unlike the Observable version, errors are not converted here and still end the Single.
 */
fun <T : Any> Single<T>.toResult(): Single<OpResult<T>> = this
    .map<OpResult<T>> { OpResult.Success(it) }

/**
 * An upstream error becomes a Failure item that wraps the Retryable built by the retryable
 * extension.
 */
fun <T : Any> Observable<T>.toResult(): Observable<OpResult<T>> = this
    .map<OpResult<T>> { OpResult.Success(it) }
    .retryable { OpResult.Failure<T>(it) }
