/*
 * Runs one of two actions chosen by index. Index 0 sets a shared flag and pushes the input entry
 * onto the back stack together with the entries restored with it. Any other index builds a booking
 * item view model from the input booking and the five held dependencies.
 */
package androidx.navigation.internal

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.platform.AppService
import io.zendaro.client.ui.map.booking.BookingItem
import kotlin.jvm.internal.Ref

internal class EntryListAction(
    private val item: Any?,
    private val viewModel: Any?,
    private val calendar: Any?,
    private val resourceMapper: Any?,
    private val schedulers: Any?,
    private val index: Int
) : Function1<Any?, Any?>{

    override fun invoke(input: Any?): Any? {
        if (index == 0){
            (item as Ref.BooleanRef).element = true
            // If the entry is not in the list, the restore list is empty and the shared counter
            // stays the same.
            val indexOf = (viewModel as ArrayList<NavBackStackEntry>).indexOf(input as NavBackStackEntry)
            // Entries between the last navigated one and this one are restored together with it
            val restoredEntries = if (indexOf != -1) {
                val i = indexOf + 1
                // The slice runs from the counter up to and including this entry, and then the
                // counter moves past it. For example, counter 2 and an entry at index 4 restore
                // indices 2 to 4 and leave the counter at 5.
                viewModel.subList((calendar as Ref.IntRef).element, i).also { calendar.element = i }
            } else emptyList()
            (resourceMapper as NavControllerImpl).addEntryToBackStack(input.destination, schedulers as Bundle?, input, restoredEntries)
            return Unit
        }
        else return BookingItem.ViewModelImpl(input as Booking, item as BookingCache, viewModel as AppService, calendar as TimeFacade, resourceMapper as Formatter, schedulers as AppSchedulers)
    }
}
