package org.koin.androix.startup

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.Koin
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.context.GlobalContext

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
        val configuration = context.onKoinStartup()
        val appDeclaration = configuration.appDeclaration
        // startKoin puts the new koin in GlobalContext before appDeclaration runs and creates the
        // eager instances after it; once started, any later call throws
        // KoinApplicationAlreadyStartedException.
        val application = GlobalContext.startKoin(appDeclaration)
        return application.koin
    }

}
