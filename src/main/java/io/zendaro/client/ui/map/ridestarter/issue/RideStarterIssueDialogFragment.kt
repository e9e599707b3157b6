/*
 * Shows a dialog for a pre-ride issue and lets the presenter fill in its text, image and progress
 * state and choose what happens next. The presenter comes from Koin with the navigation argument
 * mode, and it calls back into the view methods to set content, open screens or close the dialog.
 * The CVV flow registers a fragment result listener before it navigates, so the code entered on
 * that screen comes back to presenter.onCodeResult. Button clicks are turned into streams in
 * onViewCreated and fed into the presenter's relays, while progress state comes back through
 * progressButtonViewBinder.loadingRelay.
 */
package io.zendaro.client.ui.map.ridestarter.issue

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogRideStarterIssueBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.startActivitySafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import io.zendaro.client.ui.common.OpenAppSettingsContract
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.helpers.SnackbarHelper
import kotlin.LazyThreadSafetyMode
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class RideStarterIssueDialogFragment : BaseDialogFragment(), RideStarterIssueView {

    /**
     * Inflated on first access with no synchronisation, so it should only be touched from the main
     * thread; viewBinding returns this same instance.
     */
    val binding: DialogRideStarterIssueBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogRideStarterIssueBinding.inflate(layoutInflater)
    }

    override fun viewBinding() = binding

    /**
     * The factory reads args only when moxy creates the presenter, so it does not matter that args
     * is declared below.
     */
    private val presenter by moxyPresenter { get<RideStarterIssuePresenter> { parametersOf(args.mode) } }

    private val args by navArgs<RideStarterIssueDialogFragmentArgs>()

    private val progressButtonViewBinder = ProgressButtonViewBinder()

    override fun setTitle(@StringRes title: Int) {
        binding.titleText.setText(title)
    }

    override fun setMessage(@StringRes message: Int) {
        binding.messageText.setText(message)
    }

    override fun setTopImage(@DrawableRes image: Int) {
        binding.iconView.setImageResource(image)
    }

    override fun setProceedButtonText(@StringRes text: Int) {
        binding.cancelButton.setText(text)
    }

    override fun setProceedButtonProgress(visible: Boolean) {
        // The value goes through the binder's relay instead of touching the progress bar directly.
        progressButtonViewBinder.loadingRelay.accept(visible)
    }

    override fun openEnterCardCvv() {
        AppLog.logDebug("[RideStarterIssue] Open 'Enter CVV' dialog")

        // The listener is registered before navigating so that a result posted under this key by
        // the CVV screen reaches the presenter; registering again for the same key replaces the
        // earlier listener.
        setFragmentResultListener("RequestKey_CVV") { _, result -> presenter.onCodeResult(result) }
        navigateSafe(R.id.to_enterCvv, null)
    }

    override fun close() {
        AppLog.logDebug("[RideStarterIssue] Close")
        // Popping the back stack removes this dialog from navigation.
        findNavController().popBackStack()
    }

    override fun openLocationSettings() {
        AppLog.logDebug("[RideStarterIssue] Open location settings")
        // The intent uses the system action string for location source settings.
        startActivitySafe(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
    }

    override fun openAppSettings() {
        AppLog.logDebug("[RideStarterIssue] Open app settings")
        startActivitySafe(OpenAppSettingsContract().createIntent(requireContext(), Unit))
    }

    override fun showError(text: String) {
        AppLog.logDebug("[RideStarterIssue] Show error ($text)")

        // Needs a view with id coordinator in the host activity.
        SnackbarHelper.show(
            requireActivity().findViewById(R.id.coordinator),
            text,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // cancelButton is bound to proceedClicks here, and it is also the button whose text
        // setProceedButtonText changes.
        progressButtonViewBinder.bind(
            this,
            binding.cancelButton,
            binding.progressBar,
            presenter.proceedClicks
        )

        // Clicks on retryButton are forwarded to presenter.cancelClicks, and the subscription is
        // tied to this fragment.
        binding.retryButton.clicks()
            .observe(this, presenter.cancelClicks)
    }
}
