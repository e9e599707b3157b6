/*
 * Shows one news item. The presenter, built from the navigation args, pushes the image, title,
 * description, link visibility and inset margins into the view binding through the NewsDetailsView
 * callbacks. Once the view exists, taps on the link are streamed into presenter.linkClicks, and
 * the openDeepLink and openWebLink callbacks route a link either inside the app or to an external
 * URL. The toolbar's back arrow pops the navigation back stack.
 */
package io.zendaro.client.ui.news.details

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentNewsDetailsBinding
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateToDeepLink
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.NewsId
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class NewsDetailsFragment : BaseFragment(R.layout.fragment_news_details), NewsDetailsView {

  val args: NewsDetailsFragmentArgs by navArgs()

  private val binding by viewBinding(FragmentNewsDetailsBinding::bind)

  /**
   * Koin builds the presenter from the args' id, title and description, and moxy keeps it across
   * configuration changes.
   */
  internal val presenter: NewsDetailsPresenter by moxyPresenter { get { parametersOf(NewsId(args.newsId), args.title, args.description) } }

  override fun showImage(url: String) {
    Glide.with(binding.image)
      .asDrawable()
      .load(url.ifEmpty { null })
      .centerCrop()
      .dontAnimate()
      .error(R.drawable.placeholder_limit_image)
      .into(binding.image)
  }

  override fun setTitle(text: String) {
    binding.appBar.collapsingToolbar.title = text
    binding.titleText.text = text
  }

  override fun setDescription(text: String) {
    binding.bodyText.text = text
  }

  override fun openDeepLink(link: DeepLink) {
    AppLog.logDebug("[NewsDetails] Open deep-link (${link.uri})")
    navigateToDeepLink(link)
  }

  override fun openWebLink(link: String) {
    AppLog.logDebug("[NewsDetails] Open web-link ($link)")
    requireContext().openUrl(link)
  }

  override fun applyInsetMargins(view: View, margins: Insets) {
    // The top inset becomes a margin on the given view, while the bottom inset becomes padding on
    // the scroll view, so its last content can scroll clear of the bottom inset area.
    view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = margins.top }
    binding.scrollView.updatePadding(bottom = margins.bottom)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.appBar.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    // Bound to the view's lifecycle owner rather than the fragment's, because binding.link belongs
    // to the current view instance.
    binding.link.clicks().observe(viewLifecycleOwnerOf(this), presenter.linkClicks)
  }

  override fun setLinkVisible(visible: Boolean) {
    binding.link.setVisible(visible)
  }
}
