/*
 * Drives an HCSmoothCheckBox from a ValueAnimator: on each frame it copies the animator's float
 * value into fields of the box picked by mode, then requests a redraw.
 */
package animation

import android.animation.ValueAnimator
import com.synevik.library.utils.views.HCSmoothCheckBox

class CheckBoxAnimatorListener(
    val checkBox: HCSmoothCheckBox,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            MODE_TICK_TOP -> {
                // The cast assumes the animator produces Float values, as one built with
                // ValueAnimator.ofFloat does; any other value type throws ClassCastException here.
                val fraction = animator.animatedValue as Float

                checkBox.j = fraction
                checkBox.q =
                        HCSmoothCheckBox.a(checkBox.o, HCSmoothCheckBox.A, fraction)
                checkBox.postInvalidate()
            }
            MODE_INNER_CIRCLE -> {
                checkBox.k = animator.animatedValue as Float
                checkBox.postInvalidate()
            }
            MODE_TICK_BOTTOM -> {
                val fraction = animator.animatedValue as Float

                checkBox.j = fraction
                // Unlike the top branch, this passes p and o and the reversed fraction, so 0.25
                // from the animator reaches a as 0.75.
                checkBox.q =
                        HCSmoothCheckBox.a(
                            checkBox.p,
                            checkBox.o,
                            1 - fraction
                        )
                checkBox.postInvalidate()
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here and acts exactly like
                // MODE_INNER_CIRCLE.
                checkBox.k = animator.animatedValue as Float
                checkBox.postInvalidate()
            }
        }
    }

    private companion object {
        const val MODE_TICK_TOP = 0
        const val MODE_INNER_CIRCLE = 1
        const val MODE_TICK_BOTTOM = 2
    }
}
