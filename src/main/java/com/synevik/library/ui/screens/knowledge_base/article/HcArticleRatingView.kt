/*
 * Builds the rating block in code: a title above a row with a yes and a no button, each tied to
 * one vote value. A tap first marks the vote with setCheckedId, then passes it to onVote.
 * setCheckedId dims the button that was not chosen and applies textColor.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPx

/**
 * "Was this article helpful?" with a yes and a no; the chosen answer stays marked.
 */
class HcArticleRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var titleView: TextView? = TextView(context)
    var textColor: Int = 0
    /**
     * Receives VOTE_HELPFUL or VOTE_NOT_HELPFUL after the tap has been marked; the default does
     * nothing.
     */
    var onVote: (Int) -> Unit = {}

    private val yes = TextView(context)
    private val no = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = context.dpToPx(12)
        setPadding(padding, padding * 2, padding, padding * 2)
        titleView?.setText(R.string.hc_article_helpful)
        addView(titleView)
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        yes.setText(R.string.button_yes)
        no.setText(R.string.button_no)
        listOf(yes to VOTE_HELPFUL, no to VOTE_NOT_HELPFUL).forEach { (button, vote) ->
            button.setPadding(padding * 2, padding, padding * 2, padding)
            button.setOnClickListener {
                setCheckedId(vote)
                onVote(vote)
            }
            row.addView(button)
        }
        addView(row)
        // Starts with both buttons at full opacity and neither selected.
        setCheckedId(null)
    }

    /** Marks the customer's vote; null marks none. */
    fun setCheckedId(vote: Int?) {
        // Example: VOTE_HELPFUL gives yes 1f and no 0.4f. Null leaves both at 1f, and any value
        // other than the two constants dims both.
        yes.alpha = if (vote == null || vote == VOTE_HELPFUL) 1f else 0.4f
        no.alpha = if (vote == null || vote == VOTE_NOT_HELPFUL) 1f else 0.4f
        yes.isSelected = vote == VOTE_HELPFUL
        no.isSelected = vote == VOTE_NOT_HELPFUL
        // Zero counts as no colour set, so a textColor assigned after construction only takes
        // effect at the next call here.
        if (textColor != 0) listOf(yes, no).forEach { it.setTextColor(textColor) }
    }

    companion object {
        const val VOTE_HELPFUL = 1
        const val VOTE_NOT_HELPFUL = -1
    }
}
