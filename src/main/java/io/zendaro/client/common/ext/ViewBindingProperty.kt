/*
 * Creates a Fragment's view binding lazily on first read and caches it while the view lifecycle
 * has not been destroyed. It registers itself as an observer of that lifecycle. On destroy it
 * posts a ViewBindingClearer to the main thread instead of acting inside the callback.
 */
package io.zendaro.client.common.ext

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.zendaro.client.common.log.AppLog
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingProperty<T>(
	private val bind: (view: View) -> T
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

	@JvmField var binding: T? = null

	/**
	 * requireView throws when the fragment has no view, so a read before the view exists or after
	 * it is gone fails instead of returning a binding.
	 */
	override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
		binding ?: bind(thisRef.requireView()).also {

			// Cache the binding only while the view lifecycle has not been destroyed
			if (thisRef.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
				// The observer is added only on the caching path, so onDestroy arrives only for a
				// lifecycle whose binding was actually stored.
				thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
				binding = it
			} else {
				// The fresh binding is still returned but not cached, so every later read binds
				// again.
				AppLog.logInfo("[ViewBinding] Try to bind view after view has been destroyed ($thisRef)")
			}
		}

	override fun onDestroy(owner: LifecycleOwner) {
		// Posting runs ViewBindingClearer on the main looper after this onDestroy call returns,
		// not during the lifecycle dispatch.
		mainHandler.post(ViewBindingClearer(this))
	}

	// region No Op
	override fun onCreate(owner: LifecycleOwner) = Unit


	override fun onResume(owner: LifecycleOwner) = Unit

	override fun onStart(owner: LifecycleOwner) = Unit

	override fun onPause(owner: LifecycleOwner) = Unit

	override fun onStop(owner: LifecycleOwner) = Unit

	companion object {
		/**
		 * Shared by all instances and bound to the main looper, so posted work runs on the UI
		 * thread.
		 */
		private val mainHandler = Handler(Looper.getMainLooper())
	}
	// endregion

}
