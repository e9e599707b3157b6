package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Function

/** Picks the title's vertical bias: 0.5 for more than one ride, 0 otherwise. */
internal object TitleBiasMapper : Function<List<*>, Float> {
    override fun apply(rides: List<*>): Float {
        // A single ride and an empty list both give 0; two rides give 0.5.
        return if (rides.size > 1) 0.5f else 0f
    }
}
