/*
 * Keeps the signed-in user as an optional value in a replaying relay and exposes only present
 * values to subscribers. Repository calls that succeed send commands, and a scan folds those
 * commands into the next user state, which is pushed into the relay. The user saved in storage is
 * loaded on the IO scheduler and pushed into the relay directly. Every relay emission after the
 * first is written back to storage, so state changes and clears are persisted. Each write method
 * keeps the repository's success or failure and its retryable flag, but drops the payload.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.PhoneCarrierResponse
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.RideStats
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.UserRepo
import io.zendaro.client.data.storage.UserStorage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.kotlin.plusAssign
import com.gojuno.koptional.toNullable
import com.gojuno.koptional.toOptional

interface UserCache : BaseCache {

    val user: Observable<User>

    fun updatePhone(phone: Phone, verificationCode: String): Observable<OpResult<Unit>>
    fun updateUser(name: String): Observable<OpResult<Unit>>
    fun requestPhoneVerification(phone: Phone): Observable<OpResult<Unit>>
    fun logOut(): Observable<OpResult<Unit>>
    fun checkTele2Support(): Observable<OpResult<Unit>>
    fun removeAccount(): Observable<OpResult<Unit>>
    fun updateUserLocation(location: Location): Observable<OpResult<Unit>>
    fun getRideStats(): Observable<OpResult<RideStats>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: UserRepo,
        storage: UserStorage,
        schedulers: AppSchedulers
    ) : BaseCache.Impl(disposable), UserCache {

        // Holds the latest Optional, including None after a clear, and replays it to new
        // subscribers; it is serialized because values arrive both from the IO restore and from
        // command threads.
        private val relay = BehaviorRelay.create<Optional<User>>().toSerialized()
        // Filters out None, so a clear produces no emission here, and suppresses consecutive equal
        // users.
        override val user = relay.filterSome()
            .distinctUntilChanged()

        // The state transitions the scan in init applies: Update replaces the user, Clear empties
        // it, and UpdateCarrier may add a pay method.
        sealed class Command {
            object Clear : Command()
            data class Update(val user: User) : Command()
            data class UpdateCarrier(val carrier: PhoneCarrierResponse.PhoneCarrier?) : Command()
        }

        // Serialized so that accept can be called from several threads without interleaving the
        // scan.
        val commands = PublishRelay.create<Command>().toSerialized()

        // The scan state starts as None and only ever holds users that came through commands, not
        // the one restored from storage, so an UpdateCarrier before any Update leaves None.
        // skip(1) drops the seed, so subscribing does not push an empty user. distinctUntilChanged
        // drops unchanged states.
        init {
            // Folds incoming commands into the current user state
            disposable += commands.scan(None as Optional<User>) { data: Optional<User>, command: Command ->
                when (command) {
                    is Command.Update -> Some(command.user)
                    is Command.Clear -> None
                    is Command.UpdateCarrier -> {
                        // With no user yet, a carrier result cannot be applied and is ignored.
                        if (data is Some) {
                            // Only the Tele2 carrier changes the state; any other carrier or a
                            // null carrier keeps the current user.
                            if (command.carrier == PhoneCarrierResponse.PhoneCarrier.Tele2) {
                                Some(data.value.run {
                                    // Rebuilds the user with every other field carried over and
                                    // Tele2Kz added to the settings' pay methods.
                                    User(userId, name, countryCode, phoneNumber, referralCode, settings.copy(
                                        payMethods = settings.payMethods + PayMethod.Tele2Kz
                                    ), city, wallet)
                                })
                            } else {
                                // Returning the same instance lets distinctUntilChanged suppress
                                // the emission.
                                data
                            }
                        } else {
                            data
                        }
                    }
                }
            }
                .skip(1)
                .distinctUntilChanged()
                .subscribe(relay)

            // Restores the persisted user
            disposable += SingleFromCallable { storage.getUser().toOptional() }
                .subscribeOn(schedulers.ioScheduler)
                .subscribe(relay)

            // Persists every later change
            disposable += relay.skip(1)
                .subscribe { storage.saveUser(it.toNullable()) }
        }

        // The param is ignored, and every refresh loads the current user from the repository.
        override fun fetchData(param: Any): Observable<OpResult<User>> {
            return repo.getUser()
        }

        // doOnNext runs before map, so the cache already holds the verified user when the caller
        // sees Success.
        override fun updatePhone(phone: Phone, verificationCode: String): Observable<OpResult<Unit>> {
            return repo.verifyPhone(phone, verificationCode)
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Update(it.value)) }
                .map {
                    // Success(user) becomes Success(Unit), and Failure keeps its retryable flag,
                    // so callers can still decide whether to retry.
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // A successful result's user replaces the cached one through an Update command.
        override fun updateUser(name: String): Observable<OpResult<Unit>> {
            return repo.findUserByName(name)
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Update(it.value)) }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // Passes through without touching the cache; the user is updated later by updatePhone once
        // a code is verified.
        override fun requestPhoneVerification(phone: Phone): Observable<OpResult<Unit>> {
            return repo.updatePhone(phone)
        }

        // Assumes the refreshed data is a User, since the cast throws otherwise; city id and
        // balance are logged as null when absent.
        override fun onRefreshed(data: Any, refreshTag: Any) {
            (data as User).run {
                AppLog.logDebug("[Cache] User is refreshed (${city?.id}, ${wallet?.totalBalance})")
                commands.accept(Command.Update(this))
            }
        }

        // Runs the base clear first, then empties the user state, which saves a null user to
        // storage.
        override fun clear() {
            super.clear()
            commands.accept(Command.Clear)
        }

        // The cache is cleared only after the repository reports success, so a failed logout keeps
        // the user.
        override fun logOut(): Observable<OpResult<Unit>> {
            return repo.logOut()
                .doOnNext { if (it is OpResult.Success) clear() }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // On success the carrier is sent as an UpdateCarrier; a Tele2 result adds Tele2Kz to the
        // cached user's pay methods.
        override fun checkTele2Support(): Observable<OpResult<Unit>> {
            return repo.getPhoneCarrier()
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.UpdateCarrier(it.value.carrier)) }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // As with logout, local state is cleared only when the deletion succeeds.
        override fun removeAccount(): Observable<OpResult<Unit>> {
            return repo.deleteAccount()
                .doOnNext { if (it is OpResult.Success) clear() }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // The repository's updated user replaces the cached one when the location update succeeds.
        override fun updateUserLocation(location: Location): Observable<OpResult<Unit>> {
            return repo.updateLocation(location)
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Update(it.value)) }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        // Ride stats are returned unchanged and are not stored in the cache.
        override fun getRideStats(): Observable<OpResult<RideStats>> {
            return repo.getRideStats()
        }
    }
}
