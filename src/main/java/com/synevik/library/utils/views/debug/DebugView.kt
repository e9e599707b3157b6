/*
 * Hides itself after turning a selected answer variant into a result Bundle for its Listener.
 * AnswerSelectionView calls onAnswerVariantSelected. Four fixed option strings yield a Bundle
 * keyed "type" holding the label. Any other option is resolved to a BotParameters.FieldType and
 * yields "value" plus a list of sample answers under "data".
 */
package com.synevik.library.utils.views.debug

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.models.messages.MessageModel.BotParameters
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView

class DebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    ThemeController.Listener,
    AnswerSelectionView.Listener {

    /**
     * Receives every result; when null, the selection is dropped but the view still hides.
     */
    var listener: Listener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onAnswerVariantSelected(item: AnswerVariant) {
        when {
            // These four matches are exact and case-sensitive, so "Online" falls through to the
            // FieldType lookup below.
            item.option == "rating show"
                    || item.option == "rating hide"
                    || item.option == "online"
                    || item.option == "offline" -> {
                val bundle = bundleOf("type" to item.label)
                listener?.onDebugResult(bundle)
            }
            else -> {
                (BotParameters.FieldType.entries.find {
                    // Names match ignoring case, and an option that matches no entry maps to NONE,
                    // so an unknown option still produces a result.
                    item.option.equals(it.name, ignoreCase = true)
                } ?: BotParameters.FieldType.NONE).let { type ->
                    // sample answers for the field types at ordinals 8 and 9
                    val data = when (type.ordinal) {
                        8 -> arrayListOf(
                            AnswerVariant("", "Yes"),
                            AnswerVariant("", "No")
                        )
                        9 -> arrayListOf(
                            AnswerVariant("", "Lorem ipsum"),
                            AnswerVariant("", "Lorem ipsum dolor "),
                            AnswerVariant("", "Lorem ipsum dolor sit amet"),
                            AnswerVariant("", "Lorem ipsum dolor sit amet, consectetur")
                        )
                        else -> ArrayList<AnswerVariant>()
                    }
                    listener?.onDebugResult(bundleOf("value" to type, "data" to data))
                }
            }
        }
        // Runs after either branch, so the view is gone after each selection.
        visibility = View.GONE
    }

    interface Listener {
        fun onDebugResult(bundle: Bundle)
    }

    companion object {
        const val defaultMode = 0
    }
}
