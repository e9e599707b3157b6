/*
 * Forwards each page that ViewPager2 selects to an Rx emitter, and emits nothing once the
 * subscriber has disposed, so a late page change has no effect.
 */
package io.zendaro.client.common.ext

import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.core.ObservableEmitter

class PageChangeCallback(private val emitter: ObservableEmitter<Int>) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (emitter.isDisposed) return
        emitter.onNext(position)
    }
}
