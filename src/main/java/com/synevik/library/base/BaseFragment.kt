package com.synevik.library.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.theme_controller.ThemeController
import kotlin.LazyThreadSafetyMode
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.ui.fragment.ChildFragmentRunnable

abstract class BaseFragment : Fragment(), KoinComponent {

    /**
     * Resolved once, on first access. A fragment that is also a KoinScopeComponent takes it from
     * its own scope; any other fragment takes it from the SyneVik Koin instance.
     */
    val themeController: ThemeController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) {
            scope.get()
        } else {
            hcKoin().get()
        }
    }

    /**
     * Injection uses the SyneVik Koin instance, not a global one the host app may start.
     */
    override fun getKoin(): Koin {
        return hcKoin()
    }

    protected open fun onBeforeViewsCreated() {

    }

    open fun onTitleChanged(title: String?) {

    }

    /**
     * More than one back-stack entry means a child screen sits above the first one pushed.
     */
    open fun hasNestedScreens(): Boolean =
        childFragmentManager.getBackStackEntryCount() > 1

    protected open fun popChildFragments() {
        childFragmentManager.popBackStackImmediate()
        // Posted to the main looper so it runs after this pop and the current main-thread work.
        Handler(Looper.getMainLooper()).post(ChildFragmentRunnable(this, 1))
    }

    /** A screen that handles back itself (e.g. closes a panel first) says so here. */
    protected open fun shouldInterceptBackPress(): Boolean = false

    protected open fun onBackPressed() {}

    /** Closes the SDK's screen through the host. */
    open fun close() {
        (activity as? Listener)?.onClose()
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            when {
                shouldInterceptBackPress() -> onBackPressed()
                hasNestedScreens() -> popChildFragments()
                else -> {
                    // Disabled before delegating, so the dispatcher's onBackPressed does not call
                    // this callback again.
                    isEnabled = false
                    val mainActivity = activity as? SyneVikMainActivity
                    if (mainActivity != null) {
                        mainActivity.handleBack()
                    } else {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
        }
    }

    // The callback is enabled or disabled by the given value once registered
    protected fun enableBackPressed(value: Boolean) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        backPressedCallback.isEnabled = value
    }

    abstract fun initViews()

    open fun initObservers() {}

    /** Paints the views with the theme, once they are built. */
    open fun applyTheme() {}

    /** Starts collecting the view model's flows for the view's lifetime. */
    open fun onBindFlow() {}

    /**
     * Order is fixed: onBeforeViewsCreated, initViews, initObservers, applyTheme, then onBindFlow,
     * so observers always find the views built and painted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBeforeViewsCreated()
        initViews()
        initObservers()
        applyTheme()
        onBindFlow()
    }

    fun interface Listener {

        fun onClose()
    }
}
