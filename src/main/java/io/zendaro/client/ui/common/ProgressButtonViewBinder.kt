/*
 * Drives a button and its progress view from the visible, enabled and loading relays: bind seeds
 * state from the button, then subscribes through the owner so that any later value pushed into a
 * relay updates the views. Clicks go straight to the given consumer.
 */
package io.zendaro.client.ui.common

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.setVisible
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class ProgressButtonViewBinder {

    val visibleRelay = BehaviorRelay.create<Boolean>()
    val enabledRelay = BehaviorRelay.create<Boolean>()

    /**
     * Defaults to false so the loading-dependent subscriptions below emit at once on bind.
     */
    val loadingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val clickRelay = PublishRelay.create<Unit>()

    fun bind(owner: LifecycleOwner, button: View, progressBar: View, onClick: Consumer<Unit>) {

        // Overwrites any value pushed before bind; the relays replay it, so every subscription
        // below starts from the button's real state.
        enabledRelay.accept(button.isEnabled)
        visibleRelay.accept(button.visibility == View.VISIBLE)

        when (button) {
            is TextView -> {
                // Remember the original colors so they can be restored after loading
                val textColors = button.textColors

                // Colors are captured once at bind, so a color set on the button later is lost
                // after the next loading=false; transparent text hides the label while keeping the
                // button's size.
                loadingRelay.map { loading ->
                    if (loading) ColorStateList.valueOf(Color.TRANSPARENT) else textColors
                }.observeLambda(owner) {
                    button.setTextColor(it)
                }
            }
            is ImageView -> {
                // Only the drawable captured at bind is restored when loading ends.
                val normalColor = button.drawable
                loadingRelay.observeLambda(owner) { loading ->
                    if (loading) {
                        button.setImageDrawable(null)
                    } else {
                        button.setImageDrawable(normalColor)
                    }
                }
            }
        }

        loadingRelay.map { !it }
            .observeLambda(owner) {
                // Taps are ignored while loading, yet the button is not disabled.
                button.isClickable = it
            }

        enabledRelay.observeLambda(owner) {
            button.isEnabled = it
        }

        visibleRelay.observeLambda(owner) {
            button.setVisible(it)
        }

        // Emits only after both relays have a value, which the seeding guarantees; e.g.
        // visible=false with loading=true keeps the bar hidden.
        Observable.combineLatest(
            visibleRelay,
            loadingRelay
        ) { visible, loading ->
            visible && loading
        }.observeLambda(owner) {
            progressBar.setVisible(it)
        }

        button.clicks().observe(
            owner,
            onClick
        )
    }
}
