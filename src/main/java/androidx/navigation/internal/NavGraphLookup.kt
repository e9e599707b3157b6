/*
 * Function chosen by index. Index 0 builds a saved-state view model from a handle created from the
 * creation extras. Indices 1 and 2 run the same start-destination parent lookup, and null means
 * the walk stops. Any other index returns the destination's id.
 */
package androidx.navigation.internal

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination

internal class NavGraphLookup (private val index: Int) : Function1<Any?, Any?>{

    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> NavBackStackEntryImpl.SavedStateViewModel((input as CreationExtras).createSavedStateHandle())
            1 -> {
                // Parent graph, only when this destination is its start destination
                val destination = input as NavDestination
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            2 -> {
                val destination = input as NavDestination
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            else -> (input as NavDestination).id
        }
    }
}
