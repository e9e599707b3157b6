/*
 * Base fragment that inflates the layout passed to its constructor, sets status-bar and
 * navigation-bar insets as margins on the root view, and offers shared UI helpers. The fullscreen
 * progress overlay is built on the first showProgress and cleared in onDestroyView, so each view
 * lifetime gets its own overlay. Error and success snackbars are attached to the activity's
 * coordinator view, not to the fragment's own view.
 */
package io.zendaro.client.ui.base

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import io.zendaro.client.R
import io.zendaro.client.common.ext.getColorCompat
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.common.ProgressFullscreen
import io.zendaro.client.ui.helpers.SnackbarHelper
import moxy.MvpAppCompatFragment

@SuppressLint("InflateParams")
abstract class BaseFragment(@LayoutRes layoutRes: Int) : MvpAppCompatFragment(layoutRes) {

    protected val logTag by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    private var progress: ProgressFullscreen.Impl? = null

    /**
     * Subclasses that override this must call super, or the root view gets no insets listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsetsListener(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag // Create eagerly
    }

    /**
     * Final, so the view is always the constructor layout that Fragment inflates.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logTag
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        logTag
        // Clearing the overlay ties it to this view; after recreation, the next showProgress
        // builds a new one for the new view.
        progress = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logTag
    }

    /**
     * Attaches to requireView() cast to ViewGroup, so it throws if no view exists yet or if the
     * root is not a ViewGroup. A null message falls back to R.string.progress_default; for
     * example, setProgressVisible(true) shows the overlay with the default text.
     */
    fun showProgress(@StringRes messageRes: Int?, state: Boolean) {
        progress
            ?: ProgressFullscreen.Impl(
                layoutInflater,
                viewLifecycleOwnerOf(this),
                requireView() as ViewGroup
            ).also { progress = it }
        progress?.let {
            it.visibilityRelay.accept(state)
            it.textRelay.accept(messageRes ?: R.string.progress_default)
        }
    }

    open fun setProgressVisible(value: Boolean) {
        showProgress(null, value)
    }

    fun goBack() {
        AppLog.logDebug("[Navigation] Go back")
        findNavController().navigateUp()
    }

    open fun navigateBack() {
        goBack()
    }

    fun showErrorSnackbar(text: String, isInternetProblem: Boolean) {
        AppLog.logDebug("[Base] Show error ($text)")
        // The hosting activity must contain a view with id coordinator.
        val root: View = requireActivity().findViewById(R.id.coordinator)
        SnackbarHelper.show(root, text, isInternetProblem)
    }

    open fun showSuccess(@StringRes res: Int) {
        AppLog.logDebug("[Base] Show success (${getString(res)})")
        val root: View = requireActivity().findViewById(R.id.coordinator)
        root.resources.getString(res).let { message ->
            Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                .also { snackbar ->
                    snackbar.view.backgroundTintList = ColorStateList.valueOf(root.getColorCompat(R.color.lightGreen))
                    val messageText = with(snackbar.view) {
                        this as Snackbar.SnackbarLayout
                        // The casts assume the snackbar view's first child is a
                        // SnackbarContentLayout; a different Material layout would throw
                        // ClassCastException.
                        this.getChildAt(0) as SnackbarContentLayout
                    }
                    messageText.messageView.setTextColor(root.getColorCompat(R.color.defaultTextColor))
                }
                .show()
        }
    }

    open fun showError(text: String) {
        showErrorSnackbar(text, false)
    }

    /**
     * Applies the system window insets to the given root view margins
     */
    private fun applyInsetsListener(root: View) {
        // Returns the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            )

            applyInsetMargins(root, systemBars)

            insets
        }
    }

    /**
     * Sets the view's top and bottom margins to the given insets
     */
    open fun applyInsetMargins(view: View, insets: Insets) {
        // The cast requires layout params with margins from the parent. Only top and bottom are
        // set: a 24px status bar and a 48px navigation bar give topMargin 24 and bottomMargin 48.
        // Reassigning layoutParams requests a new layout.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = insets.top
        marginLayoutParams.bottomMargin = insets.bottom
        view.layoutParams = marginLayoutParams
    }

}
