/*
 * Shows a one-button alert whose cancelability, title, message and button text all follow the mode
 * passed in the navigation arguments. onCreate sets cancelability from the mode before any view
 * exists. onViewCreated then fills the three texts and wires the button. Every choice switches on
 * the mode's ordinal, so the three whens must stay in step.
 */
package io.zendaro.client.ui.common.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogAlertBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment

class AlertDialogFragment : BaseDialogFragment() {

    /**
     * Read lazily from the fragment's arguments, so it is first touched in onCreate.
     */
    private val args by navArgs<AlertDialogFragmentArgs>()

    /**
     * Inflated on first use with no locking, so it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogAlertBinding.inflate(layoutInflater) }

    override fun viewBinding(): ViewBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the second mode blocks dismissing the dialog
        setCancelable(
            when (args.mode.ordinal) {
                0 -> true
                1 -> false
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    override fun onDestroy() {
        AppLog.logDebug("[AlertDialog] Closed")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLog.logDebug("[AlertDialog] Opened (${args.mode})")
        // Ordinals 0, 1 and 2 select the confirm, error-block and delete-ride strings in each of
        // the three whens, and any other ordinal throws.
        binding.messageText.setText(
            when (args.mode.ordinal) {
                0 -> R.string.alert_message_confirm
                1 -> R.string.alert_message_error_block
                2 -> R.string.alert_message_delete_ride
                else -> throw NoWhenBranchMatchedException()
            }
        )
        binding.titleText.setText(
            when (args.mode.ordinal) {
                0 -> R.string.alert_title_confirm
                1 -> R.string.alert_title_error_block
                2 -> R.string.alert_title_delete_ride
                else -> throw NoWhenBranchMatchedException()
            }
        )
        binding.confirmButton.setText(
            when (args.mode.ordinal) {
                0 -> R.string.alert_button_cancel
                1 -> R.string.alert_button_ok
                2 -> R.string.alert_button_delete_ride
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // In every mode a click does nothing but dismiss the dialog.
        binding.confirmButton.clicks().observeLambda(this) { dismiss() }
    }

}
