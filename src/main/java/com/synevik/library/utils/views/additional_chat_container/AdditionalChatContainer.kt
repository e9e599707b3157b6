/*
 * Builds the strip above the message input from currentState. Each assignment clears the children
 * and then draws either an offline note or a row of rating buttons, and expands the layout. NONE
 * and HIDDEN leave it empty and collapsed. Colours are read from themeController at the moment of
 * rendering, so it has to be set before the state for the theme to take effect. A rating tap
 * resets the state and passes the chosen value to the listener.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout

/**
 * The panel above the message input: the "team offline" note or the chat rating buttons.
 */
class AdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HcExpandableLayout(context, attrs), ThemeController.Listener {

    /**
     * The two rating sizes each come in a best-last and a best-first order, and ratingRow picks
     * the values from the state.
     */
    enum class State { NONE, HIDDEN, OFFLINE, RATING_3, RATING_3_INVERTED, RATING_5, RATING_5_INVERTED }

    fun interface Listener {
        fun onRatingSelected(rating: Int)
    }

    private var listener: Listener? = null

    var themeController: ThemeController? = null

    /** Setting a state rebuilds the panel; NONE and HIDDEN leave it empty and hidden. */
    var currentState: State = State.NONE
        set(value) {
            field = value
            render()
        }

    init {
        orientation = 1
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun collapse() = changeExpansion(false, true)

    private fun render() {
        removeAllViews()
        val theme = themeController?.theme
        val background = theme?.getColor("chatArea.additionalMessagesBackgroundColor") ?: Color.WHITE
        // The text is dark on a light background and white otherwise. With no theme the background
        // is white, so the text takes the default colour.
        val textColor = if (HcColorDelegate.isLightColor(background)) HcColorDelegate.DEFAULT_TEXT_COLOR else Color.WHITE
        setBackgroundColor(background)
        val padding = context.dpToPx(12)
        when (currentState) {
            State.NONE, State.HIDDEN -> {
                // Returns before the expand below, so these states show nothing.
                changeExpansion(false, false)
                return
            }
            State.OFFLINE -> addView(TextView(context).apply {
                setText(R.string.hc_team_offline)
                setTextColor(textColor)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            })
            else -> addView(ratingRow(textColor, padding))
        }
        changeExpansion(true, true)
    }

    /**
     * Three points rate 1..3, five points rate 10..50; the inverted layouts list the best first.
     */
    private fun ratingRow(textColor: Int, padding: Int): View {
        // Any state but the three named falls to the inverted five-point order; render only
        // reaches here for the rating states.
        val values = when (currentState) {
            State.RATING_3 -> listOf(1, 2, 3)
            State.RATING_3_INVERTED -> listOf(3, 2, 1)
            State.RATING_5 -> listOf(10, 20, 30, 40, 50)
            else -> listOf(50, 40, 30, 20, 10)
        }
        // The three-point values reuse the five-point labels: 1, 2 and 3 show the labels of 20, 30
        // and 50. So RATING_3_INVERTED shows hc_care_50, hc_care_30, hc_care_20 from left to
        // right.
        val labels = mapOf(
            1 to R.string.hc_care_20, 2 to R.string.hc_care_30, 3 to R.string.hc_care_50,
            10 to R.string.hc_care_10, 20 to R.string.hc_care_20, 30 to R.string.hc_care_30,
            40 to R.string.hc_care_40, 50 to R.string.hc_care_50
        )
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.hc_format_rating)
                setTextColor(textColor)
                gravity = Gravity.CENTER
            })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Each button gets zero width and weight 1, so the row splits evenly among three
                // or five buttons.
                values.forEach { value ->
                    addView(TextView(context).apply {
                        setText(labels.getValue(value))
                        setTextColor(themeController?.theme?.getColor("chatArea.outcomingBubbleColor") ?: textColor)
                        gravity = Gravity.CENTER
                        setPadding(0, padding, 0, padding)
                        tag = value
                        // The panel is reset before the listener hears the rating.
                        setOnClickListener {
                            // Setting NONE renders again and removes this very row before the
                            // value, e.g. 40, reaches the listener.
                            currentState = State.NONE
                            listener?.onRatingSelected(value)
                        }
                    }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
    }
}
