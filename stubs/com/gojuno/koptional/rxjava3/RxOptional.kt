// Stand-in for koptional-rxjava3-extensions (com.gojuno.koptional.rxjava3), which no registry here
// serves: filterSome/filterNone on the RxJava 3 types the app streams Optionals through.
package com.gojuno.koptional.rxjava3

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Passes the values of [Some] items and drops [None]. */
fun <T : Any> Observable<out Optional<T>>.filterSome(): Observable<T> =
    filter { it is Some<T> }.map { (it as Some<T>).value }

/** Emits Unit for each [None] item and drops [Some]. */
fun <T : Any> Observable<out Optional<T>>.filterNone(): Observable<Unit> =
    filter { it === None }.map { Unit }

fun <T : Any> Flowable<out Optional<T>>.filterSome(): Flowable<T> =
    filter { it is Some<T> }.map { (it as Some<T>).value }

fun <T : Any> Flowable<out Optional<T>>.filterNone(): Flowable<Unit> =
    filter { it === None }.map { Unit }

/** Completes empty when the single value is [None]. */
fun <T : Any> Single<out Optional<T>>.filterSome(): Maybe<T> =
    filter { it is Some<T> }.map { (it as Some<T>).value }

fun <T : Any> Single<out Optional<T>>.filterNone(): Maybe<Unit> =
    filter { it === None }.map { Unit }

fun <T : Any> Maybe<out Optional<T>>.filterSome(): Maybe<T> =
    filter { it is Some<T> }.map { (it as Some<T>).value }

fun <T : Any> Maybe<out Optional<T>>.filterNone(): Maybe<Unit> =
    filter { it === None }.map { Unit }
