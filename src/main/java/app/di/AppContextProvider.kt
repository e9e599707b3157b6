/*
 * Koin definition that ignores scope and parameters and returns the held context. For index 0 it
 * casts the context to Application, so any other context type throws there.
 */
package app.di

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppContextProvider(private val context: Context, private val index: Int) :
    (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (index) {
            0 -> context as Application
            else -> context
        }
    }
}
