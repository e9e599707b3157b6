/*
 * Merges the previous view models with a new list of data items by string key. View models whose
 * key is gone are destroyed, matching ones are reused, and new keys get a freshly created view
 * model, in data-list order.
 */
package io.zendaro.client.ui.base.mvp

import io.zendaro.client.ui.base.Destroyable
import io.reactivex.rxjava3.functions.BiFunction

internal class AdapterItemsCombiner<D>(
    private val viewModelKey: (Destroyable) -> String,
    private val dataKey: (D) -> String,
    private val createViewModel: (D) -> Destroyable,
): BiFunction<List<Destroyable>, List<D>, List<Destroyable>> {
    override fun apply(oldViewModels: List<Destroyable>, dataItems: List<D>): List<Destroyable> {
        val currentMap = oldViewModels.associateBy {  newItem ->
            viewModelKey(newItem)
        }

        // With duplicate data keys only the last item is kept, so the result can be shorter than
        // dataItems.
        val newMap = dataItems.associateBy { newItem ->
            dataKey(newItem)
        }

        // Destroy removed elements
        val removed = currentMap.keys.minus(newMap.keys)
        removed.forEach { itemId ->
            currentMap[itemId]?.destroy()
        }

        // Start new elements and reuse others
        return newMap.entries.map { entry ->
            currentMap[entry.key] ?: createViewModel(entry.value)
        }
    }
}
