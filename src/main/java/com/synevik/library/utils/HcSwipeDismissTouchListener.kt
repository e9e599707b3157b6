/*
 * Lets the user swipe an AdditionalChatContainer sideways to dismiss it. onTouch tracks a gesture
 * from ACTION_DOWN: a move past the touch slop that is mostly horizontal becomes a swipe, which
 * drags and fades the view. ACTION_UP then either dismisses the view or snaps it back. Dismissing
 * slides it off, shrinks its height and notifies offlineCallback. Gesture state lives in the
 * fields and is reset on UP and CANCEL.
 */
package com.synevik.library.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainerOffline
import kotlin.math.abs

@Suppress("SameParameterValue")
class HcSwipeDismissTouchListener constructor(
    private val view: AdditionalChatContainer,
    private val offlineCallback: AdditionalChatContainerOffline
) : View.OnTouchListener {
    /**
     * Duration in milliseconds for every slide, fade, snap-back and shrink animation, read once
     * from an integer resource.
     */
    private val animationDuration: Long = view.context.resources
        .getInteger(2131492878).toLong()

    private var minFlingVelocity = 0
    private var maxFlingVelocity = 0

    // State
    private var viewWidth = 1 // 1 and not 0 to prevent dividing by zero

    private var mVelocityTracker: VelocityTracker? = VelocityTracker.obtain() // Used to track the X and Y velocity
    private var mOffsetX = 0f // The distance the contentView was moved to the right or left
    private var touchSlop = 0
    private var mSwiping = false // Whether the user is actually swiping right now
    private var mSwipingSlop = 0 // Slop offset subtracted from the translation while swiping

    // Tracks movements
    private var mDownX = 0f // Where the touch started
    private var mDownY = 0f

    interface DismissCallbacks

    init {
        val vc: ViewConfiguration = ViewConfiguration.get(view.context)
        touchSlop = vc.scaledTouchSlop
        // The fling floor is sixteen times the platform minimum, so only fast flicks count as
        // fling dismissals.
        minFlingVelocity = vc.scaledMinimumFlingVelocity * 16
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // offset because the view is translated during swipe
        motionEvent.offsetLocation(mOffsetX, 0f)
        // Width is read on touch because the view may not be measured at construction, and it is
        // read again while below 2.
        if (viewWidth < 2) {
            viewWidth = this.view.width
        }

        when (motionEvent.actionMasked) {
            // Starts a fresh tracker for the gesture; returning true asks for the rest of the
            // gesture's events.
            MotionEvent.ACTION_DOWN -> {
                mDownX = motionEvent.rawX;
                mDownY = motionEvent.rawY;

                mVelocityTracker?.recycle()
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker?.addMovement(motionEvent);
                return true
            }
            MotionEvent.ACTION_UP -> {

                val deltaX = motionEvent.rawX - mDownX

                mVelocityTracker!!.addMovement(motionEvent);
                mVelocityTracker!!.computeCurrentVelocity(1000);

                val velocityX = mVelocityTracker!!.getXVelocity()
                val absVelocityX = Math.abs(velocityX);
                val absVelocityY = Math.abs(mVelocityTracker!!.getYVelocity());

                var dismiss = false
                var dismissRight = false


                val halfViewWidth = viewWidth / 2;

                // Example: viewWidth 1000 gives halfViewWidth 500, so a swipe that ends 600 pixels
                // to the right dismisses to the right at any speed.
                if (abs(deltaX) > halfViewWidth && mSwiping) {
                    // This is a half-width swipe.
                    dismiss = true
                    dismissRight = deltaX > 0
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                    && absVelocityY < absVelocityX && absVelocityY < absVelocityX && mSwiping
                ) {
                    // This is a fast swipe.
                    dismiss = velocityX < 0 == deltaX < 0
                    dismissRight = mVelocityTracker!!.xVelocity > 0
                }

                // Dismissal slides the view a full width toward the chosen side while fading it
                // out, then runs the height shrink from the end listener.
                if (dismiss) {
                    this.view.animate()
                        .translationX(if (dismissRight) viewWidth.toFloat() else (-viewWidth).toFloat())
                        .alpha(0f)
                        .setDuration(animationDuration)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {

                                /* Make [view] invisible and `shrink` animation. */
                                val layoutParams = this@HcSwipeDismissTouchListener.view.layoutParams
                                val originalHeight = this@HcSwipeDismissTouchListener.view.height

                                // Height animates from its current value down to 1 pixel, applied
                                // frame by frame through DismissListener.
                                val animator = ValueAnimator.ofInt(originalHeight, 1)
                                    .setDuration(animationDuration)
                                animator.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // After the shrink, the callback state is set and alpha,
                                        // translation and height return to their starting values.
                                        this@HcSwipeDismissTouchListener.offlineCallback.kbOutModelCallback.setState(
                                            false,
                                            false
                                        )

                                        this@HcSwipeDismissTouchListener.view.alpha = 1f
                                        this@HcSwipeDismissTouchListener.view.translationX = 0f
                                        layoutParams.height = originalHeight
                                        this@HcSwipeDismissTouchListener.view.layoutParams = layoutParams
                                    }
                                })

                                animator.addUpdateListener(DismissListener(layoutParams))

                                animator.start()
                            }
                        })
                } else if (mSwiping) {
                    // Snap back
                    this.view.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setListener(null)
                }

                // Clears gesture state so the next ACTION_DOWN starts clean; the null tracker also
                // makes later moves be ignored.
                mVelocityTracker?.recycle()
                mVelocityTracker = null
                mOffsetX = 0f

                mDownX = 0F
                mDownY = 0F

                mSwiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                // No tracker means no ACTION_DOWN since the last UP or CANCEL, so the move is not
                // handled.
                if (mVelocityTracker == null) {
                    return false
                }

                val deltaX = motionEvent.rawX - mDownX
                val deltaY = motionEvent.rawY - mDownY

                mVelocityTracker?.addMovement(motionEvent)

                // A swipe starts once horizontal travel exceeds the touch slop and vertical travel
                // is under half of it; e.g. slop 16, deltaX 40 and deltaY 15 qualify because 15 <
                // 20.
                if (Math.abs(deltaX) > touchSlop && (Math.abs(deltaY).toFloat() < Math.abs(
                        deltaX
                    ) / 2)
                ) {
                    mSwiping = true;
                    // Subtracting the slop in the translation makes the view start moving from 0
                    // at the threshold instead of jumping by the slop.
                    mSwipingSlop = if (deltaX > 0) touchSlop else -touchSlop;
                    // Stops the parent from intercepting, for example to scroll, for the rest of
                    // the gesture.
                    this.view.parent.requestDisallowInterceptTouchEvent(true)

                    // Cancel the view's own touch handling (un-highlighting it)
                     val cancelEvent = MotionEvent.obtain(motionEvent)

                     cancelEvent.setAction(
                         MotionEvent.ACTION_CANCEL or ( motionEvent.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT))

                     this.view.onTouchEvent(cancelEvent)
                     cancelEvent.recycle()
                }


                if (mSwiping) {
                    mOffsetX = deltaX;
                    this.view.translationX = deltaX - mSwipingSlop;
                    // Fades to 0 at half the width; e.g. deltaX 250 on viewWidth 1000 gives 1 -
                    // 500/1000 = 0.5, clamped to 0..1.
                    val alpha: Float = 1f - Math.abs(deltaX) * 2.0f / viewWidth;
                    this.view.alpha = (Math.max(0f, Math.min(1f, alpha)));
                    return true;
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (mVelocityTracker == null) {
                    return false
                }

                // Cancel always snaps the view back and resets the same state as ACTION_UP.
                this.view.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(animationDuration)
                    .setListener(null)

                mVelocityTracker?.recycle();
                mVelocityTracker = null;
                mOffsetX = 0F;

                mDownX = 0F
                mDownY = 0f
                mSwiping = false
            }
            else -> {
            }
        }

        // UP, CANCEL, other actions and moves that are not swipes are not consumed.
        return false
    }

    /**
     * Shrinks the view by writing each animated height into the held layout params and requesting
     * layout on the outer view.
     */
    inner class DismissListener : ValueAnimator.AnimatorUpdateListener {
        private var layoutParams: ViewGroup.LayoutParams

        constructor(layoutParams: ViewGroup.LayoutParams) {
            this.layoutParams = layoutParams
        }

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            layoutParams.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }
    }
}
