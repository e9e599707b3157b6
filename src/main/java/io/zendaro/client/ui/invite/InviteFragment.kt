/*
 * Runs the invite screen. The toolbar back arrow navigates up, and each invite-button click is
 * pushed into the presenter's shareClicks relay. The presenter calls back through the InviteView
 * methods to set the button text and to open the share sheet. Both click subscriptions are bound
 * to the view lifecycle owner, so they end when the fragment's view is destroyed.
 */
package io.zendaro.client.ui.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentInviteBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class InviteFragment : BaseFragment(R.layout.fragment_invite), InviteView {

  private val binding: FragmentInviteBinding by viewBinding(FragmentInviteBinding::bind)

  private val presenter: InvitePresenter by moxyPresenter { get() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.appBar.toolbar.navigationClicks()
      .observeLambda(viewLifecycleOwnerOf(this)) { findNavController().navigateUp() }
    binding.inviteButton.clicks()
      .observe(viewLifecycleOwnerOf(this), presenter.shareClicks)
  }

  override fun setShareButtonText(text: String) {
    binding.inviteButton.text = text
  }

  override fun share(text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
      .putExtra(Intent.EXTRA_TEXT, text)
      .setType("text/plain")
    // The chooser lists the apps that accept a plain-text send, and its title is read from a
    // string resource.
    startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.share_invite_dialog)))
  }

}
