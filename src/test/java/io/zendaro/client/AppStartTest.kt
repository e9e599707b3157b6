package io.zendaro.client

import android.content.Context
import androidx.work.ListenableWorker
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.zendaro.client.common.log.CrashlyticsLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.experimental.LazyApplication
import timber.log.Timber

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    @get:Rule
    val rule = AppRule()

    @OptIn(KoinInternalApi::class)
    @Test
    fun `app starts its plugins and a Koin graph where every definition resolves`() {
        // KoinStartup started Koin with the app as its context; the plugins ran.
        assertSame(rule.app, rule.get<Context>())
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertTrue(Timber.forest().any { it is CrashlyticsLogger })

        // Workers are made by WorkManager with their parameters; everything else resolves as is.
        val definitions = rule.koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filterNot { ListenableWorker::class.java.isAssignableFrom(it.primaryType.java) }
        val failures = definitions.mapNotNull { definition -> resolve(definition)?.let { "$definition: $it" } }
        assertEquals(emptyList<String>(), failures)
    }

    // A presenter that a screen hands its arguments (parametersOf) is asked for with nulls in their
    // place: its dependencies are all resolved before its constructor, which alone may refuse them.
    private fun resolve(definition: BeanDefinition<*>): Throwable? {
        val error = runCatching { rule.koin.get<Any>(definition.primaryType, definition.qualifier) }
            .exceptionOrNull() ?: return null
        val withNulls = runCatching {
            rule.koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(null, null, null) }
        }.exceptionOrNull() ?: return null
        val refusedNulls = withNulls is InstanceCreationException && withNulls.cause is NullPointerException
        return error.takeUnless { refusedNulls }
    }
}
