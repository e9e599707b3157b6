/*
 * Routes toolbar clicks and locale picks for HcKbBaseFragment. Mode 0 dispatches on a clicked
 * action id, and the picker it opens gets a mode 1 instance, so the chosen code comes back through
 * the other branch to fragment.onLocaleChanged.
 */
package com.synevik.library.ui.screens.knowledge_base.base

import com.synevik.library.utils.locale_picker.KbLocalePickerDialog

// mode 0: a toolbar action id was clicked; any other mode: a locale code was picked
class KbBaseFragmentCallback(
  private val fragment: HcKbBaseFragment,
  private val mode: Int
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (mode) {
      0 -> {
        val id = p1 as Int

        // Ids other than these four are ignored; 1 and 200 both open the article menu.
        when (id) {
          140 -> fragment.listener?.onClose()
          1 -> fragment.showArticleMenu()
          500 -> {
            val controller = fragment.themeController
            // Before the config has loaded, the picker opens with an empty list.
            val languages = fragment.viewModel.config?.languages ?: emptyList()
            val currentCode = fragment.viewModel.getLocaleUseCase.buildLocale().code

            KbLocalePickerDialog(controller, languages, currentCode, KbBaseFragmentCallback(fragment, 1))
              .show(fragment.childFragmentManager, "KbLocalePickerDialog")
          }

          200 -> fragment.showArticleMenu()
        }
      }
      else -> {
        val code = p1 as String

        fragment.onLocaleChanged(code)
      }
    }
  }
}
