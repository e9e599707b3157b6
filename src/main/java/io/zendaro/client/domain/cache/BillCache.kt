/*
 * Caches the bill list on top of BaseCache.Impl. Every change (a refresh, a single update, a clear
 * or a paid bill) becomes a Command, which scan folds into a new list that is pushed into the
 * bills relay. hasDebts follows whether that list is non-empty. repayLastBill pays the last bill
 * and removes it once the payment succeeds.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Bill
import io.zendaro.client.data.network.errors.ExpectedException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.models.BillId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

interface BillCache : BaseCache {

    val bills: Relay<List<Bill>>
    val hasDebts: Observable<Boolean>

    fun updateBill(bill: Bill)

    fun repayLastBill(pin: String?): Observable<OpResult<Unit>>

    class Impl(disposable: CompositeDisposable, val paymentRepo: PaymentRepo) : BaseCache.Impl(disposable), BillCache {
        sealed class Command {
            data class Replace(val list: List<Bill>) : Command()
            data class Update(val bill: Bill) : Command()
            data class Remove(val billId: BillId) : Command()
        }

        private val commandRelay = PublishRelay.create<Command>().toSerialized()
        override val bills: Relay<List<Bill>> = BehaviorRelay.createDefault(emptyList<Bill>()).toSerialized()
        // Emits only on change, starting with false from the empty default.
        override val hasDebts = bills.map { !it.isEmpty() }.distinctUntilChanged()

        init {
            // Update drops any bill with the same id and appends the new one, so the updated bill
            // moves to the end. For example, [A, B] with Update(A') becomes [B, A'].
            commandRelay.scan(emptyList<Bill>()) { acc, command ->
                when (command) {
                    is Command.Replace -> command.list
                    is Command.Remove -> acc.filter { it.id != command.billId }
                    is Command.Update -> acc.filter { it.id != command.bill.id } + command.bill
                }

            }.skip(1) // Skipping first value, since it's initial value of empty list
                    .distinctUntilChanged()
                    .subscribe(bills)
                    .addTo(disposable)
        }

        override fun updateBill(bill: Bill) {
            commandRelay.accept(Command.Update(bill))
        }

        // Every request value, ForceToRefresh included, fetches the full bill list.
        override fun fetchData(request: Any) = paymentRepo.bills
        override fun onRefreshed(data: Any, refreshTag: Any) {
            data as List<Bill>
            AppLog.logDebug("[Cache] Bills are refreshed (${data.size})")
            commandRelay.accept(Command.Replace(data))
        }

        override fun clear() {
            super.clear()
            // Clearing goes through the command stream so the scan state empties as well. Without
            // it, the next Update would bring old bills back.
            commandRelay.accept(Command.Replace(emptyList()))
        }

        override fun repayLastBill(pin: String?): Observable<OpResult<Unit>> {
            // Reads the current list once. With no bills it returns Success without a payment
            // call. An ExpectedException failure asks for a refresh, which also passes through the
            // BaseCache throttle and filter.
            return bills.take(1).switchMap { bills ->
                bills.lastOrNull()?.let { bill ->
                    paymentRepo.payBill(bill.id.value, pin).doOnNext { operationResult ->
                        when (operationResult) {
                            is OpResult.Success -> commandRelay.accept(Command.Remove(bill.id))
                            is OpResult.Failure -> when (operationResult.retryable.cause) {
                                is ExpectedException -> refreshRequests.accept(Unit)
                            }
                        }
                    }
                } ?: Observable.just(OpResult.Success(Unit))
            }


        }
    }
}
