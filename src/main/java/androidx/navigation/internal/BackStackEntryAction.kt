/*
 * Back-stack callback that, for each entry it receives, sets both shared flags to true and then
 * pops that entry from the controller, passing along the restore choice and the deque that
 * collects saved entry states.
 */
package androidx.navigation.internal

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref

internal class BackStackEntryAction(
    private val entered: Ref.BooleanRef,
    private val appended: Ref.BooleanRef,
    private val controller: NavControllerImpl,
    private val restore: Boolean,
    private val backStackState: ArrayDeque<NavBackStackEntryState>
) : Function1<Any?, Any>{

    override fun invoke(input: Any?): Any {
        entered.element = true
        appended.element = true
        controller.popEntryFromBackStack(input as NavBackStackEntry, restore, backStackState)
        return Unit
    }
}
