/*
 * Keeps the user's auth state in a serialized BehaviorRelay and mirrors it to AuthStorage. On
 * creation, the relay is filled from the stored token on the io scheduler, and every later state
 * is written back: an Authenticated token is saved, while Anonymous saves null and also clears
 * storage. authenticate and logout only push new states. withAuthToken waits for a token, runs a
 * request with its header and falls back to Anonymous when that request fails with
 * UnauthorizedException.
 */
package io.zendaro.client.domain.common

import com.gojuno.koptional.toNullable
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.network.errors.UnauthorizedException
import io.zendaro.client.data.storage.AuthStorage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

interface AuthManager {

    sealed class State {
        data object Anonymous : State() {
            override fun toString(): String {
                return "Anonymous"
            }
        }

        data class Authenticated(
            val authToken: AuthToken
        ) : State()
    }

    class Impl(
        disposables: CompositeDisposable,
        storage: AuthStorage,
        schedulers: AppSchedulers
    ) : AuthManager {

        override val state: Relay<State> = BehaviorRelay.create<State>().toSerialized().apply {

            // Restores the persisted session
            Observable.fromCallable<State> {
                storage.loadToken()?.let { State.Authenticated(it) } ?: State.Anonymous
            }
                .subscribeOn(schedulers.ioScheduler)
                .subscribe(this)
                .addTo(disposables)

            // skip(1) passes over the relay's first value, usually the one just loaded, so it is
            // not saved straight back; the token is wrapped in an Optional because RxJava cannot
            // emit null.
            skip(1)
                .map { (it as? State.Authenticated)?.authToken.toOptional() }
                .subscribe { storage.saveToken(it.toNullable()) }
                .addTo(disposables)

            skip(1)
                .ofType(State.Anonymous::class.java)
                .subscribe { storage.clear() }
                .addTo(disposables)
        }

        override fun authenticate(authToken: AuthToken) {
            state.accept(State.Authenticated(authToken))
        }

        override fun <T : Any> withAuthToken(action: (token: String) -> Single<T>): Single<T> {
            // ofType plus firstOrError takes the first Authenticated state, and the relay replays
            // its latest value, so a present token is used at once; the relay never completes, so
            // while anonymous this waits rather than failing.
            val result = state
                .ofType(State.Authenticated::class.java)
                .map { it.authToken }
                .firstOrError()
                .flatMap { action(it.header) }

            // The error still reaches the caller; only UnauthorizedException also signs the user
            // out.
            return result.doOnError { throwable ->
                if (throwable is UnauthorizedException) {
                    state.accept(State.Anonymous)
                }
            }
        }

        override fun logout() {
            state.accept(State.Anonymous)
        }
    }

    val state: Relay<State>

    fun authenticate(authToken: AuthToken)

    fun <T : Any> withAuthToken(action: (token: String) -> Single<T>): Single<T>

    fun logout()
}

// Runs block while authenticated, completes without items when anonymous
inline fun <T : Any> Observable<AuthManager.State>.checkAuthToContinue(
    crossinline block: (AuthToken) -> Observable<T>
): Observable<T> = switchMap { state ->
    when (state) {
        is AuthManager.State.Authenticated -> block(state.authToken)
        // switchMap drops the running block on each new state, so a logout stops work started
        // while authenticated.
        AuthManager.State.Anonymous -> Observable.empty<T>()
    }
}
