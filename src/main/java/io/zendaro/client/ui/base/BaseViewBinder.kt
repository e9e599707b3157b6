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

    var fragment: Fragment? = null
        private set
    var viewModel: BaseViewModel? = null
        private set

    var binding: B? = null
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

    /**
     * Unregisters and drops every reference, so nothing outlives the fragment's view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        tag

        owner.lifecycle.removeObserver(this)

        this.fragment = null
        this.binding = null
        this.viewModel = null
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(fragment: Fragment, binding: Any?, viewModel: BaseViewModel?) {
        tag
        // Observes the view lifecycle, not the fragment's. onDestroy therefore runs on every view
        // teardown, and bind must be called again for a new view.
        viewLifecycleOwnerOf(fragment).lifecycle.addObserver(this)

        this.fragment = fragment
        // The cast is unchecked. A wrong binding type surfaces only where it is first used as B.
        this.binding = binding as B?
        this.viewModel = viewModel
    }

}
