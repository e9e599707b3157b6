/*
 * Lists the answers a bot question offers as a column of outlined, rounded buttons. setAnswers
 * drops the earlier buttons and builds one per answer. A tap hands that answer to listener, which
 * is read at tap time, so it may be set after the buttons.
 */
package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.theme_controller.ThemeController
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * The answers a bot question offers, one outlined button each; a tap picks that answer.
 */
class AnswerSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Type { BOOLEAN, OPTION_SELECTION }

    fun interface Listener {
        fun onAnswerVariantSelected(item: MessageModel.AnswerVariant)
    }

    var listener: Listener? = null
    var themeController: ThemeController? = null

    init {
        orientation = VERTICAL
    }

    fun setAnswers(answers: List<MessageModel.AnswerVariant>) {
        removeAllViews()
        // The colour is read once here, so themeController has to be set before setAnswers.
        // Without it, a fixed colour is used for both the text and the outline.
        val color = themeController?.theme?.getColor("chatArea.outcomingBubbleColor") ?: 0xFF4184F3.toInt()
        val padding = context.dpToPx(10)
        answers.forEach { answer ->
            addView(TextView(context).apply {
                // The label is shown when present; otherwise the option itself is shown.
                text = answer.label ?: answer.option
                gravity = Gravity.CENTER
                setTextColor(color)
                setPadding(padding, padding, padding, padding)
                background = DrawableBuilder()
                    .rectangle()
                    .cornerRadius(context.dpToPx(18))
                    .strokeWidth(context.dpToPx(1))
                    .strokeColor(color)
                    .build()
                setOnClickListener { listener?.onAnswerVariantSelected(answer) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // Half the padding, so with 10 dp padding each button sits about 5 dp below the
                // one before.
                topMargin = padding / 2
            })
        }
    }
}
