/*
 * Shows a fullscreen progress overlay inside a given ViewGroup. Impl inflates the overlay
 * unattached, adds it to the group and fades it in when true reaches visibilityRelay, and on false
 * fades it out and then removes it. While it is shown, the group's descendants cannot take focus.
 * An Int pushed to textRelay is passed to the overlay's text view, and the group detaching from
 * its window pushes a single false.
 */
package io.zendaro.client.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.databinding.ViewProgressFullscreenBinding
import com.jakewharton.rxbinding4.view.detaches
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.on
import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

interface ProgressFullscreen {


    class Impl(inflater: LayoutInflater, owner: LifecycleOwner, group : ViewGroup) : ProgressFullscreen {

        val binding = ViewProgressFullscreenBinding.inflate(inflater, group, false)
        /**
         * Serialized so values can be accepted from any thread; with no replay, only values pushed
         * after the init subscription take effect.
         */
        val visibilityRelay: Relay<Boolean> = PublishRelay.create<Boolean>().toSerialized()
        val textRelay: BehaviorRelay<Int> = BehaviorRelay.create()


        init {

            // Hides the overlay once when the group leaves the window, delivered on the main
            // thread because view changes follow.
            group.detaches()
                .take(1)
                .map {
                    false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .observe(
                    owner,
                    visibilityRelay
                )


            // Repeated identical values are dropped, so only transitions run the show or hide
            // path.
            visibilityRelay.distinctUntilChanged()
                .observeLambda(owner) { visible ->

                    if (visible) {

                        with(binding.root) {
                            // The overlay may still be attached from an unfinished fade-out; then
                            // it is only faded back in.
                            if (parent == null) {

                                AppLog.logDebug("[ProgressFullscreen] Show")
                                group.addView(this)
                            }

                                group.descendantFocusability = (ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                                animate()
                                    .setDuration(250L)
                                    .setStartDelay(0)
                                    .alpha(1f)
                                    .on(onStart = { visibility = View.VISIBLE })
                        }

                    } else {

                        AppLog.logDebug("[ProgressFullscreen] Hide")
                        with(binding.root) {

                            // Both end callbacks check alpha so that a show started mid-fade,
                            // which raises alpha again, leaves the view attached and visible.
                            animate()
                                .setDuration(250L)
                                .setStartDelay(0)
                                .alpha(0f)
                                .on(onEnd = { if (alpha == 0f) visibility = View.GONE })
                                .on(onEnd = {
                                    if (alpha == 0f) group.removeView(this)
                                })
                        }

                        // Focus is released at once, not after the fade finishes.
                        group.clearFocus()
                        group.descendantFocusability = (ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    }

                }

            textRelay
                .distinctUntilChanged()
                .observeLambda(owner) { txt ->

                    with(binding.progressText) {
                        setText(txt)
                    }
                }

        }

    }
}
