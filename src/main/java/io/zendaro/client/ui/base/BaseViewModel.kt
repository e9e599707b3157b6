/*
 * Base view model whose destroy() disposes one CompositeDisposable. That composite also holds
 * destroy actions for every Destroyable passed to the constructor and for every adapter item
 * created by toAdapterItems. toAdapterItems turns a stream of data lists into a stream of item
 * lists, reusing items by key and destroying items whose keys disappear.
 */
package io.zendaro.client.ui.base

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.IdentityHashMap

abstract class BaseViewModel(vararg destroyables: Destroyable) : Destroyable {

    private val tag by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    protected val disposables = CompositeDisposable()

    init {
        tag // Create eagerly

        destroyables.forEach {
            it.attached()
        }
    }

    protected fun Destroyable.attached() {
        // Wrapping destroy in a Disposable means disposing the composite calls destroy once.
        disposables += Disposable.fromAction {
            this@attached.destroy()
        }
    }

    protected fun <T, R : Destroyable> Observable<List<T>>.toAdapterItems(
        create: (T) -> R,
        dataKeyOf: (T) -> String,
        itemKeyOf: (R) -> String,
    ): Observable<List<R>> {

        // Keyed by item identity, so items that are equal by equals still keep separate wrappers.
        val wrappers = IdentityHashMap<R, Disposable>()

        return this
            /**
             * Scan from an empty seed; skip(1) drops the seed itself.
             */
            .scan(emptyList<R>()) { oldAdapterItems, newDataItems ->

                /** Build a map of existing adapter items */
                val adapterItemsMap = LinkedHashMap<String, R>()
                oldAdapterItems.forEach { item ->
                    val key = itemKeyOf(item)
                    adapterItemsMap[key] = item
                }

                /** Build a map of new data items */
                val dataItemsMap = LinkedHashMap<String, T>()
                // With duplicate keys the later item replaces the earlier one but keeps its first
                // position, so data keyed a, b, a produces two items.
                newDataItems.forEach { item ->
                    val key = dataKeyOf(item)
                    dataItemsMap[key] = item
                }

                /** Destroy removed items */
                val removedKeys = adapterItemsMap.keys - dataItemsMap.keys
                // CompositeDisposable.remove also disposes the wrapper, which calls the item's
                // destroy. For example, old keys x, y and new keys y, z destroy x, reuse y, create
                // z and emit y, z.
                removedKeys.forEach { key ->
                    adapterItemsMap[key]?.let { item ->
                        wrappers.remove(item)?.let { disposables.remove(it) }
                    }
                }

                /** Add existing and created items */
                dataItemsMap.mapTo(ArrayList(dataItemsMap.size)) { (key, data) ->
                    adapterItemsMap[key]
                        ?: create(data).also {
                            // Add to destroyables
                            val wrapper = Disposable.fromAction { it.destroy() }
                            wrappers[it] = wrapper
                            // If the composite was already disposed, the add disposes the wrapper
                            // at once, so an item created after destroy is destroyed immediately.
                            disposables += wrapper
                        }
                }

            }.skip(1)
    }

    final override fun destroy() {
        // Disposing also runs the destroy action of every attached Destroyable and every remaining
        // adapter item.
        disposables.dispose()
        tag
    }

}
