/*
 * Shows the splash screen and carries out the presenter's commands: error snackbars, the progress
 * bar, onward navigation and a shatter effect. Taps on the root view are pushed into the
 * presenter's relay, which counts them. When enough taps arrive, breakView lays a full-screen
 * BrokenView over the activity content. It also arms a touch listener on the root, so the next
 * touch shatters the screen.
 */
package io.zendaro.client.ui.splashscreen

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentSplashScreenBinding
import com.jakewharton.rxbinding4.view.clicks
import com.zys.brokenview.BrokenCallback
import com.zys.brokenview.BrokenTouchListener
import com.zys.brokenview.BrokenView
import com.zys.brokenview.Utils
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class SplashScreenFragment : BaseFragment(R.layout.fragment_splash_screen), SplashScreenView {

    private val binding: FragmentSplashScreenBinding by viewBinding(FragmentSplashScreenBinding::bind)

    private val presenter: SplashScreenPresenter by moxyPresenter { get() }

    /**
     * Every error shown here is flagged as an internet problem, whatever the message says.
     */
    override fun showError(message: String) = showErrorSnackbar(message, isInternetProblem = true)

    override fun progressVisible(visible: Boolean) = binding.progressBar.setVisible(visible)

    @SuppressLint("ClickableViewAccessibility")
    override fun breakView() {
        AppLog.logDebug("[Splash] Break view")

        val activity = requireActivity()
        // Full-screen overlay on top of the activity content that draws the shatter effect
        val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val brokenView = BrokenView(activity)
        contentView.addView(
            brokenView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Utils.screenHeight receives the physical display height in pixels; it is a shared field, not per
        // view, so the last assignment wins for every BrokenView in the process.
        Utils.screenHeight = displayMetrics.heightPixels

        brokenView.setCallback(object : BrokenCallback() {
            override fun onStart() {
                // Once the animation starts, the root stops taking touches so the effect cannot
                // start again; the view check skips this when the fragment's view is already gone,
                // since binding needs it.
                if (view != null) binding.root.setOnTouchListener(null)
            }
        })

        // The listener is built for the overlay with both the falling and cracks options turned
        // on.
        binding.root.setOnTouchListener(
            BrokenTouchListener(
                BrokenTouchListener.Builder(brokenView).apply {
                    falling()
                    cracks()
                }
            )
        )
    }

    override fun toMapFragment() {
        AppLog.logDebug("[Splash] Open 'Map' screen")
        // Falls back to the second action when the first one can't be navigated
        if (!navigateSafe(R.id.action_to_mapFragment, null)) {
            navigateSafe(R.id.action_to_onboardingFragment, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each tap on the root sends Unit into the relay; the subscription is bound to the view
        // lifecycle owner, so a recreated view subscribes again.
        binding.root.clicks().observe(viewLifecycleOwnerOf(this), presenter.relay)
    }

}
