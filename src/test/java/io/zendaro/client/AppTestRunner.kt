package io.zendaro.client

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as a device starts the app: the manifest's content providers are installed before
 * Application.onCreate (Robolectric leaves them out by default). The app needs that for
 * androidx.startup's InitializationProvider, which runs KoinInitializer, and for FirebaseInitProvider.
 * Binding to one of the app's own services reaches it (Robolectric otherwise hands a null binder):
 * Firebase Sessions binds its SessionLifecycleService while Firebase starts.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        System.setProperty("robolectric.bindRealServices", "true")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
