package org.koin.androix.startup

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinApplicationAlreadyStartedException

/**
 * Initialize Koin application from KoinStartup declaration
 */
@KoinExperimentalAPI
class KoinInitializer : Initializer<Koin> {

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): Koin {
        // Throws IllegalStateException when the context does not implement KoinStartup.
        check(context is KoinStartup) { "Can't start Koin configuration on current Context. " +
                "Please use KoinStartup interface to define your Koin configuration with." }
        val configuration = context.a()
        val appDeclaration = configuration.a
        // The lock on GlobalContext stops two concurrent calls from both passing the null check.
        val application = synchronized(GlobalContext) {
            val app = KoinApplication()
            // After the first start, b stays set, so any later call throws here.
            if (GlobalContext.b != null) {
                throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
            }
            // Stored before appDeclaration runs, so the declaration runs with the new koin already
            // in GlobalContext.
            GlobalContext.b = app.koin
            appDeclaration.invoke(app)
            app.koin.a()
            app
        }
        return application.koin
    }

}
