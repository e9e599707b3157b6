package com.synevik.library.utils.locale_picker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.theme_controller.ThemeController
import java.util.Locale

/**
 * The knowledge base's languages to choose from; the chosen one's code goes to onSelected. The
 * languages and the current code are kept in the arguments, so the fragment manager can create the
 * dialog again (the screen turned, the process was restored) with no arguments; that one, with no
 * onSelected, hands the code to the knowledge base screen that shows it.
 */
class KbLocalePickerDialog(
    private val themeController: ThemeController = hcKoin().get(),
    languages: List<KbConfigData.Language> = emptyList(),
    currentCode: String = "",
    private val onSelected: ((Any?) -> Unit)? = null,
) : DialogFragment() {

    init {
        arguments = bundleOf(ARG_LANGUAGES to ArrayList(languages.map { it.langTag }), ARG_CURRENT_CODE to currentCode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val languages = requireArguments().getStringArrayList(ARG_LANGUAGES).orEmpty()
        val names = languages.map { Locale.forLanguageTag(it).displayName.ifBlank { it } }
        val checked = languages.indexOf(requireArguments().getString(ARG_CURRENT_CODE))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.hc_choose_language)
            .setSingleChoiceItems(names.toTypedArray(), checked) { dialog, which ->
                onSelected?.invoke(languages[which])
                    ?: (requireParentFragment() as KbFragmentListener).onLocaleChanged(languages[which])
                dialog.dismiss()
            }
            .create()
            .also { dialog ->
                dialog.setOnShowListener {
                    dialog.window?.decorView?.setBackgroundColor(
                        themeController.theme.getColor("messageArea.messageMenuBackgroundColor")
                    )
                }
            }
    }

    private companion object {
        const val ARG_LANGUAGES = "languages"
        const val ARG_CURRENT_CODE = "current_code"
    }
}
