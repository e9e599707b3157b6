/*
 * Adds retry behaviour to Rx network calls. performWithRetry logs each error and retries HTTP, I/O
 * and timeout failures up to three times, with delays that grow and are randomized. It then passes
 * the stream to a connectivity handler. retryable instead turns an error into a result that
 * carries callbacks to re-run or end the stream.
 */
package io.zendaro.client.common.ext

import io.zendaro.client.common.Retryable
import io.zendaro.client.data.network.NetworkContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

fun <T : Any> Single<T>.performWithRetry(networkContext: NetworkContext): Observable<T> {
  val observable = toObservable()
      .doOnError(ResponseErrorLogger)
  val maxRetries = 3
  val retryPredicate: (Throwable) -> Boolean = { error ->
    when (error) {
      is HttpException,
      is IOException,
      is TimeoutException -> true
      else -> false
    }
  }
  val randomizer = networkContext.randomizer
  // The delay grows with the attempt number. If randomizer.nextInt(10, 20) gives 12, attempt 2
  // waits 12 * 1000 * 2 = 24000 ms.
  val retryDelay = { retries: Int ->
    randomizer.nextInt(10, 20) * 1000 * retries
  }
  val schedule = networkContext.appSchedulers.computationScheduler()
  // Emits 1 to 4, so zip numbers each error. Any other failure type, or a fourth error, is passed
  // downstream.
  val attempts = Observable.range(1, maxRetries + 1)

  val retried = observable
      .retryWhen { errors ->
        // pairs each error with its attempt number
        Observables.zip(errors, attempts)
            .switchMap { (error, retries) ->
              if (!retryPredicate(error) || retries > maxRetries) {
                Observable.error<Long>(error)
              } else {
                val delay = retryDelay(retries).toLong()

                Observable.timer(delay, TimeUnit.MILLISECONDS, schedule)
              }
            }
      }

  return networkContext.noInternetHandler.retryOnConnectivity(retried)
}

@JvmName("performSingleWithRetry")
fun <T : Any> performWithRetry(single: Single<T>, networkContext: NetworkContext): Observable<T> =
  single.performWithRetry(networkContext)

fun <T : Any> Observable<T>.retryable(resultMapper: (Retryable) -> T): Observable<T> {
  val subject = PublishSubject.create<Unit>()
  val concat = {
    this
        .doOnComplete { subject.onComplete() }
        .onErrorReturn { error ->
          val callback = { subject.onNext(Unit) }
          val callback2 = { subject.onComplete() }
          val retryable = Retryable(callback, callback2, error)

          resultMapper(retryable)
        }
  }

  // startWithItem runs the source once at the start. The retry callback emits again, and switchMap
  // resubscribes, dropping the previous run. Completion of the source, or the other callback,
  // completes the subject.
  return subject
      .startWithItem(Unit)
      .switchMap { concat() }
}
