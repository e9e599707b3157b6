package io.zendaro.client.ui.news

import org.koin.android.ext.android.get

// Mode 0 creates the presenter; any other mode creates the list adapter.
internal class NewsFactory(private val mode: Int, private val fragment: NewsFragment) : () -> Any {
  override fun invoke(): Any =
    when (mode) {
      // Other modes read fragment.presenter, so creating the adapter also resolves the presenter.
      0 -> fragment.get<NewsPresenter>()
      else -> NewsAdapter(
        fragment.layoutInflater,
        fragment.presenter.itemClicks
      )
    }
}
