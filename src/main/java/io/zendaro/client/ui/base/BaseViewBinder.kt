/*
 * Lifecycle observer that holds a fragment, its binding and its presenter from bind() until the
 * fragment's view lifecycle is destroyed. bind() registers the observer and stores the references
 * with unchecked casts, and onDestroy unregisters it and sets every reference to null.
 */
package io.zendaro.client.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.zendaro.client.ui.viewLifecycleOwnerOf

/**
 * Holds a fragment, its binding and view model while observing the fragment's lifecycle
 */
abstract class BaseViewBinder<B, P> : DefaultLifecycleObserver {

    private val tag by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    private var fragmentRef: Fragment? = null
    private var bindingRef: B? = null
    private var presenterRef: P? = null

    /**
     * The bound fragment, binding and presenter; they exist from bind until the view is destroyed.
     */
    val fragment: Fragment get() = fragmentRef!!
    /**
     * These accessors use !!, so reading them before bind or after onDestroy throws
     * NullPointerException.
     */
    val binding: B get() = bindingRef!!
    val presenter: P get() = presenterRef!!

    var viewModel: BaseViewModel? = null
        private set

    init {
        tag // create eagerly
    }

    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
    }

    final override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        tag

        owner.lifecycle.removeObserver(this)

        this.fragmentRef = null
        this.bindingRef = null
        this.presenterRef = null
        this.viewModel = null
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(fragment: Fragment, binding: Any?, viewModel: Any?) {
        tag
        // Observes the view lifecycle, not the fragment's own, so onDestroy runs when the view is
        // destroyed and the references do not outlive the view.
        viewLifecycleOwnerOf(fragment).lifecycle.addObserver(this)

        this.fragmentRef = fragment
        // Generic casts are erased and not checked here, so a wrong type only fails later where
        // the value is used as B or P; viewModel becomes null if the object is not a
        // BaseViewModel.
        this.bindingRef = binding as B?
        this.presenterRef = viewModel as P?
        this.viewModel = viewModel as? BaseViewModel
    }

}
