/*
 * Hosts the news list screen as the Moxy view of NewsPresenter. The presenter pushes news, list or
 * empty state and navigation requests through the NewsView methods, and the fragment applies them
 * to the binding and adapter. Card taps go from the adapter into the presenter's itemClicks relay,
 * and that relay calls back openDetails.
 */
package io.zendaro.client.ui.news

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentNewsBinding
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.news.details.NewsDetailsFragmentArgs
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class NewsFragment : BaseFragment(R.layout.fragment_news), NewsView {

    private val binding: FragmentNewsBinding by viewBinding(FragmentNewsBinding::bind)

    /**
     * Each get() is resolved by Koin from the constructor parameter type, in order NewsCache,
     * AppSchedulers, Analytics and ResourceProvider.
     */
    internal val presenter by moxyPresenter {
        NewsPresenter(
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Built on first use, once per fragment instance and with no locking, so it keeps its items
     * when the view is recreated.
     */
    private val adapter: NewsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NewsAdapter(layoutInflater, presenter.itemClicks)
    }

    override fun openDetails(newsId: Long) {
        AppLog.logDebug("[News] Open 'News Details' screen ($newsId)")
        // Only the id is passed; title and description go as null.
        navigateSafe(
            R.id.openDetails,
            NewsDetailsFragmentArgs(newsId = newsId, title = null, description = null).toBundle()
        )
    }

    /**
     * The top inset becomes a margin on the root view. The bottom inset replaces the list's bottom
     * padding, and the other three paddings are kept.
     */
    override fun applyInsetMargins(view: View, insets: Insets) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }
        binding.newsList.setPadding(
            binding.newsList.paddingLeft,
            binding.newsList.paddingTop,
            binding.newsList.paddingRight,
            insets.bottom
        )
    }

    override fun showNews(items: List<News>) {
        with(adapter) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun showState(state: NewsView.State) {
        // The ordinal is used as the animator's child index, so the order of the State constants
        // must match the order of the animator's children.
        binding.animator.displayedChild = state.ordinal
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.setTitle(R.string.news)
        binding.appBar.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.newsList.setHasFixedSize(false)
        binding.newsList.adapter = adapter
    }
}
