package com.synevik.library.utils.locale_picker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.theme_controller.ThemeController
import java.util.Locale

/**
 * The knowledge base's languages to choose from; the chosen one's code goes to onSelected.
 */
class KbLocalePickerDialog(
    private val themeController: ThemeController,
    private val languages: List<KbConfigData.Language>,
    private val currentCode: String,
    private val onSelected: (Any?) -> Unit,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = languages.map { Locale.forLanguageTag(it.langTag).displayName.ifBlank { it.langTag } }
        val checked = languages.indexOfFirst { it.langTag == currentCode }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.hc_choose_language)
            .setSingleChoiceItems(names.toTypedArray(), checked) { dialog, which ->
                onSelected(languages[which].langTag)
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
}
