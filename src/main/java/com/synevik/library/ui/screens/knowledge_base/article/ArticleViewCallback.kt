package com.synevik.library.ui.screens.knowledge_base.article

import com.synevik.library.ui.models.knowledge_base.KbConfigData

// mode 0: a language was picked; any other mode: an item position was selected
class ArticleViewCallback(
  private val view: HcArticleView,
  private val mode: Int
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (mode) {
      0 -> {
        // The casts throw if the argument type doesn't match the mode; a null listener drops the
        // event.
        val code = (p1 as KbConfigData.Language).langTag
        view.listener?.onLocaleChanged(code)
      }
      else -> {
        val position = p1 as Int
        view.listener?.onPageChanged(position)
      }
    }
  }
}
