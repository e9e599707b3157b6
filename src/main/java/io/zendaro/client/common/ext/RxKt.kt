/*
 * Rx helpers that filter Boolean streams, gate one stream on the latest value of another or on a
 * pair predicate, and feed values to Consumers with shorter calls.
 */
@file:JvmName("RxKt")

package io.zendaro.client.common.ext

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.withLatestFrom

fun Single<Boolean>.filterSingleTrue(): Maybe<Boolean> = this.filter { it }

fun Observable<Boolean>.filterTrue(): Observable<Boolean> = this.filter { it }

fun Observable<Boolean>.filterFalse(): Observable<Boolean> = this.filter { it == false }

/**
 * withLatestFrom drops source items that arrive before other has emitted; after other emits true a
 * source item passes, and after false it is dropped.
 */
fun <T : Any> Observable<T>.filterIf(other: Observable<Boolean>): Observable<T> = this.withLatestFrom(other)
        .filter { it.second }
        .map { it.first }

fun <T : Any> Observable<T>.filterIfNot(other: Observable<Boolean>): Observable<T> = this.withLatestFrom(other)
        .filter { !it.second }
        .map { it.first }

fun Consumer<Unit>.acceptUnit() = accept(Unit)

fun <T : Any> Consumer<in T>.emit(value: T) = accept(value)

/**
 * From Java this is a static accept method on RxKt.
 */
@JvmName("accept")
fun <T : Any> Consumer<T>.acceptValue(t: T):Unit = accept(t)

fun Consumer<Unit>.acceptUnitDirect() = acceptValue(Unit)

/**
 * Keeps the pairs both of whose parts pass, then goes on with the first part only.
 */
fun <A : Any, B : Any> Observable<Pair<A, B>>.filterIfBoth(predicate: (A, B) -> Boolean): Observable<A> =
    filter { predicate(it.first, it.second) }.map { it.first }
