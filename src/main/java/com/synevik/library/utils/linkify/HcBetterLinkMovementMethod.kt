/*
 * Turns touches on a TextView's ClickableSpans into clicks and long clicks. These go to optional
 * listeners that receive the span's URL or text, or else to the span's own onClick. onTouchEvent
 * hit-tests each event against the text layout. ACTION_DOWN records the pressed span, highlights
 * it and posts a LongPressTimer. ACTION_UP fires the click and resets, and ACTION_MOVE or
 * ACTION_CANCEL cancel the timer and update or clear the highlight. The pressed span, the
 * highlight and long-press flags and the pending timer are shared between these events and the
 * timer.
 */
package com.synevik.library.utils.linkify

import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.LinkClickListener

/**
 * Movement Method that makes spans in TextViews clickable (very similar to {@link LinkMovementMethod})
 */
open class HcBetterLinkMovementMethod : LinkMovementMethod() {
    /**
     * Span hit by the last ACTION_DOWN; a click fires only if ACTION_UP lands on this same span.
     */
    private var pressedSpan: ClickableSpan? = null
    var onLinkClickListener: LinkClickListener? = null
    var onLinkLongClickListener: LinkClickListener? = null
    /**
     * Set by the timer once a long click has fired, so the ACTION_UP that follows neither clicks
     * nor re-highlights; reset on UP and CANCEL.
     */
    protected var isLongPressed = false
    private var longPressTimer: LongPressTimer? = null

    /**
     * Pairs highlightSpan with clearHighlight so at most one BackgroundColorSpan is added, and
     * removal happens only after an add.
     */
    private var isHighlighted = false
    /**
     * Hash of the last TextView seen, so autoLinkMask is cleared once for each newly seen view.
     */
    private var lastTextViewHash = 0

    private val lineBounds = RectF()

    /**
     * Highlights a span with background color while pressed
     */
    private fun highlightSpan(view: TextView, clickableSpan: ClickableSpan, buffer: Spannable) {
        // While a highlight is shown this returns early, so the first span highlighted stays
        // highlighted until clearHighlight runs.
        if (isHighlighted) return

        isHighlighted = true
        val start = buffer.getSpanStart(clickableSpan)
        val end = buffer.getSpanEnd(clickableSpan)
        val highlight = BackgroundColorSpan(view.highlightColor)
        // save span with highlight color
        buffer.setSpan(highlight, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // save reference to backgroundColorSpan to where it can be retrieved on 'clearHighlight'
        view.setTag(R.id.hcl_tag_background_span, highlight)
        // select the text of the span
        Selection.setSelection(buffer, start, end)
    }

    private fun clearHighlight(view: TextView) {
        if (!isHighlighted) return

        isHighlighted = false
        val buffer = view.text as Spannable
        // Removal is by reference, so it relies on the tag still holding the instance that
        // highlightSpan added.
        val highlight = view.getTag(R.id.hcl_tag_background_span) as BackgroundColorSpan
        buffer.removeSpan(highlight)
        Selection.removeSelection(buffer)
    }

    /**
     * Click position MUST be inside span to work
     */
    override fun onTouchEvent(textView: TextView, text: Spannable, event: MotionEvent): Boolean {
        // With autoLinkMask at 0, a later setText does not re-linkify the text, so only the spans
        // already in it stay clickable.
        if (lastTextViewHash != textView.hashCode()) {
            lastTextViewHash = textView.hashCode()
            textView.autoLinkMask = 0
        }
        val x = event.x.toInt()
        val y = event.y.toInt()

        // Converts the touch to layout coordinates by removing padding and adding scroll: x 120
        // with 16 px of left padding and no scroll gives textX 104.
        val textX = (x - textView.totalPaddingLeft) + textView.scrollX
        val textY = (y - textView.totalPaddingTop) + textView.scrollY

        val layout = textView.layout
        val line = layout.getLineForVertical(textY)
        // getOffsetForHorizontal returns the nearest offset even past the end of a line, so the
        // bounds check below keeps taps on empty space from hitting a span at the line's edge.
        val offset = layout.getOffsetForHorizontal(line, textX.toFloat())
        lineBounds.left = layout.getLineLeft(line)
        lineBounds.top = layout.getLineTop(line).toFloat()
        lineBounds.right = lineBounds.left + layout.getLineWidth(line)
        lineBounds.bottom = layout.getLineBottom(line).toFloat()

        val clickableSpan = if (lineBounds.contains(textX.toFloat(), textY.toFloat())) {
            // A zero-length range returns the spans that touch the offset, and the first one wins.
            text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull { it != null }
        } else null

        if (event.action == MotionEvent.ACTION_DOWN
        ) {
            // save pressed span
            pressedSpan = clickableSpan
        }
        // True only when ACTION_DOWN hit a span; it is returned for DOWN, UP and MOVE, so the
        // gesture is consumed only when it started on a span.
        val result = pressedSpan != null

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // highlight pressed span
                if (clickableSpan != null) {
                    highlightSpan(textView, clickableSpan, text)
                }
                // The timer is posted only when a long-click listener is set; without one, holding
                // a span ends as a normal click on release.
                if (result && onLinkLongClickListener != null) {
                    val longPressSpan = clickableSpan
                    val longClickListener = object : LongPressTimer.OnTimerReachedListener {
                        override val owner: HcBetterLinkMovementMethod = this@HcBetterLinkMovementMethod
                        override val clickableSpan: ClickableSpan? = longPressSpan
                        override val view: TextView = textView
                    }
                    LongPressTimer().let {
                        longPressTimer = it
                        it.setOnTimerReachedListener(longClickListener)
                        // Runs after the system long-press timeout unless UP, CANCEL or a move off
                        // the span removes it first.
                        textView.postDelayed(it, ViewConfiguration.getLongPressTimeout().toLong())
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // A click needs no long click in this gesture and a release on the same span as
                // the press.
                if (!isLongPressed && result && clickableSpan != null && clickableSpan == pressedSpan
                ) {
                    // When the listener is set, it replaces the span's own onClick and gets the
                    // URL or span text.
                    val clickSpan = ClickableSpanWithText.create(textView, clickableSpan)
                    onLinkClickListener?.let {
                            clickListener -> (clickListener::onLinkClick)(textView, clickSpan.text)

                    } ?: clickSpan.span!!.onClick(textView)

                }
                // get previous pressed span and clear selection
                isLongPressed = false
                pressedSpan = null
                clearHighlight(textView)
                longPressTimer?.let { longPressTimerFinal ->
                    textView.removeCallbacks(longPressTimerFinal)
                    longPressTimer = null
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Leaving the pressed span, even for empty text, cancels the pending long click,
                // and coming back does not restart it.
                if (clickableSpan != this@HcBetterLinkMovementMethod.pressedSpan) {
                    // user moved finger over another span. Remove callback to perform long click
                    longPressTimer?.let { longPressTimerFinal->
                        textView.removeCallbacks(longPressTimerFinal)
                        longPressTimer = null
                    }
                }
                // After a long click the highlight stays cleared for the rest of the gesture.
                if (!isLongPressed) {
                    // highlight now pressed span
                    if (clickableSpan != null) {
                        highlightSpan(textView, clickableSpan, text)
                    } else {
                        clearHighlight(textView)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // get previous pressed span and clear selection
                isLongPressed = false
                pressedSpan = null
                clearHighlight(textView)
                longPressTimer?.let {longPressTimerFinal->
                    textView.removeCallbacks(longPressTimerFinal)
                    longPressTimer = null
                }
                // CANCEL resets like UP but fires nothing and reports the event as unhandled, as
                // every other action does.
                return false
            }
            else -> return false
        }
        return result
    }

    /**
     * Timer task that performs long click action on ClickableSpans
     */
    private class LongPressTimer : Runnable {

        /**
         * Must be set before the timer is posted, because run dereferences it with !!.
         */
        private var listener: OnTimerReachedListener? = null

        fun setOnTimerReachedListener(listener: OnTimerReachedListener) {
            this.listener = listener
        }

        override fun run() {
            // mark long click was performed
            val hcBetterLinkMovementMethod = listener!!.owner
            // Setting this on the owner stops the ACTION_UP that ends this press from also firing
            // a normal click.
            hcBetterLinkMovementMethod.isLongPressed = true
            // perform haptic feedback
            listener!!.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // remove the highlight of the pressed span
            hcBetterLinkMovementMethod.clearHighlight(listener!!.view)
            // invoke callback
            val spanWithText = ClickableSpanWithText.create(listener!!.view, listener!!.clickableSpan)
                hcBetterLinkMovementMethod.onLinkLongClickListener?.onLinkClick(
                listener!!.view,
                spanWithText.text
            )
                ?: spanWithText.span!!.onClick(listener!!.view)
        }

        /**
         * Listeners interface that performs long click action on ClickableSpan
         */
        interface OnTimerReachedListener {
            /**
             * Carries the state captured at ACTION_DOWN to the timer, which runs later from the
             * view's message queue.
             */
            val owner: HcBetterLinkMovementMethod
            val clickableSpan: ClickableSpan?
            val view: TextView
        }

    }

    /**
     * Pairs a span with the string handed to listeners: the URL for a URLSpan, otherwise the
     * characters the span covers.
     */
    class ClickableSpanWithText(val span: ClickableSpan?, val text: String) {
        companion object {
            fun create(textView: TextView, span: ClickableSpan?): ClickableSpanWithText {
                // The TextView's text must be Spanned, because span bounds are read from it.
                val text = textView.text as Spanned

                return ClickableSpanWithText(
                    span,
                    if (span is URLSpan) {
                        span.url
                    } else {
                        // Example: a span over "here" in "tap here" has start 4 and end 8, giving
                        // the text "here".
                        text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))
                            .toString()
                    }
                )
            }
        }
    }

}
