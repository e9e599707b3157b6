package com.synevik.library.ui.screens.knowledge_base.base

interface KbFragmentListener {

  fun onLocaleChanged(code: String)

  /**
   * articleId is a String here, while the article view model uses an Int.
   */
  fun onArticleOpened(articleId: String, localeCode: String, position: Int)

  fun onItemClicked(position: Int)

  fun onScrolled(dY: Float)
}
