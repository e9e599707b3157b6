/*
 * A FrameLayout that shows its children by shrinking its own measured width or height to a
 * fraction, from 0 (closed) to 1 (open). changeExpansion and setExpanded either jump straight to
 * the end value or run a ValueAnimator. Each frame of that animator goes through setExpansion,
 * which updates state, visibility and the listener and then requests a layout. onMeasure cuts the
 * measured size and slides the children by the parallax share of the hidden part. With
 * allowDynamicResize, a change in content height becomes a new fraction that is animated back to
 * 1.
 */
package com.synevik.library.utils.views.expandablelayout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import com.synevik.library.R
import com.synevik.library.utils.views.expandablelayout.util.FastOutSlowInInterpolator
import kotlin.math.roundToInt

/**
 * A null context throws at the !! before FrameLayout is built.
 */
open class HcExpandableLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs) {

    /**
     * These ints are what OnExpansionUpdateListener receives; EXPANDING and EXPANDED both count as
     * open in changeExpansion and animateChange.
     */
    interface State {
        companion object {
            const val COLLAPSED = 0
            const val EXPANDING = 2
            const val COLLAPSING = 1
            const val EXPANDED = 3
        }
    }

    /**
     * The fraction shown, from 0 to 1; onMeasure multiplies the measured size by it.
     */
    private var expansion: Float = 0f
    var state = State.Companion.COLLAPSED

    var onExpansionUpdateListener: OnExpansionUpdateListener? = null

    var duration: Int = 300
    var orientation: Int = 0
        set(value) {
            if (value < 0 || value > 1) {
                throw IllegalArgumentException("Orientation must be either 0 (horizontal) or 1 (vertical)")
            }

            field = value
        }
    var parallax: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
        }

    var interpolator: Interpolator = FastOutSlowInInterpolator()

    private var animator: ValueAnimator? = null
    var allowDynamicResize: Boolean = false
    /**
     * Set when onMeasure starts a resize animation and cleared when any expansion animation ends,
     * so another height change is ignored while one runs.
     */
    var animating: Boolean = false

    /**
     * The height from the previous onMeasure, compared with the new one to detect a content
     * resize.
     */
    var lastMeasuredHeight: Int = 0

    /**
     * With attrs, the defaults are vertical with parallax 1. Without
     * attrs, the field defaults apply: horizontal with parallax 0.
     */
    init {
        attrs?.let {
            val ta = this.context.obtainStyledAttributes(it, R.styleable.HcExpandableLayout)
            duration = ta.getInt(R.styleable.HcExpandableLayout_hc_el_duration, 300)
            val initiallyExpanded = ta.getBoolean(R.styleable.HcExpandableLayout_hc_el_expanded, false)
            expansion = if (initiallyExpanded) 1f else 0f
            // A value other than 0 or 1 makes the orientation setter throw here.
            orientation = ta.getInt(R.styleable.HcExpandableLayout_hc_el_orientation, 1)
            parallax = ta.getFloat(R.styleable.HcExpandableLayout_hc_el_parallax, 1f)
            ta.recycle()

            state = if (expansion == 0f) State.Companion.COLLAPSED else State.Companion.EXPANDED
            parallax = parallax
        }
    }

    fun getExpansion(): Float = expansion

    fun setExpansion(value: Float) {
        // Even with no change, the listener hears the current state; the animation end relies on
        // this when the last frame already reached the target.
        if (expansion == value) {
            onExpansionUpdateListener?.onStateChanged(state)
            return
        }
        val delta = value - expansion
        // The value decides first, then the direction. For example, going from 0.4 to 0.3 gives
        // delta -0.1 and COLLAPSING, and anything at or above 1 is EXPANDED.
        if (value == 0f) {
            state = State.Companion.COLLAPSED
        } else if (value >= 1f) {
            state = State.Companion.EXPANDED
        } else if (delta < 0) {
            state = State.Companion.COLLAPSING
        } else if (delta > 0) {
            state = State.Companion.EXPANDING
        }
        visibility = if (state == State.Companion.COLLAPSED) View.GONE else View.VISIBLE
        expansion = value
        requestLayout()
        onExpansionUpdateListener?.onStateChanged(state)
    }

    fun changeExpansion(target: Boolean, withAnimation: Boolean) {
        // True when the target already matches the open or closed side of state, for example
        // target true while EXPANDING, so a running animation is not restarted.
        val alreadyInFinalState =
            target == (state == State.Companion.EXPANDING || state == State.Companion.EXPANDED)
        if (alreadyInFinalState) return
        val expansion = if (target) 1f else 0f
        if (withAnimation) {
            animateExpansion(expansion)
        } else {
            // Stops a running animation so its frames can't overwrite the jump; its listener marks
            // it cancelled and skips its final step.
            animator?.cancel()
            setExpansion(expansion)
        }
    }

    fun setExpanded(target: Boolean) {
        changeExpansion(target, true)
    }

    fun animateExpansion(target: Float) {
        animator?.cancel()
        animator = null
        // Starts from the current expansion, so a reversal continues from the fraction shown, for
        // example from 0.6 down to 0.
        val animator = ValueAnimator.ofFloat(expansion, target)
        animator.interpolator = interpolator
        animator.duration = duration.toLong()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            setExpansion(it.animatedValue as Float)
        })
        animator.addListener(ExpansionListener(target))
        animator.start()
        this.animator = animator
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // end() jumps the animation to its last value and runs onAnimationEnd, so the layout is
        // settled before the new configuration applies.
        animator?.end()
        super.onConfigurationChanged(newConfig)
    }

    final override fun onRestoreInstanceState(parcelable: Parcelable) {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable fails this cast.
        val bundle = parcelable as Bundle
        expansion = bundle.getFloat("expansion")
        state = if (expansion == 1f) State.Companion.EXPANDED else State.Companion.COLLAPSED
        super.onRestoreInstanceState(bundle.getParcelable<Parcelable>("super_state"))
    }

    final override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        // A layout in mid-animation is saved at its end value, so EXPANDING at 0.4 saves 1; the
        // field is overwritten too.
        expansion =
            if (state == State.Companion.EXPANDED || state == State.Companion.EXPANDING) 1f else 0f
        bundle.putFloat("expansion", expansion)
        bundle.putParcelable("super_state", superState)
        return bundle
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth

        // Zero means no height has been recorded yet, so the first measurement becomes the
        // baseline.
        if (lastMeasuredHeight == 0) {
            lastMeasuredHeight = measuredHeight
        }

        // Content height changed: keep the previous height for now and animate to the new one
        val resized =
            lastMeasuredHeight != measuredHeight && measuredHeight != 0 && allowDynamicResize && !animating

        val end = measuredHeight

        // Example: the content grows from 200 to 400 px. Expansion becomes 200/400 = 0.5, so the
        // cut below keeps the shown height at 200, and the animation started at the end grows it
        // to 400.
        if (resized) {
            animating = true
            expansion = if (measuredHeight != 0) {
                lastMeasuredHeight / measuredHeight.toFloat()
            } else {
                0f
            }
            lastMeasuredHeight = measuredHeight
        }

        val size = if (0 == orientation) width else end
        val gone = expansion == 0f && size == 0
        visibility = if (gone) View.GONE else View.VISIBLE

        // Pixels to hide; for example, size 400 at expansion 0.25 hides 400 - 100 = 300.
        val hiddenSize = size - (size * expansion).roundToInt()
        if (parallax > 0) {
            // With parallax 1 the children move by the whole hidden amount and slide along with
            // the moving edge; with 0.5 they move half of it.
            val hiddenP = hiddenSize * parallax
            val childrenCount = childCount
            for (i in 0 until childrenCount) {
                getChildAt(i).run {
                    if (0 == orientation) {
                        // Moves the children toward the start side: right in RTL, left otherwise.
                        translationX =
                            (if (this@HcExpandableLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else -1) * hiddenP
                    } else {
                        translationY = -hiddenP
                    }
                }
            }
        }

        if (0 == orientation) {
            setMeasuredDimension(width - hiddenSize, end)
        } else {
            setMeasuredDimension(width, end - hiddenSize)
        }

        if (resized) {
            animateExpansion(1f)
        }
    }

    interface OnExpansionUpdateListener {
        fun onStateChanged(newState: Int)
    }

    /**
     * Only a listener whose animation was not cancelled applies its target at the end.
     */
    inner class ExpansionListener(private val target: Float) : Animator.AnimatorListener {
        private var cancelled = false
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        /**
         * Cleared even on cancel, since Android calls onAnimationEnd after onAnimationCancel.
         */
        override fun onAnimationEnd(animation: Animator) {
            animating = false
            if (!cancelled) {
                // State is set before setExpansion because, if the last frame already reached the
                // target, setExpansion returns early and only reports this state.
                state =
                    if (target == 0f) State.Companion.COLLAPSED else State.Companion.EXPANDED
                setExpansion(target)
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            state =
                if (target == 0f) State.Companion.COLLAPSING else State.Companion.EXPANDING
        }
    }

    companion object {

        fun collapse(layout: HcExpandableLayout) = layout.changeExpansion(false, true)

        /**
         * Runs callback while the layout is closed, then opens it. An open or opening layout is
         * first collapsed with animation, and the listener waits for COLLAPSED before it runs
         * callback and expands.
         */
        fun animateChange(layout: HcExpandableLayout, callback: () -> Unit) {
            val expanded =
                layout.state == State.Companion.EXPANDING || layout.state == State.Companion.EXPANDED
            if (expanded) {
                collapse(layout)
                // Replaces any listener the caller had; it clears itself once COLLAPSED or
                // EXPANDED is reported.
                layout.onExpansionUpdateListener = object : OnExpansionUpdateListener {
                    override fun onStateChanged(newState: Int) {
                        when (newState) {
                            State.COLLAPSED -> {
                                callback.invoke()
                                layout.onExpansionUpdateListener = null
                                layout.setExpanded(true)
                            }
                            State.EXPANDED -> {
                                layout.onExpansionUpdateListener = null
                            }
                            else -> return
                        }
                    }
                }
            } else {
                // The layout is not open, so callback runs at once; a COLLAPSING layout is
                // animated open again from its current fraction.
                layout.onExpansionUpdateListener = null
                callback.invoke()
                layout.setExpanded(true)
            }
        }
    }
}
