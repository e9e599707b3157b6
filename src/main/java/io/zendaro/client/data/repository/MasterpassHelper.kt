/*
 * Lets a stream recover from Masterpass auth failures by logging in again through the repository
 * and then resubscribing to the source.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.errors.MasterpassAuthException
import io.reactivex.rxjava3.core.Observable

class MasterpassHelper(
    private val repo: MasterpassRepo
) {
    fun <T : Any> retryMasterpassAuthErrors(observable: Observable<T>): Observable<T> {
        return observable.retryWhen { errors ->
            errors.switchMap {
                // Each item emitted by the login resubscribes the source, while any other error is
                // re-emitted and ends the stream; switchMap drops a login still running when a
                // newer error arrives.
                when (it) {
                    is MasterpassAuthException -> repo.logInMasterpass()
                    else -> Observable.error(it)
                }
            }
        }
    }
}
