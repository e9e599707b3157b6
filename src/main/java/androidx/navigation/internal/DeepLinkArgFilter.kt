/*
 * Predicate that keeps only names missing from the deep link's argument names; every index value
 * runs this same test.
 */
package androidx.navigation.internal

import androidx.navigation.NavDeepLink

internal class DeepLinkArgFilter(private val deepLink: NavDeepLink, private val index: Int) : Function1<Any?, Any>{

    override fun invoke(input: Any?): Any {
        if (index == 0) return !deepLink.argumentsNames.contains(input as String)
        else return !deepLink.argumentsNames.contains(input as String)
    }
}
