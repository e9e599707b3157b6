/*
 * Base activity that resolves dependencies through hcKoin() instead of the global Koin context,
 * and fixes the setup order for subclasses. onCreate applies a theme and then calls setupViews.
 * Later, onPostCreate runs after onStart and calls onBindLiveData, once the views exist.
 */
package com.synevik.library.ui.screens.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.theme_controller.ThemeController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

abstract class HCBaseActivity : AppCompatActivity(), KoinComponent {

    /**
     * Resolved on first access, from the activity's own scope when a subclass implements
     * KoinScopeComponent, and otherwise from hcKoin().
     */
    private val themeControllerLazy: Lazy<ThemeController> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        if (this is KoinScopeComponent) {
            scope.get<ThemeController>()
        } else {
            hcKoin().get<ThemeController>()
        }
    }

    val themeController: ThemeController
        get() = themeControllerLazy.value

    override fun getKoin(): Koin = hcKoin()

    /**
     * Subclass overrides must call super, or setupViews is skipped.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(2132148564)
        setupViews()
    }

    open fun setupViews() {}

    /** Starts observing the view model, once the activity's views exist. */
    open fun onBindLiveData() {}

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onBindLiveData()
    }
}
