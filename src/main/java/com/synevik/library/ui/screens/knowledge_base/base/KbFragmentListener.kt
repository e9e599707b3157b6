package com.synevik.library.ui.screens.knowledge_base.base

interface KbFragmentListener {

  fun onLocaleChanged(code: String)

  /**
   * A screen came up: its key (the fragment's tag), its title and the toolbar menu group it shows.
   */
  fun onArticleOpened(key: String?, title: String?, menuGroup: Int)

  fun onItemClicked(position: Int)

  fun onScrolled(dY: Float)
}
