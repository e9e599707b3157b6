/*
 * A floating button with a number badge that slides in from below and back out by animating
 * translationY over 175 ms. animationState blocks a new slide while one runs, and each slide's
 * listener callback resets it. attachWithRecyclerView adds two scroll listeners: one triggers the
 * slides and the other clears the badge at the bottom of the list.
 */
package com.synevik.library.utils.views.fab_down

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.databinding.LayoutFabDownBinding
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.theme_controller.ThemeController
import top.defaults.drawabletoolbox.DrawableBuilder

class FabDownView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), ThemeController.Listener {

    companion object {
        private const val INITIAL_VALUE = 0
    }

    /**
     * Inflated into this layout at construction, so the child views exist before init runs.
     */
    val binding: LayoutFabDownBinding =
        LayoutFabDownBinding.inflate(LayoutInflater.from(getContext()), this, true)

    // 1 while the fab is being animated
    private var animationState = 0

    private var number: Int = INITIAL_VALUE

    init {
        // Hidden at run time until the first slide in; the layout editor shows it with sample
        // colors and a badge of 100.
        this.isVisible = isInEditMode

        if (isInEditMode) {
            setFabColors(Color.BLUE, Color.WHITE)
            setIconColor(Color.WHITE)
            number = 100
            setNumber(number)
        }
    }

    /**
     * The stroke uses the fill color, so colorStroke only tints the ripple, at half alpha.
     */
    fun setFabColors(@ColorInt colorFill: Int, @ColorInt colorStroke: Int) {
        binding.btnFab.apply {
            val strokeSize = context.dpToPx(2)
            background = DrawableBuilder()
                .oval()
                .solidColor(colorFill)
                .rippleColor(colorStroke.withAlpha(0.5f))
                .strokeWidth(strokeSize)
                .strokeColor(colorFill)
                .build()
        }
    }

    fun setIconColor(@ColorInt color: Int) {
        binding.btnFab.setColorFilter(color)
    }

    fun setNumber(number: Int) {
        this.number = number

        // The badge is shown only for counts above 0; its text is set either way.
        binding.fabBatch.visibility = if (this.number > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.fabBatch.text = number.toString()
    }

    /**
     * Clicks are handled by the inner button, not by this layout.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.btnFab.setOnClickListener(listener)
    }


    private fun getTargetTransactionY(): Float {
        // A positive translationY, such as one left by a cancelled slide down, is the start point;
        // otherwise the slide starts one full height below.
        return if (this.translationY > 0) {
            this.translationY
        } else {
            this.height.toFloat()
        }
    }

    fun translationUpFab() {
        // Nothing happens if the button is already shown or a slide is running.
        if (isVisible || animationState == 1) return

        // Made visible before the slide so that it moves into view.
        this.isVisible = true
        animationState = 1

        val callback: (Boolean) -> Unit = {
            animationState = if (it) {
                AnimationUtils.VALUE_CANCELED
            } else {
                AnimationUtils.VALUE_DONE
            }
        }

        val translationUpFabAnimation =
            ObjectAnimator.ofFloat(this, "translationY", getTargetTransactionY(), 0f)

        translationUpFabAnimation.duration = 175L
        translationUpFabAnimation.addListener(TranslationUpFabListener(callback))
        translationUpFabAnimation.start()
    }

    /**
     * Scrolling down past 150 px (the newest message is at the bottom) hides the fab, scrolling up
     * shows it, and reaching the bottom clears the badge.
     */
    fun attachWithRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(ScrollValueListener(150f) { up ->
            if (up) translationUpFab() else translationDownFab()
        })
        recyclerView.addOnScrollListener(ReachedBottomListener(this))
    }

    fun translationDownFab() {
        if (!isVisible || animationState == 1) return
        animationState = 1

        val translationDownFabAnimation =
            ObjectAnimator.ofFloat(this, "translationY", translationY, height.toFloat())
        translationDownFabAnimation.duration = 175L
        translationDownFabAnimation.addListener(TranslationDownFabListener {
            animationState = if (it) AnimationUtils.VALUE_CANCELED else AnimationUtils.VALUE_DONE
            // Hidden once the slide ends, so the next scroll up slides it in again.
            if (!it) isVisible = false
        })
        translationDownFabAnimation.start()
    }
}

/** Animation states of the fab besides 1 (running). */
object AnimationUtils {
    const val VALUE_DONE = 0
    const val VALUE_CANCELED = 2
}
