/*
 * Dialog fragment that shows the first-ride cashback text. OK clicks feed the presenter's
 * closeRelay. When the presenter calls close, the dialog posts an empty fragment result under a
 * fixed request key and navigates up.
 */
package io.zendaro.client.ui.cashback

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.databinding.DialogFirstRideCashbackBinding
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class FirstRideCashbackDialog: BaseDialogFragment(), FirstRideCashbackView {

    /**
     * Inflated on first access, so viewBinding and the text setters share one binding.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogFirstRideCashbackBinding.inflate(layoutInflater)
    }
    private val presenter by moxyPresenter { get<FirstRideCashbackPresenter>() }

    override fun viewBinding(): ViewBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Clicks go into presenter.closeRelay through the project's observe extension, bound to
        // this fragment.
        binding.okButton
            .clicks()
            .observe(this, presenter.closeRelay)
    }

    override fun close() {
        // The bundle carries no data; only the arrival of the result under this key matters.
        setFragmentResult(
            requestKey = "RequestKey_FirstRideCashback",
            result = bundleOf(),
        )
        findNavController().navigateUp()
    }

    override fun showMessage(text: String) {
        // The message text goes into titleText.
        binding.titleText.text = text
    }

    override fun showTitle(text: String) {
        // The title text goes into amountText.
        binding.amountText.text = text
    }

    companion object
}
