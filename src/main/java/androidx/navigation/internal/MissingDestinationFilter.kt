/*
 * Predicate that is true for destinations whose id is not a key in the controller's back-stack
 * map; every index value runs this same test.
 */
package androidx.navigation.internal

import androidx.navigation.NavDestination

internal class MissingDestinationFilter(private val controller: NavControllerImpl, private val index: Int) : Function1<Any?, Any>{

    override fun invoke(input: Any?): Any {
        if (index == 0) return !controller.backStackMap.containsKey((input as NavDestination).id)
        else return !controller.backStackMap.containsKey((input as NavDestination).id)
    }
}
